package com.obnorio.questionwizard.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obnorio.questionwizard.interfaces.ScreenViewable;

/**
 * A question's screen: it fills its layout from the question, enables Next once there is an
 * answer, and on Next writes the answer into the question.
 */
public abstract class QuestionView extends LinearLayout implements ScreenViewable {

	protected final View btnNext;

	public QuestionView(Context context, int layoutId, View btnNext) {
		super(context);
		this.btnNext = btnNext;
		LayoutInflater.from(context).inflate(layoutId, this, true);
	}

	/** Writes the answer into the question; false, leaving the question as it is, when there is none yet. */
	public abstract boolean keepAnswer();
}
