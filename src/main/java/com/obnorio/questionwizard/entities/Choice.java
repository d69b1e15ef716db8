package com.obnorio.questionwizard.entities;

/**
 * One choice of a ChoiceQuestion: the text shown and the value kept when it is chosen.
 */
public class Choice {

	private final String value;
	private final String text;

	public Choice(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return text;
	}
}
