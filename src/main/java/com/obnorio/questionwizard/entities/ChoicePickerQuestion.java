package com.obnorio.questionwizard.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A question answered with one picker per Options.
 */
public class ChoicePickerQuestion extends Question {

	private final List<Options> options = new ArrayList<Options>();

	public ChoicePickerQuestion(String key, String title) {
		super(key, title);
	}

	public List<Options> getOptions() {
		return options;
	}
}
