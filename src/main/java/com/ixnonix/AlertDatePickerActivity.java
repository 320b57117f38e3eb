/*
 * Lets the user choose how long before an item's expiry an alert should fire, as days, hours and
 * minutes, and returns that choice to the caller. onCreate takes the offset from saved state or
 * from the intent, and always takes the expiry moment from the intent. initilizeView then binds
 * three number pickers, sets their ranges and change listeners, and calls processNumberPicker.
 * processNumberPicker turns the picker values into a readable label and shows both the expiry date
 * and the alert date, which is the expiry minus the offset. The menu returns delete=Y, or delete=N
 * with the three values and the label, or no data on Cancel and Up.
 */
package com.ixnonix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.simonvt.widget.NumberPicker;

import unnamed.AlertDatePickerListener;
import unnamed.AlertDatePickerSecondListener;
import unnamed.AlertDatePickerThirdListener;

public class AlertDatePickerActivity extends SherlockFragmentActivity {
	
	NumberPicker daysNumberPicker;
	NumberPicker hoursNumberPicker;
	NumberPicker minutesNumberPicker;
	
	TextView selectionLabel;
	String TAG = "AlertDatePickerActivity";
	String amPM;
	Context context;

	int hour;
	int min;
	int day;
	int expiryDateYear;
	int expiryDateMonth;
	int expiryDateDay;
	int expiryDateHour;
	int expiryDateMin;
	int[] numbers;
	String [] periods = new String[4];
	String formattedPeriod;
	TextView dueDateLabel;
	TextView alertDueDateLabel;


	
	@Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
      context = this; 
      
