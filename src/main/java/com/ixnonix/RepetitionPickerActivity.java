/*
 * Lets the user choose how often an item repeats: a count, a unit (Day, Week, Month or Year) and a
 * type taken from a spinner, and returns that choice to the caller. The starting values come from
 * saved state or the launching intent. initilizeView sizes the count picker for the starting unit,
 * attaches a listener object constructed with this activity to each control, and fills the label.
 * processNumberPicker builds both the returned sentence and the longer label text. Save rebuilds
 * the sentence before putting it in the result.
 */
package com.ixnonix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import net.simonvt.widget.NumberPicker;

import unnamed.RepetitionCountChangeListener;
import unnamed.RepetitionSpinnerListener;
import unnamed.RepetitionUnitChangeListener;

public class RepetitionPickerActivity extends SherlockFragmentActivity {

	Spinner beforeAfterSpinner;
	
	public NumberPicker numberPicker;
	NumberPicker periodPicker;
	TextView repetitionLabel;
	
	/**
	 * periodValue is the count, periodType is the unit index into periods (0 to 3), and type is
	 * the spinner position.
	 */
	int periodValue;	
	int periodType;
	int type;

	String TAG = "RepetitionPickerActivity";

	Context context;
	
	/**
	 * formattedPeriod is the sentence sent back on Save. formattedPeriodDisplay adds an
	 * explanatory line and is only shown in the label.
	 */
	String formattedPeriod;
	String formattedPeriodDisplay;
		
	int[] numbers;
	
	String[] periods = new String[4];
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		this.context = this;
		 
		Bundle extras = getIntent().getExtras();
		
		// Saved state takes precedence over the extras, so a recreated activity keeps the current
		// choice. A missing key reads as 0.
		if (savedInstanceState != null){
			
			periodType = savedInstanceState.getInt("periodType");
			type = savedInstanceState.getInt("type");
			periodValue = savedInstanceState.getInt("periodValue");
			
		} else {
			periodType = extras.getInt("periodType");
			type = extras.getInt("type");
			periodValue = extras.getInt("periodValue");
		}
				
