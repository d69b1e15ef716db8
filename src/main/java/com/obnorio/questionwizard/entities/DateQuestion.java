/*
 * Adds to a question the date kept as its answer; selectedDate stays null until one is set.
 */
package com.obnorio.questionwizard.entities;

import java.util.Date;

/**
 * A question answered with a date.
 */
public class DateQuestion extends Question {

	private Date selectedDate;

	public DateQuestion(String key, String title) {
		super(key, title);
	}

	public Date getSelectedDate() {
		return selectedDate;
	}

	public void setSelectedDate(Date selectedDate) {
		this.selectedDate = selectedDate;
	}
}
