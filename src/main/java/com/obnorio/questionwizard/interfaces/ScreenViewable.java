package com.obnorio.questionwizard.interfaces;

/**
 * A view that the wizard shows as a screen of its own.
 */
public interface ScreenViewable {

	/** Sets up the screen's controls once it is built. */
	void initializeControls();
}