      Bundle extras = getIntent().getExtras();
      // After recreation the offset comes from onSaveInstanceState under the same keys, so a
      // picker change made before a rotation survives. On first launch it comes from the intent,
      // where a missing key reads as 0.
      if(savedInstanceState != null){
    	  hour = savedInstanceState.getInt("hours");
    	  min = savedInstanceState.getInt("minutes");
    	  day = savedInstanceState.getInt("days");
      } else {
    	  hour = extras.getInt("hours");
    	  min = extras.getInt("minutes");
    	  day = extras.getInt("days");
      }
      
      
      // The expiry moment is read from the intent even on recreation, since it is not put into
      // instance state. The month goes straight to Calendar.set, so it is taken as zero-based.
      expiryDateYear = extras.getInt("expiryDateYear");
      expiryDateMonth = extras.getInt("expiryDateMonth");
      expiryDateDay = extras.getInt("expiryDateDay");
      expiryDateHour = extras.getInt("expiryDateHour");
      expiryDateMin = extras.getInt("expiryDateMin");
     
      
      Log.d(TAG, "expiryDateYear:" + expiryDateYear + ", expiryDateMonth" + expiryDateMonth +
			", expiryDateDay:" + expiryDateDay +
			", expiryDateHour:" + expiryDateHour +
			", expiryDateMin:" + expiryDateMin + 
			", hour:" + hour + 
			", day:" + day + 
			", min:" + min);
      
      
      initilizeView();
      
  }

	private void initilizeView() {

		// Initialize action bar and display
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);		

		setContentView(R.layout.alert_datepicker);
		actionBar.setTitle("Expiry Alert");
		
		daysNumberPicker = (NumberPicker) findViewById(R.id.daysNumberPicker);
		hoursNumberPicker = (NumberPicker) findViewById(R.id.hoursNumberPicker);
		minutesNumberPicker = (NumberPicker) findViewById(R.id.minutesNumberPicker);
		selectionLabel = (TextView) findViewById(R.id.pickerSelection);		
		dueDateLabel = (TextView) findViewById(R.id.due_date);
		alertDueDateLabel = (TextView) findViewById(R.id.alert_due_date);
		
		// Ranges are days 0–31, hours 0–23 and minutes 0–59, so no picker can hold a negative
		// value.
		daysNumberPicker.setMaxValue(31);
		daysNumberPicker.setMinValue(0);
		
		hoursNumberPicker.setMaxValue(23);
		hoursNumberPicker.setMinValue(0);

		minutesNumberPicker.setMaxValue(59);
		minutesNumberPicker.setMinValue(0);	
		
		
		daysNumberPicker
				.setOnValueChangedListener(new AlertDatePickerListener(this));
		hoursNumberPicker
		.setOnValueChangedListener(new AlertDatePickerSecondListener(this));
		minutesNumberPicker
		.setOnValueChangedListener(new AlertDatePickerThirdListener(this));

		// The ranges are set before these values so the starting values fit them.
		// processNumberPicker is then called directly to fill the labels for those starting
		// values.
		daysNumberPicker.setValue(day);
		hoursNumberPicker.setValue(hour);
		minutesNumberPicker.setValue(min);
		
		processNumberPicker();
	}
	
	/**
	 * Rebuilds the selection label and both date labels from the current picker values and the
	 * expiry fields only, so it can be rerun after any change.
	 */
	public final void processNumberPicker() {

		String daysLabel;
		String hrsLabel;
		String minLabel = null;
		
		int days = daysNumberPicker.getValue();
		int hours = hoursNumberPicker.getValue();
		int minutes = minutesNumberPicker.getValue();
		
		// Each unit part carries its own leading separator and a trailing space. The separator is
		// a comma when an earlier unit produced text, otherwise nothing or a space. For example,
		// days=2, hours=1, minutes=0 gives "2 days " + ", 1 hour " + "" + "before expiry".
		if (days == 1){
			daysLabel = days + " day ";
		} else if (days > 1){
			daysLabel = days + " days ";
		} else if (days== 0){
			daysLabel = "";
		} else {
			daysLabel = "days";
		}
		
		
		if (hours == 1){
			if (daysLabel.equals("")){
				hrsLabel = hours + " hour ";
			} else {
				hrsLabel = ", " + hours + " hour ";
			}
			
		} else if (hours > 1){
			if (daysLabel.equals("")){
				hrsLabel = " " + hours + " hours ";
			} else {
				hrsLabel = ", " + hours + " hours ";
			}
		} else if (hours== 0){
			hrsLabel = "";
		} else {
			hrsLabel = "hours";
		}
				
		
		// Minutes take a comma only when days or hours produced text. With only minutes=5 the part
		// is " 5 minutes ", which gives " 5 minutes before expiry".
		if (minutes == 1) {
			if (daysLabel.equals("") && hrsLabel.equals("")) {
				minLabel = minutes + " minute ";
			} else {
				minLabel = ", " + minutes + " minute "; 
			}
			
		} else if (minutes > 1) {
			if (daysLabel.equals("") && hrsLabel.equals("")) {
				minLabel = " " + minutes + " minutes ";
			} else {
				minLabel = ", " + minutes + " minutes "; 
			}	
			
		} else if (minutes == 0) {
			minLabel = "";
		}

		String label;
		// When all three values are zero, the alert is meant for the expiry moment itself, and no
		// offset text is built.
		if (hours == 0 && days == 0 && minutes == 0){
			label = "Alert on day of expiry";
		} else {
			label = daysLabel + hrsLabel + minLabel + "before expiry";
		}
		selectionLabel.setText(label);
		
		
		Calendar cal = Calendar.getInstance();
		// Seconds are set to 0; the other fields come from the intent.
		cal.set(expiryDateYear, expiryDateMonth, expiryDateDay, expiryDateHour, expiryDateMin, 0);

		Date expiryDate = cal.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy, hh:mm aa", Locale.getDefault());
		String formattedDateString = sdf.format(expiryDate);		
		
		dueDateLabel.setText("Expiry date: " + formattedDateString);
		
		
		// Subtracting on the same Calendar yields the alert time, with carries across day and
		// month boundaries. For example, an expiry on day 10 at 09:00 with 1 day, 2 hours and 30
		// minutes gives day 9 at 06:30.
		cal.add(Calendar.DATE, -1 * days);
		cal.add(Calendar.HOUR_OF_DAY, -1* hours);
		cal.add(Calendar.MINUTE, -1* minutes);
		
		Date alertDate = cal.getTime();
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM, yyyy, hh:mm aa", Locale.getDefault());
		String formattedDateString2 = sdf2.format(alertDate);		
		
		alertDueDateLabel.setText("Alert date: " + formattedDateString2);

	}

	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Item ids 1, 2 and 3 are the cases handled in onOptionsItemSelected.
	        MenuItem clear = menu.add(0, 1, 1, "No Alert").setTitle("No Alert");
	        clear.setIcon(R.drawable.ic_actionbar_delete);
	        clear.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	        
	        MenuItem cancelMenu = menu.add(0, 2, 1, "Cancel");
	        cancelMenu.setIcon(R.drawable.ic_actionbar_delete);
	        cancelMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	        
	        MenuItem saveMenu = menu.add(0, 3, 1, "Save");
	        saveMenu.setIcon(R.drawable.ic_actionbar_accept);
	        saveMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	        return true;
	    }	    
	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	boolean startService = true;
	        switch (item.getItemId()) {
		        // No Alert returns delete=Y and no offset, so the caller receives only that flag.
		        case 1: {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();	
					bundle.putString("delete", "Y");
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
			        break;
	        }
	            // Cancel finishes without setResult, as Up does below, so the caller gets the
	            // default RESULT_CANCELED and no data.
	            case 2: {
	            	finish();
			        break;
		            }
	            // Save returns delete=N, the three picker values under the keys this activity
	            // itself reads, and the label text as currently shown.
	            case 3: {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();	
					bundle.putString("delete", "N");
					int days = daysNumberPicker.getValue();
					int hours = hoursNumberPicker.getValue();
					int minutes = minutesNumberPicker.getValue();
					bundle.putInt("days", days);
					bundle.putInt("hours", hours);
					bundle.putInt("minutes", minutes);	
					bundle.putString("formattedAlertDate", selectionLabel.getText().toString());
					
		            intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
		            break;
	            	}
	    
		        case android.R.id.home: {
				     finish();
				     break;
	            	}
	            default:
	                startService = super.onOptionsItemSelected(item);
	        }
	        return startService;
	    }    
	    
	    @Override
	    public void onSaveInstanceState(Bundle savedInstanceState) {
	    	super.onSaveInstanceState(savedInstanceState);
	    	// These keys match the ones onCreate reads back when savedInstanceState is non-null.
	    	savedInstanceState.putInt("days", daysNumberPicker.getValue());
	    	savedInstanceState.putInt("hours", hoursNumberPicker.getValue());
	    	savedInstanceState.putInt("minutes", minutesNumberPicker.getValue());
	    }	    

}
