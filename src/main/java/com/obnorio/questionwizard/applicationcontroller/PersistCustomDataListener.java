package com.obnorio.questionwizard.applicationcontroller;

/**
 * Registered with ApplicationController.setPersistCustomDataClass; called each time an
 * answer is kept, while the answered question is still the actual one.
 */
public interface PersistCustomDataListener {

	void persistCustomData();
}
