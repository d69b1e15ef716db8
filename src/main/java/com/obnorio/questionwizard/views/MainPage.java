/*
 * Runs the wizard's screens in one activity and sends both Start and Next to onClick. Start swaps
 * in the test layout and shows the first question. Next asks the current QuestionView to keep its
 * answer and advances only if it did. It then swaps in the next question's view or, after the last
 * question, the result view. questionView is replaced for each question, so it refers to the view
 * on screen.
 */
package com.obnorio.questionwizard.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obnorio.questionwizard.applicationcontroller.ApplicationController;
import com.obnorio.questionwizard.entities.ChoicePickerQuestion;
import com.obnorio.questionwizard.entities.ChoiceQuestion;
import com.obnorio.questionwizard.entities.DateQuestion;
import com.obnorio.questionwizard.entities.Question;
import com.obnorio.testvida.R;

/**
 * MainPage.java
 * the wizard's activity: the main page, then from Start each question on a screen of its own in
 * the test layout, and after the last one the result screen
 */
public class MainPage extends Activity implements View.OnClickListener {

	protected ApplicationController ac;
	private QuestionView questionView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ac = ApplicationController.getInstance();
		setContentView(R.layout.mainpage);
		findViewById(R.id.btnMainPageStart).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btnMainPageStart) {
			setContentView(R.layout.test);
			// Next exists only in the test layout, so its listener is set after that layout
			// replaces the main page.
			findViewById(R.id.btnTestPageNext).setOnClickListener(this);
			showQuestion(ac.startTest());
		} else if (questionView.keepAnswer()) {
			// Reached only after keepAnswer returned true, so the answer is already in the
			// question when nextQuestion runs the persist hook.
			Question next = ac.nextQuestion();
			if (next != null) {
				showQuestion(next);
			} else {
				// Replaces the whole test layout, Next included.
				setContentView(ac.createResultView(this));
			}
		}
	}

	private void showQuestion(Question question) {
		View btnNext = findViewById(R.id.btnTestPageNext);
		if (question instanceof ChoiceQuestion) {
			questionView = new ChoiceQuestionView(this, (ChoiceQuestion) question, btnNext);
		} else if (question instanceof ChoicePickerQuestion) {
			questionView = new ChoicePickerQuestionView(this, (ChoicePickerQuestion) question, btnNext);
		} else {
			// Any other question is cast to DateQuestion, so a new Question subclass needs its own
			// branch here.
			questionView = new DateQuestionView(this, (DateQuestion) question, btnNext);
		}
		questionView.initializeControls();
		ViewGroup container = findViewById(R.id.viewGroupContainer);
		// Removes the previous question's view so that only one is shown.
		container.removeAllViews();
		container.addView(questionView);
	}
}
