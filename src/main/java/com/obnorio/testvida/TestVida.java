/*
 * After the parent's onCreate runs, registers the results view by class name and
 * TestVidaPersistCustomData as the custom-data handler.
 */
package com.obnorio.testvida;

import android.os.Bundle;

import com.obnorio.questionwizard.views.MainPage;

public class TestVida extends MainPage {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ac.initializeParameters(this.getApplicationContext(), "");
		ac.setResultClasName("com.obnorio.testvida.views.ResultsView");
		ac.setPersistCustomDataClass(TestVidaPersistCustomData.class);
		
	}

}
