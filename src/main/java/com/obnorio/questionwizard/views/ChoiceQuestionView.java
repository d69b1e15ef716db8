/*
 * Builds one RadioButton per choice of the question, each tagged with its Choice, and remembers
 * the last button clicked. Only keepAnswer writes that choice into the question.
 */
package com.obnorio.questionwizard.views;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obnorio.questionwizard.entities.Choice;
import com.obnorio.questionwizard.entities.ChoiceQuestion;
import com.obnorio.testvida.R;

/**
 * ChoiceQuestionView.java
 * shows a ChoiceQuestion as one radio button per choice; Next stays disabled until one is chosen
 */
public class ChoiceQuestionView extends QuestionView implements View.OnClickListener {

	private final ChoiceQuestion question;
	private Choice selected;

	public ChoiceQuestionView(Context context, ChoiceQuestion question, View btnNext) {
		super(context, R.layout.choicequestion, btnNext);
		this.question = question;
	}

	public void initializeControls() {
		((TextView) findViewById(R.id.tvTitle)).setText(question.getTitle());
		RadioGroup choicesLayout = findViewById(R.id.choicesLayout);
		for (Choice choice : question.getChoices()) {
			RadioButton rbChoice = new RadioButton(getContext());
			rbChoice.setText(choice.getText());
			// The tag carries the Choice, so onClick finds it without an index.
			rbChoice.setTag(choice);
			rbChoice.setOnClickListener(this);
			choicesLayout.addView(rbChoice);
		}
		// Disabled until a button is clicked, because no button starts checked.
		btnNext.setEnabled(false);
	}

	@Override
	public void onClick(View view) {
		// A later click simply replaces the remembered choice.
		selected = (Choice) view.getTag();
		btnNext.setEnabled(true);
	}

	@Override
	public boolean keepAnswer() {
		// With no click there is nothing to keep; MainPage then stays on this question.
		if (selected == null) {
			return false;
		}
		question.setSelectedValue(selected);
		return true;
	}
}
