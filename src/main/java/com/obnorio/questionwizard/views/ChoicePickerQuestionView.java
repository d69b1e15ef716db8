/*
 * Builds one NumberPicker per Options of the question inside pickersLayout, then on Next copies
 * each picker's index back as the text picked for those options.
 */
package com.obnorio.questionwizard.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obnorio.questionwizard.entities.ChoicePickerQuestion;
import com.obnorio.questionwizard.entities.Options;
import com.obnorio.testvida.R;

/**
 * ChoicePickerQuestionView.java
 * shows a ChoicePickerQuestion as one picker per Options; a picker always shows a value
 */
public class ChoicePickerQuestionView extends QuestionView {

	private final ChoicePickerQuestion question;

	public ChoicePickerQuestionView(Context context, ChoicePickerQuestion question, View btnNext) {
		super(context, R.layout.choicepickerquestion, btnNext);
		this.question = question;
	}

	public void initializeControls() {
		((TextView) findViewById(R.id.pickerQtvTitle)).setText(question.getTitle());
		LinearLayout pickersLayout = findViewById(R.id.pickersLayout);
		for (Options options : question.getOptions()) {
			NumberPicker picker = new NumberPicker(getContext());
			picker.setMinValue(0);
			// The index runs from 0 to size minus 1, so three values give 0 to 2;
			// setDisplayedValues then shows the texts in place of numbers.
			picker.setMaxValue(options.getValues().size() - 1);
			picker.setDisplayedValues(options.getValues().toArray(new String[0]));
			pickersLayout.addView(picker);
		}
		// A picker always holds a value, so Next is enabled at once.
		btnNext.setEnabled(true);
	}

	@Override
	public boolean keepAnswer() {
		LinearLayout pickersLayout = findViewById(R.id.pickersLayout);
		for (int i = 0; i < question.getOptions().size(); i++) {
			Options options = question.getOptions().get(i);
			// Relies on the layout's children being the pickers alone, in the same order as
			// getOptions; the picker's index selects the text.
			options.setSelectedValue(options.getValues().get(((NumberPicker) pickersLayout.getChildAt(i)).getValue()));
		}
		return true;
	}
}
