/*
 * Shows the question's title above the layout's date picker and, on Next, keeps the picked day as
 * the question's date.
 */
package com.obnorio.questionwizard.views;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.obnorio.questionwizard.entities.DateQuestion;
import com.obnorio.testvida.R;

import java.util.GregorianCalendar;

/**
 * DateQuestionView.java
 * shows a DateQuestion as a date picker; a picker always shows a date
 */
public class DateQuestionView extends QuestionView {

	private final DateQuestion question;

	public DateQuestionView(Context context, DateQuestion question, View btnNext) {
		super(context, R.layout.datequestion, btnNext);
		this.question = question;
	}

	public void initializeControls() {
		((TextView) findViewById(R.id.dateTvTitle)).setText(question.getTitle());
		btnNext.setEnabled(true);
	}

	@Override
	public boolean keepAnswer() {
		DatePicker dpBirthdate = findViewById(R.id.dpBirthdate);
		// DatePicker months start at 0, like GregorianCalendar's, so they pass straight through.
		// The time is midnight in the default time zone, e.g. 5 March 1980 00:00.
		question.setSelectedDate(new GregorianCalendar(dpBirthdate.getYear(), dpBirthdate.getMonth(), dpBirthdate.getDayOfMonth()).getTime());
		return true;
	}
}
