/*
 * Turns the answer to the current question into a short text label and appends it to the custom
 * data of the last usage-tracking session, keyed by the lowercased question key. Each known key
 * picks how the answer is read: a date formatted as year-month-day, or a choice's string value
 * parsed as an integer and mapped to a label. Unknown keys, and choice values with no matching
 * case, add nothing.
 */
package com.obnorio.testvida;

import com.obnorio.questionwizard.applicationcontroller.ApplicationController;
import com.obnorio.questionwizard.applicationcontroller.PersistCustomDataListener;
import com.obnorio.questionwizard.entities.ChoiceQuestion;
import com.obnorio.questionwizard.entities.DateQuestion;
import com.zed.usagetrackingclient.UserCustomDataItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TestVidaPersistCustomData implements PersistCustomDataListener {

	private static final String BIRTHDATE_KEY = "Birthdate";
	private static final String SMOKE_KEY = "Smoke";
	private static final String ALCOHOL_KEY = "Alcohol";
	private static final String EDUCATION_KEY = "Education";
	private static final String RELATION_KEY = "Relationship";
	private static final String GENDER_KEY = "Gender";
	/**
	 * The day is not padded, so 5 March 1990 formats as 1990-03-5.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-d";
	protected ApplicationController ac;
	/**
	 * Fetches the controller singleton once; every later call reads the current question from it.
	 */
	public TestVidaPersistCustomData (){
		ac = ApplicationController.getInstance();
	}
	@Override
	public void persistCustomData() {
		String value = null;
		if (ac.getActualQuestion().getKey().equals(BIRTHDATE_KEY)){
			Date d = ((DateQuestion)ac.getActualQuestion()).getSelectedDate();
			SimpleDateFormat df = new SimpleDateFormat (DATE_FORMAT, Locale.getDefault());
			value = df.format(d);
		}else if (ac.getActualQuestion().getKey().equals(GENDER_KEY)){
			// Integer.valueOf throws NumberFormatException on a non-integer value; an integer
			// outside the cases leaves value null, so nothing is stored.
			switch (Integer.valueOf(((ChoiceQuestion)ac.getActualQuestion()).getSelectedValue().getValue())){
			case 0:
				value = "male";
				break;
			case 1:
				value = "female";
				break;
		}
			
		}else if (ac.getActualQuestion().getKey().equals(SMOKE_KEY)){
			// Choice values run 3, -1, -3, -5 from none to more than 15; any other value stores
			// nothing.
			switch (Integer.valueOf(((ChoiceQuestion)ac.getActualQuestion()).getSelectedValue().getValue())){
			case 3:
				value = "0";
				break;
			case -1:
				value = "<5";
				break;
				
			case -3:
				value = "5-15";
				break;
			case -5:
				value = ">15";
				break;
			}
			
		}else if (ac.getActualQuestion().getKey().equals(ALCOHOL_KEY)){
			switch (Integer.valueOf(((ChoiceQuestion)ac.getActualQuestion()).getSelectedValue().getValue())){
			case 1:
				value  = "0-1";
				break;
			case -1:
				value = "2-3";
				break;
				
			case -3:
				value = "3-6";
				break;
			case -5:
				value = ">6";
				break;
			}
			
		}else if (ac.getActualQuestion().getKey().equals(RELATION_KEY)){
			// Compares strings, so only "-1" gives no, and any other value, even a non-numeric
			// one, gives yes.
			if (((ChoiceQuestion)ac.getActualQuestion()).getSelectedValue().getValue().equals("-1"))
				value = "no";
			else
				value = "yes";
		}else if (ac.getActualQuestion().getKey().equals(EDUCATION_KEY)){
			switch (Integer.valueOf(((ChoiceQuestion)ac.getActualQuestion()).getSelectedValue().getValue())){
			case -5:
				value = "none";
				break;
			case -2:
				value = "school";
				break;
			case -1:
				value = "university";
				break;
			case 1:
				value = "master";
				break;
			case 2:
				value = "phd";
				break;
			}
							
		}
		if(value != null){
			// Requires at least one session; with three sessions, last is 2, the newest.
			int last = ac.getUsageClient().getUsageTrackingData().getSessionsData().size() -1;
			 // Lowercases with the default locale, so "Birthdate" becomes "birthdate".
			 UserCustomDataItem ucdi = new UserCustomDataItem(ac.getActualQuestion().getKey().toLowerCase(Locale.getDefault()),value);
			 ac.getUsageClient().getUsageTrackingData().getSessionsData().get(last).getUserCustomData().add(ucdi);
		}
	}
}
