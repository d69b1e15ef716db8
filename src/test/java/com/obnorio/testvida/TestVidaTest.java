/*
 * Drives the whole app through Robolectric. Each test builds a TestVida activity and clicks Start,
 * the answer widgets and Next as a user would. It then checks the shared controller's questions,
 * its latest tracking session and the result screen. walk answers all eight questions in load
 * order, and choose ends each choice question with a click on Next.
 */
package com.obnorio.testvida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obnorio.questionwizard.applicationcontroller.ApplicationController;
import com.obnorio.questionwizard.entities.ChoicePickerQuestion;
import com.obnorio.questionwizard.entities.ChoiceQuestion;
import com.obnorio.questionwizard.entities.DateQuestion;
import com.obnorio.questionwizard.entities.Question;
import com.obnorio.testvida.views.ResultsView;
import com.zed.usagetrackingclient.SessionData;
import com.zed.usagetrackingclient.UserCustomDataItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestVidaTest {

	/**
	 * The same object the app uses, since getInstance returns the one shared controller.
	 */
	private final ApplicationController ac = ApplicationController.getInstance();

	@Test
	public void launchesOnItsMainPageWithStart() {
		Activity activity = Robolectric.buildActivity(TestVida.class).setup().get();
		Button start = activity.findViewById(R.id.btnMainPageStart);
		assertEquals("Start", start.getText().toString());
		assertEquals(View.VISIBLE, start.getVisibility());
	}

	@Test
	public void startWalksThroughTheQuestionsAndNextKeepsEachAnswer() {
		// Answers Female, Spain, a birthdate of 5 March 1980 and one choice for each of the five
		// remaining questions.
		Activity activity = walk(1980, "Female", "Spain", "About 85", "Fewer than 5", "2 to 3", "Doctorate", "No");
		List<String> keys = new ArrayList<String>();
		for (Question question : ac.getQuestions()) {
			keys.add(question.getKey());
		}
		// The keys follow the order of the question elements in the loaded configuration.
		assertEquals(Arrays.asList("Gender", "Country", "Birthdate", "ParentsAge", "Smoke", "Alcohol", "Education", "Relationship"), keys);
		// The Female choice carries the value 1.
		assertEquals("1", ((ChoiceQuestion) ac.getQuestions().get(0)).getSelectedValue().getValue());
		assertEquals("Spain", ((ChoicePickerQuestion) ac.getQuestions().get(1)).getOptions().get(0).getSelectedValue());
		Calendar birthdate = Calendar.getInstance();
		birthdate.setTime(((DateQuestion) ac.getQuestions().get(2)).getSelectedDate());
		assertEquals(Arrays.asList(1980, Calendar.MARCH, 5), Arrays.asList(birthdate.get(Calendar.YEAR), birthdate.get(Calendar.MONTH), birthdate.get(Calendar.DAY_OF_MONTH)));
		// The values kept for questions 3 to 7. About 85 gives 3, Fewer than 5 gives -1, 2 to 3
		// gives -1, Doctorate gives 2 and No gives -1.
		String[] values = { "3", "-1", "-1", "2", "-1" };
		for (int i = 0; i < values.length; i++) {
			assertEquals(values[i], ((ChoiceQuestion) ac.getQuestions().get(3 + i)).getSelectedValue().getValue());
		}
		// After the eighth Next, the activity's content holds only the result view.
		assertEquals(ResultsView.class, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getClass());
	}

	@Test
	public void nextDoesNothingBeforeAChoiceIsMade() {
		Activity activity = Robolectric.buildActivity(TestVida.class).setup().get();
		activity.findViewById(R.id.btnMainPageStart).performClick();
		View next = activity.findViewById(R.id.btnTestPageNext);
		// Nothing is chosen yet, so Next starts disabled.
		assertFalse(next.isEnabled());
		// Even if the click reaches MainPage, keepAnswer returns false, so the first question
		// stays actual and unanswered.
		next.performClick();
		assertSame(ac.getQuestions().get(0), ac.getActualQuestion());
		assertNull(((ChoiceQuestion) ac.getActualQuestion()).getSelectedValue());
		assertEquals("What is your gender?", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void eachKeptAnswerIsRecordedInTheLatestSession() {
		walk(1980, "Female", "Spain", "About 85", "Fewer than 5", "2 to 3", "Doctorate", "No");
		// The session list grows with each session opened, so the check reads its last entry.
		List<?> sessions = ac.getUsageClient().getUsageTrackingData().getSessionsData();
		List<String> items = new ArrayList<String>();
		for (UserCustomDataItem item : ((SessionData) sessions.get(sessions.size() - 1)).getUserCustomData()) {
			items.add(item.getKey() + "=" + item.getValue());
		}
		// Country and parents' age have no item here. The birthdate is expected as year-month-day
		// with the day unpadded.
		assertEquals(Arrays.asList("gender=female", "birthdate=1980-03-5", "smoke=<5", "alcohol=2-3", "education=phd", "relationship=no"), items);
	}

	@Test
	public void theLastAnswerShowsTheComputedResult() {
		// The birth year is taken from the current year, so the answers describe someone about 45
		// whenever the test runs.
		Activity activity = walk(Calendar.getInstance().get(Calendar.YEAR) - 45, "Female", "Spain", "About 85", "None", "0 to 1", "Master's degree", "Yes");
		assertEquals("YOUR RESULT", text(activity, R.id.tvResultado));
		assertEquals("Good", text(activity, R.id.tvResultTitle));
		assertEquals("Your life expectancy: 90.5 years", text(activity, R.id.tvClifeExp));
		// Spain's average of 83.8 is the figure that ResultsViewTest also builds on.
		assertEquals("Average in your country: 83.8 years", text(activity, R.id.tvAlifeExp));
	}

	/** Starts TestVida and answers every question through its screen and Next. */
	private Activity walk(int birthYear, String gender, String country, String parentsAge, String smoke, String alcohol, String education, String relationship) {
		Activity activity = Robolectric.buildActivity(TestVida.class).setup().get();
		activity.findViewById(R.id.btnMainPageStart).performClick();
		choose(activity, gender);
		// The country question has a single picker; its index is set to the country's position
		// among the displayed texts.
		NumberPicker picker = (NumberPicker) ((ViewGroup) activity.findViewById(R.id.pickersLayout)).getChildAt(0);
		picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(country));
		activity.findViewById(R.id.btnTestPageNext).performClick();
		((DatePicker) activity.findViewById(R.id.dpBirthdate)).updateDate(birthYear, Calendar.MARCH, 5);
		// The date is set on the widget before Next, so DateQuestionView reads it in keepAnswer.
		activity.findViewById(R.id.btnTestPageNext).performClick();
		// The five remaining choice questions come in load order, and each is ended by the Next
		// inside choose.
		for (String choice : new String[] { parentsAge, smoke, alcohol, education, relationship }) {
			choose(activity, choice);
		}
		return activity;
	}

	private void choose(Activity activity, String choice) {
		ViewGroup choices = activity.findViewById(R.id.choicesLayout);
		for (int i = 0; i < choices.getChildCount(); i++) {
			// Matches the button text exactly; a text with no match clicks nothing.
			if (((TextView) choices.getChildAt(i)).getText().toString().equals(choice)) {
				choices.getChildAt(i).performClick();
			}
		}
		// Next is clicked even when no button matched, and then the wizard stays on the same
		// question.
		activity.findViewById(R.id.btnTestPageNext).performClick();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
