package com.obnorio.questionwizard.entities;

/**
 * A question of the wizard, known by its key; its title is the text shown above it.
 */
public class Question {

	private final String key;
	private final String title;

	public Question(String key, String title) {
		this.key = key;
		this.title = title;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}
}
