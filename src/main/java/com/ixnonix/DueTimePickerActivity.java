/*
 * Lets the user pick a time and returns it to the caller. It reads hour, min, title and from
 * extras, uses the title for the action bar, and shows the closed and open-all-day buttons only
 * when from is present. The button listeners receive the activity itself. Save reads the values
 * back from the picker and returns them under hour, min, hour12, ampm and formattedTime; Cancel
 * and Up finish without a result, so the caller sees RESULT_CANCELED.
 */
package com.ixnonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import net.simonvt.widget.TimePicker;

import unnamed.AllDayClickListener;
import unnamed.CloseTimeClickListener;

public class DueTimePickerActivity extends SherlockFragmentActivity {

	TimePicker mTimePicker;
	Context context;
	String TAG = "DueTimePickerActivity";
	int hour;
	int min;
	String amPM;
	Button closedButton;
	Button openAllDayButton;
	String from;
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(R.style.Theme_Sherlock_Light_Dark_AB);

		this.context = this;

		// The launching intent must carry extras; missing int keys read as 0 and missing strings
		// as null.
		Bundle bundle = getIntent().getExtras();
		this.hour = bundle.getInt("hour");
		this.min = bundle.getInt("min");
		this.title = bundle.getString("title");
		this.from = bundle.getString("from");

		// Example: hour 13 gives PM and hour 9 gives AM.
		if (hour > 12) {
			amPM = "PM";
		} else {
			amPM = "AM";
		}

		initilizeView();

	}

	private void initilizeView() {
		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowTitleEnabled(true);
		bar.setDisplayUseLogoEnabled(false);
		bar.setDisplayShowHomeEnabled(false);

		setContentView(R.layout.due_time_picker);

		// Without a title extra the default expiry title is used.
		if (title != null) {
			bar.setTitle(title);
		} else {
			bar.setTitle("Pick Expiry Time");
		}
		mTimePicker = (TimePicker) findViewById(R.id.timePicker);
		// The incoming hour and minute reach the picker before any listener is attached.
		mTimePicker.a(Integer.valueOf(hour));
		mTimePicker.b(Integer.valueOf(min));

		closedButton = (Button)findViewById(R.id.closed_button);
		openAllDayButton = (Button)findViewById(R.id.open_allday_button);

		// With no from extra both buttons are hidden; their listeners are still set but hidden
		// buttons get no taps.
		if(from == null){
			closedButton.setVisibility(View.GONE);
			openAllDayButton.setVisibility(View.GONE);
		}
		closedButton.setOnClickListener(new CloseTimeClickListener(this));
		openAllDayButton.setOnClickListener(new AllDayClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(0, 1, 1, "Cancel")
		.setIcon(R.drawable.ic_action_cancel)
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		menu.add(0, 2, 1, "Save")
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

		// Here id 1 is Cancel, unlike DatePickerActivity where 1 deletes the expiry.
		case 1:
			finish();
			result = true;
			break;

		case 2: // save
			personIntent = new Intent();
			Bundle bundle = new Bundle();

			// The values are stored in the fields and in the result bundle; only the bundle
			// reaches the caller.
			this.hour = mTimePicker.a();
			this.min = mTimePicker.c();
			int hour12 = mTimePicker.d();
			String ampmFlag = mTimePicker.e();

			bundle.putInt("hour", this.hour);
			bundle.putInt("min", this.min);
			bundle.putInt("hour12", hour12);
			bundle.putString("ampm", ampmFlag);
			bundle.putString("formattedTime", mTimePicker.f());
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
