/*
 * Lets the user pick a preparation time as days, hours and minutes, and returns it to the
 * launching activity. onCreate takes the starting values from saved state or the intent, then
 * initilizeView builds three pickers, each with a listener object constructed with this activity.
 * processNumberPicker rewrites the summary label from the current picker values. The Save menu
 * item sends the three numbers and the label text back in the result.
 */
package com.ixnonix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import net.simonvt.widget.NumberPicker;

import unnamed.PrepTimeValueListener;
import unnamed.PrepTimeValueListenerThree;
import unnamed.PrepTimeValueListenerTwo;

public class RecipePrepTimePicker extends SherlockFragmentActivity {

	NumberPicker daysNumberPicker;
	NumberPicker hoursNumberPicker;
	NumberPicker minutesNumberPicker;
	TextView selectionLabel;

	String TAG = "AlertDatePickerActivity";

	Context context;

	String formattedPeriod;
	
	String amPM;

	int min;
	int hour;
	int day;

	int[] numbers;

	String[] periods = new String[4];

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		this.context = this;

		Bundle extras = getIntent().getExtras();

		// Saved state takes precedence over the extras, so a recreated activity keeps the user's
		// current choice rather than the original one. A missing key reads as 0.
		if (savedInstanceState != null) {
			hour = savedInstanceState.getInt("hours");
			min = savedInstanceState.getInt("minutes");
			day = savedInstanceState.getInt("days");
		} else {

			hour = extras.getInt("hours");
			min = extras.getInt("minutes");
			day = extras.getInt("days");
		}