		initilizeView();		
	}
	
	private void initilizeView(){
	
		ActionBar actionBar = getSupportActionBar();
		
		 actionBar.setDisplayHomeAsUpEnabled(true);
		 actionBar.setDisplayShowTitleEnabled(true);
		 actionBar.setDisplayUseLogoEnabled(false);
		 actionBar.setDisplayShowHomeEnabled(false);
		
		this.setContentView(R.layout.repetition_picker);

		actionBar.setTitle("Repetition");
		
		numberPicker = (NumberPicker)this.findViewById(R.id.repetitionCountPicker);
		periodPicker = (NumberPicker)this.findViewById(R.id.repetitionPeriodPicker);
		beforeAfterSpinner = (Spinner)this.findViewById(R.id.reminderBeforeAfterSpinner);
		repetitionLabel = (TextView)this.findViewById(R.id.repetitionTimeSelectionLabel);
		
		
		// The unit picker runs from 0 to 3 and shows the entries of periods in place of the
		// numbers.
		periodPicker.setMaxValue(3);
		periodPicker.setMinValue(0);
		
		periods[0] = "Day";
		periods[1] = "Week";
		periods[2] = "Month";
		periods[3] = "Year";
		
		periodPicker.setDisplayedValues(periods);
		
		periodPicker.setFocusable(true);		
		periodPicker.setFocusableInTouchMode(true);
		
		periodPicker.setValue(periodType);
		
		// Sets the count range from the starting unit, with a minimum of 1: up to 365 days, 52
		// weeks, 12 months or 30 years.
		if (periodPicker.getValue() == 0){
			
			numberPicker.setMaxValue(365);
			numberPicker.setMinValue(1);			
			
		} else if (periodPicker.getValue() == 1){
			
			numberPicker.setMaxValue(52);
			numberPicker.setMinValue(1);	
		} else if (periodPicker.getValue() == 2){
			
			numberPicker.setMaxValue(12);
			numberPicker.setMinValue(1);	
		} else if (periodPicker.getValue() == 3){
			
			numberPicker.setMaxValue(30);
			numberPicker.setMinValue(1);	
		}
		
		// Set after the range is in place, so the range that applies is the one for this unit.
		numberPicker.setValue(periodValue);	
		
		periodPicker.setOnValueChangedListener(new RepetitionUnitChangeListener(this));
		numberPicker.setOnValueChangedListener(new RepetitionCountChangeListener(this));
		beforeAfterSpinner.setOnItemSelectedListener(new RepetitionSpinnerListener(this));
		
		// type is a spinner position, and processNumberPicker also uses it to index
		// repetitionTypeArray.
		beforeAfterSpinner.setSelection(type);
		
		processNumberPicker(numberPicker.getValue());
	}
	
	/**
	 * Each unit branch follows the same steps. The count picks the singular or plural unit word,
	 * the spinner position picks an entry of repetitionTypeArray in lower case, and position 0
	 * picks the "after the next purchase" note while any other position picks "after the item
	 * expires". Example: unit 1 with count 2 gives "Repeat every 2 weeks " plus that entry. If the
	 * count is 1, the word is "week". A unit outside 0 to 3 leaves both strings and the label
	 * unchanged.
	 */
	public final void processNumberPicker(int numberValue){
		
		if (periodPicker.getValue() == 0){
			
			String dayPeriod = "days";
			
			if (numberValue == 1){
				dayPeriod = "day";
			}

			// The spinner must have a selection here. With no selection the position is -1, and
			// indexing the array with it throws.
			String typeValue = getResources().getStringArray(R.array.repetitionTypeArray)[beforeAfterSpinner.getSelectedItemPosition()].toLowerCase();
			
			formattedPeriod = "Repeat every " + numberValue + " " + dayPeriod + " " + typeValue;
			
			if (beforeAfterSpinner.getSelectedItemPosition() == 0){
				formattedPeriodDisplay = formattedPeriod + "\n(New expiry will be auto set to " + numberValue + " " + dayPeriod + " after the next purchase)";			
			} else {
				formattedPeriodDisplay = formattedPeriod + "\n(New expiry will be auto set to " + numberValue + " " + dayPeriod + " after the item expires)";
			}
			
			repetitionLabel.setText(formattedPeriodDisplay);	
			
		} else if (periodPicker.getValue() == 1){
			
			String weekPeriod = "weeks";
			
			if (numberValue == 1){
				weekPeriod = "week";
			}
			String typeValue = getResources().getStringArray(R.array.repetitionTypeArray)[beforeAfterSpinner.getSelectedItemPosition()].toLowerCase();
			
			formattedPeriod = "Repeat every " + numberValue + " " + weekPeriod + " " + typeValue;
			
			if (beforeAfterSpinner.getSelectedItemPosition() == 0){
				formattedPeriodDisplay = formattedPeriod + "\n(New expiry will be auto set to " + numberValue + " " + weekPeriod + " after the next purchase)";			
			} else {
				formattedPeriodDisplay = formattedPeriod + "\n(New expiry will be auto set to " + numberValue + " " + weekPeriod + " after the item expires)";
			}
			
			repetitionLabel.setText(formattedPeriodDisplay);	
			
		} else if (periodPicker.getValue() == 2){
			
			String monthPeriod = "months";
			
			if (numberValue == 1){
				monthPeriod = "month";
			}

			String typeValue = getResources().getStringArray(R.array.repetitionTypeArray)[beforeAfterSpinner.getSelectedItemPosition()].toLowerCase();
			
			formattedPeriod = "Repeat every " + numberValue + " " + monthPeriod + " " + typeValue;
			
			if (beforeAfterSpinner.getSelectedItemPosition() == 0){
				formattedPeriodDisplay = formattedPeriod + "\n(New expiry will be auto set to " + numberValue + " " + monthPeriod + " after the next purchase)";			
			} else {
				formattedPeriodDisplay = formattedPeriod + "\n(New expiry will be auto set to " + numberValue + " " + monthPeriod + " after the item expires)";
			}
			
			repetitionLabel.setText(formattedPeriodDisplay);	
			
		} else if (periodPicker.getValue() == 3){
			
			String yearPeriod = "years";
			
			if (numberValue == 1){
				yearPeriod = "year";
			}

			String typeValue = getResources().getStringArray(R.array.repetitionTypeArray)[beforeAfterSpinner.getSelectedItemPosition()].toLowerCase();
			
			formattedPeriod = "Repeat every " + numberValue + " " + yearPeriod + " " + typeValue;
			
			if (beforeAfterSpinner.getSelectedItemPosition() == 0){
				formattedPeriodDisplay = formattedPeriod + "\n(New expiry will be auto set to " + numberValue + " " + yearPeriod + " after the next purchase)";			
			} else {
				formattedPeriodDisplay = formattedPeriod + "\n(New expiry will be auto set to " + numberValue + " " + yearPeriod + " after the item expires)";
			}
			repetitionLabel.setText(formattedPeriodDisplay);	
		}
		
	}
	
	
	/**
	 * Item ids 1, 2 and 3 are the cases that onOptionsItemSelected switches on, so a change to an
	 * id here must also be made there.
	 */
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// create the menu items
		MenuItem noRepetition = menu.add(Menu.NONE, 1, 1, "Do not repeat");
		noRepetition.setTitle("Do not repeat");
		noRepetition.setIcon(R.drawable.delete);
		noRepetition.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		MenuItem saveItem = menu.add(Menu.NONE, 2, 1, "Cancel");
		saveItem.setIcon(R.drawable.delete);
		saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		MenuItem cancelItem = menu.add(Menu.NONE, 3, 1, "Save");
		cancelItem.setIcon(R.drawable.save);
		cancelItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	/**
	 * Id 1 returns RESULT_OK with delete "Y" only. Id 3 returns delete "N" with periodType,
	 * periodValue, formattedPeriod and type. Id 2 and home finish without calling setResult, so
	 * the caller gets RESULT_CANCELED.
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
			
			int period = numberPicker.getValue();
			
			// Rebuilds formattedPeriod from the current controls, so the sentence in the result
			// comes from the same count, unit and type that are returned with it.
			processNumberPicker(period);
			
			bundle.putInt("periodType", periodPicker.getValue());
			bundle.putInt("periodValue", period);
			bundle.putString("formattedPeriod", formattedPeriod);
			bundle.putInt("type", beforeAfterSpinner.getSelectedItemPosition());
			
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
	 * Uses the keys that onCreate reads back, so the restored values replace the intent extras.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt("periodType", periodPicker.getValue());
		outState.putInt("type", beforeAfterSpinner.getSelectedItemPosition());
		outState.putInt("periodValue", numberPicker.getValue());
	}
	
}
