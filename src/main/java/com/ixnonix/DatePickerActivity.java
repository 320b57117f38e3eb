/*
 * Lets the user pick an expiry date and reports it back to the calling activity. It starts from
 * the year, month and day extras, with the month zero-based as DatePicker expects, and shows them
 * in a label through showFormattedDate. The picker change listener and the today and tomorrow
 * button listeners receive the activity itself, and it exposes datePicker, the date fields and
 * showFormattedDate publicly. Save returns the picked date, a formatted string and delete "N";
 * Delete Expiry returns only delete "Y"; Cancel and Up finish without a result, so the caller sees
 * RESULT_CANCELED.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.DatePickerChangedListener;
import unnamed.TodayClickListener;
import unnamed.TomorrowClickListener;

public class DatePickerActivity extends SherlockFragmentActivity {

	Context context;
	String TAG = "DueTimePickerActivity";
	public DatePicker datePicker;
	public int year;
	public int month;
	public int day;
	String amPM;
	TextView dateSelectedLabel;
	Button todayDateButton;
	Button tomorrowDateButton;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(R.style.Theme_Sherlock_Light_Dark_AB);

		this.context = this;

		// The launching intent must carry extras; any missing key reads as 0.
		Bundle bundle = getIntent().getExtras();
		this.year = bundle.getInt("year");
		this.month = bundle.getInt("month");
		this.day = bundle.getInt("day");

		initilizeView();
	
	}


	private void initilizeView() {
		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowTitleEnabled(true);
		bar.setDisplayUseLogoEnabled(false);
		bar.setDisplayShowHomeEnabled(false);

		setContentView(R.layout.date_picker);

		bar.setTitle("Pick Expiry Date");

		datePicker  = (DatePicker) findViewById(R.id.date_picker);
		todayDateButton = (Button)findViewById(R.id.todays_date_button);
		tomorrowDateButton = (Button)findViewById(R.id.tomorrows_date_button);
		dateSelectedLabel = (TextView)findViewById(R.id.date_selected_label);

		// The label view must be found before this point, because showFormattedDate writes to it
		// and the listeners may call it.
		datePicker.init(year, month, day, new DatePickerChangedListener(this));

		showFormattedDate(day, month, year);
		todayDateButton.setOnClickListener(new TodayClickListener(this));
		tomorrowDateButton.setOnClickListener(new TomorrowClickListener(this));
	
	}

	/**
	 * The month is zero-based and the time is set to midnight, so only the date parts show in the
	 * "EEE, dd MMM yyyy" label.
	 */
	public final void showFormattedDate(int day, int month, int year) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, day, 0,0, 0);
		Date date = cal.getTime();
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault());
		dateSelectedLabel.setText(dateFormat.format(date));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item ids 1, 2 and 3 are the cases onOptionsItemSelected switches on.
		menu.add(0, 1, 1, "Delete Expiry")
		.setTitle("Delete Expiry")
		.setIcon(R.drawable.ic_action_cancel)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		menu.add(0, 2, 1, "Cancel")
		.setIcon(R.drawable.ic_action_cancel)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		menu.add(0, 3, 1, "Save")
		.setIcon(R.drawable.ic_action_tick)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent personIntent;
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true; // I am done with this callback
			break;

		case 1: // delete expiry
			personIntent = new Intent();
			Bundle b = new Bundle();
			// Only the delete flag is returned; the caller gets no date keys in this case.
			b.putString("delete", "Y");
			personIntent.putExtras(b);
			setResult(Activity.RESULT_OK, personIntent);
			finish();
			result = true;
			break;

		case 2: // cancel
			// Finishing without setResult leaves the result as RESULT_CANCELED.
			finish();
			result = true;
			break;

		case 3: // save
			personIntent = new Intent();
			Bundle bundle = new Bundle();

			// The returned date is read back from the picker, not from the fields, so it matches
			// what is on screen whatever the listeners did.
			this.year = datePicker.getYear();
			this.month = datePicker.getMonth();
			this.day = datePicker.getDayOfMonth();

			Calendar cal = Calendar.getInstance();
			cal.set(year, month, day, 0,0, 0);
			Date date = cal.getTime();

			SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
			showFormattedDate(day, month, year);

			bundle.putInt("year", this.year);
			bundle.putInt("month", this.month);
			bundle.putInt("day", this.day);
			// The returned text uses "dd MMM yyyy" without the weekday, unlike the label.
			bundle.putString("formattedDate", dateFormat.format(date));
			bundle.putString("delete", "N");
			personIntent.putExtras(bundle);
			setResult(Activity.RESULT_OK, personIntent);

			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;

	}
}