		initilizeView();

	}

	private void initilizeView() {

		ActionBar actionBar = getSupportActionBar();

		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);

		setContentView(R.layout.recipe_prep_times_picker);

		actionBar.setTitle("Prep Time");

		daysNumberPicker = (NumberPicker) this
				.findViewById(R.id.recipePrepDayPicker);
		hoursNumberPicker = (NumberPicker) this
				.findViewById(R.id.recipePrepHourPicker);
		minutesNumberPicker = (NumberPicker) this
				.findViewById(R.id.recipePrepMinutePicker);

		selectionLabel = (TextView) this
				.findViewById(R.id.recipePrepTimeSelectionLabel);

		// Ranges are 0–31 days, 0–23 hours and 0–59 minutes. A value of 0 makes that unit
		// disappear from the label.
		daysNumberPicker.setMaxValue(31);
		daysNumberPicker.setMinValue(0);

		hoursNumberPicker.setMaxValue(23);
		hoursNumberPicker.setMinValue(0);

		minutesNumberPicker.setMaxValue(59);
		minutesNumberPicker.setMinValue(0);

		daysNumberPicker
				.setOnValueChangedListener(new PrepTimeValueListener(this));
		
		hoursNumberPicker
				.setOnValueChangedListener(new PrepTimeValueListenerTwo(this));
		
		minutesNumberPicker
				.setOnValueChangedListener(new PrepTimeValueListenerThree(this));
		

		daysNumberPicker.setValue(day);
		hoursNumberPicker.setValue(hour);
		minutesNumberPicker.setValue(min);
		
		// Fills the label once for the starting values.
		processNumberPicker();
		
	}

	/**
	 * Builds the label from three parts. Each part is empty at 0, singular at 1 and plural above
	 * that; because the pickers bottom out at 0, the "days" and "hours" defaults are always
	 * replaced. Example: 0 days, 2 hours and 1 minute give "" + " 2 hours " + ", 1 min ", which is
	 * " 2 hours , 1 min ". Example: 1 day, 0 hours and 5 minutes give "1 day , 5 mins ". If all
	 * three are zero, the label is empty.
	 */
	public final void processNumberPicker() {
		int daysValue = daysNumberPicker.getValue();
		int hoursValue = hoursNumberPicker.getValue();
		int monthsValue = minutesNumberPicker.getValue();			
		String daysPeriod = "days";
		String hoursPeriod = "hours";
		String minutesPeriod = null;
		String formattedPeriod = null;
		
		
		if (daysValue == 1){
			daysPeriod = daysValue + " day ";			
		} else if (daysValue > 1){			
			daysPeriod = daysValue + " days ";			
		} else if (daysValue == 0){			
			daysPeriod = "";			
		}
		
		// The hours part starts with ", " only when a days part comes before it.
		if (hoursValue == 1){
			if (daysPeriod.equals("")){			
				hoursPeriod = hoursValue + " hour ";
			} else {
				hoursPeriod = ", " + hoursValue + " hour ";
			}
		} else if (hoursValue > 1){
			if (daysPeriod.equals("")){	
				hoursPeriod = " " + hoursValue + " hours ";
			} else {
				hoursPeriod = ", " + hoursValue + " hours ";				
			}
		} else if (hoursValue == 0){			
			hoursPeriod = "";			
		}
		
		// The minutes part checks both earlier parts, so it is prefixed with ", " if either of
		// them is non-empty.
		if (monthsValue == 1){
			if (daysPeriod.equals("") && hoursPeriod.equals("")){
				minutesPeriod = monthsValue + " min ";
			} else {
				minutesPeriod = ", " + monthsValue + " min ";
			}
		} else if (monthsValue > 1) {
			if (daysPeriod.equals("") && hoursPeriod.equals("")){
				minutesPeriod = " " + monthsValue + " mins ";
			} else {
				minutesPeriod = ", " + monthsValue + " mins ";				
			}
		} else if (monthsValue == 0){
			minutesPeriod = "";
		}
			
		formattedPeriod = daysPeriod + hoursPeriod + minutesPeriod;	
		
		selectionLabel.setText(formattedPeriod);	
	}

	
	/**
	 * Item ids 1, 2 and 3 are the cases that onOptionsItemSelected switches on, so a change to an
	 * id here must also be made there.
	 */
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// create the menu items
		MenuItem noDate = menu.add(Menu.NONE, 1, 1, "Remove Time");
		noDate.setTitle("Remove Time");
		noDate.setIcon(R.drawable.delete);
		noDate.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		MenuItem saveItem = menu.add(Menu.NONE, 2, 1, "Cancel");
		saveItem.setIcon(R.drawable.delete);
		saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		MenuItem cancelItem = menu.add(Menu.NONE, 3, 1, "Save");
		cancelItem.setIcon(R.drawable.save);
		cancelItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	/**
	 * Id 1 returns RESULT_OK with delete "Y" and nothing else. Id 3 returns delete "N" with days,
	 * hours, minutes and formattedAlertDate. Id 2 and home finish without calling setResult, so
	 * the caller gets the default RESULT_CANCELED.
	 */
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {

		// get the id, so we know which button is pressed
		int id = item.getItemId();
		Bundle bundle = null;

		switch (id) {

		case 1:

			Intent resultIntent = new Intent();
			bundle = new Bundle();
			bundle.putString("delete", "Y");
			
			resultIntent.putExtras(bundle);
			
			setResult(RESULT_OK, resultIntent);
			finish();

			break;
		case 2:
			finish();
			break;
		case 3:
			resultIntent = new Intent();
			
			bundle = new Bundle();
			bundle.putString("delete", "N");			
			
			int daysValue = daysNumberPicker.getValue();
			int hoursValue = hoursNumberPicker.getValue();
			int minuteValue = minutesNumberPicker.getValue();
			
			bundle.putInt("days", daysValue);			
			bundle.putInt("hours", hoursValue);
			bundle.putInt("minutes", minuteValue);
			
			// The label text is sent exactly as shown, including its leading and trailing spaces.
			bundle.putString("formattedAlertDate",  selectionLabel.getText().toString());
			
			resultIntent.putExtras(bundle);			
			
			setResult(RESULT_OK, resultIntent);
			finish();

			break;
		case android.R.id.home:
			finish();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;

	}

	/**
	 * Uses the same keys that onCreate reads, so the restored values replace the intent extras.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("days", daysNumberPicker.getValue());
		outState.putInt("hours", hoursNumberPicker.getValue());
		outState.putInt("minutes", minutesNumberPicker.getValue());

	}

}
