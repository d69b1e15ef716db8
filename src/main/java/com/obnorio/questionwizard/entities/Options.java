package com.obnorio.questionwizard.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * One picker of a ChoicePickerQuestion: the texts it offers and the one picked.
 */
public class Options {

	private final List<String> values = new ArrayList<String>();
	private String selectedValue;

	public List<String> getValues() {
		return values;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}
}
