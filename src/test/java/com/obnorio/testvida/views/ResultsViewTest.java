/*
 * Checks the result screen's band, figure and text style. Answers are set straight into the shared
 * controller's questions, bypassing the question screens, and a ResultsView is built on a fresh
 * activity. result picks each choice by its value and fixes the country to Spain. It puts the
 * birthdate on 1 January of the year age years back, so each case sets the age directly.
 */
package com.obnorio.testvida.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.obnorio.questionwizard.applicationcontroller.ApplicationController;
import com.obnorio.questionwizard.entities.Choice;
import com.obnorio.questionwizard.entities.ChoicePickerQuestion;
import com.obnorio.questionwizard.entities.ChoiceQuestion;
import com.obnorio.questionwizard.entities.DateQuestion;
import com.obnorio.testvida.R;
import com.obnorio.testvida.TestVida;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the result rests on, for a country average of 83.8 (Spain: male 81.1, female 86.7). */
@RunWith(RobolectricTestRunner.class)
public class ResultsViewTest {

	/**
	 * The same controller the app fills, since getInstance returns the one shared instance.
	 */
	private final ApplicationController ac = ApplicationController.getInstance();

	@Test
	public void theBandFollowsTheFigureAgainstTheCountryAverageAndTheAge() {
		// Each row holds a result view, its band number from 1 to 6 and the band's title.
		Object[][] cases = {
				{ result("1", 25, "5", "3", "1", "2", "1"), 1, "Excellent" },
				{ result("1", 45, "4", "3", "1", "1", "1"), 2, "Very good" },
				{ result("0", 45, "2", "-1", "-1", "-1", "1"), 4, "Fair" },
				{ result("0", 45, "1", "-5", "-5", "-5", "-1"), 5, "Poor" },
				{ result("0", 100, "1", "-5", "-5", "-5", "-1"), 6, "Borrowed time" } };
		for (Object[] c : cases) {
			ResultsView result = (ResultsView) c[0];
			assertEquals(c[2], text(result, R.id.tvResultTitle));
			// Relies on the resultview drawables having consecutive ids, so band 4 is expected as
			// resultview1 plus 3.
			assertEquals(R.drawable.resultview1 + (Integer) c[1] - 1,
					shadowOf(result.findViewById(R.id.generalLayout).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void eachAgeBandReducesTheBaseline() {
		// The answers are the same at every age. The figure drops from 91.0 at 15 to 89.9 at 85
		// and is unchanged between 75 and 80.
		int[] ages = { 15, 25, 35, 45, 55, 65, 75, 80, 85 };
		String[] figures = { "91.0", "90.8", "90.6", "90.5", "90.4", "90.2", "90.0", "90.0", "89.9" };
		for (int i = 0; i < ages.length; i++) {
			assertEquals("Your life expectancy: " + figures[i] + " years", text(result("1", ages[i], "3", "3", "1", "1", "1"), R.id.tvClifeExp));
		}
	}

	@Test
	public void theParentsAgeIsAveragedIn() {
		// Parents' age values 1 to 5; each step adds 5.3 years, e.g. 79.9 + 5.3 = 85.2 and 95.8 +
		// 5.3 = 101.1.
		String[] figures = { "79.9", "85.2", "90.5", "95.8", "101.1" };
		for (int i = 0; i < figures.length; i++) {
			assertEquals("Your life expectancy: " + figures[i] + " years", text(result("1", 45, Integer.toString(i + 1), "3", "1", "1", "1"), R.id.tvClifeExp));
		}
	}

	/** textResultsMdpi is 14sp; textResultsHdpi is 17sp, 25.5 pixels at hdpi, which the view rounds to 26. */
	@Test
	public void theResultTextStyleFollowsTheScreenDensity() {
		// The qualifiers apply to views built afterwards, so each ResultsView is built only after
		// its density is set.
		RuntimeEnvironment.setQualifiers("mdpi");
		assertEquals(14f, ((TextView) result("1", 45, "3", "3", "1", "1", "1").findViewById(R.id.tvResultText)).getTextSize(), 0.01f);
		RuntimeEnvironment.setQualifiers("hdpi");
		assertEquals(26f, ((TextView) result("1", 45, "3", "3", "1", "1", "1").findViewById(R.id.tvResultText)).getTextSize(), 0.01f);
	}

	/** Starts TestVida, answers with these choice values, the country Spain and a birthdate age years ago, and makes the result. */
	private ResultsView result(String gender, int age, String parentsAge, String smoke, String alcohol, String education, String relationship) {
		Activity activity = Robolectric.buildActivity(TestVida.class).setup().get();
		// Indexed by question position; positions 1 and 2, the picker and the date, are set
		// separately below.
		String[] values = { gender, null, null, parentsAge, smoke, alcohol, education, relationship };
		for (int i : new int[] { 0, 3, 4, 5, 6, 7 }) {
			ChoiceQuestion question = (ChoiceQuestion) ac.getQuestions().get(i);
			for (Choice choice : question.getChoices()) {
				// A value with no matching choice leaves the question's selection as it was.
				if (choice.getValue().equals(values[i])) {
					question.setSelectedValue(choice);
				}
			}
		}
		((ChoicePickerQuestion) ac.getQuestions().get(1)).getOptions().get(0).setSelectedValue("Spain");
		Calendar birthdate = Calendar.getInstance();
		// 1 January means the birthday has been reached in the current year, whatever the date of
		// the run.
		birthdate.set(birthdate.get(Calendar.YEAR) - age, Calendar.JANUARY, 1);
		((DateQuestion) ac.getQuestions().get(2)).setSelectedDate(birthdate.getTime());
		return new ResultsView(activity);
	}

	private String text(ResultsView result, int id) {
		return ((TextView) result.findViewById(id)).getText().toString();
	}
}
