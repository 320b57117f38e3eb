/*
 * Opens the date picker for the pantry item's expiry on click, passing year, month and day as
 * extras and starting it for result with request code 1.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.DatePickerActivity;
import com.ixnonix.EditPantryActivity;

import java.util.Calendar;

public final class ExpiryDatePickerListener implements View.OnClickListener {

	private EditPantryActivity activity;
	
	private final Context context;
	
	public ExpiryDatePickerListener(EditPantryActivity eActivity, Context context) {
		activity = eActivity;
		
		this.context = context;
	}
	
	public final void onClick(View v) {
		
		Intent intent = new Intent(context, DatePickerActivity.class);
		Bundle b1 = new Bundle();
		
		// With no expiry set, today's date is first written into the activity's year, month and
		// day fields, so those fields match what the picker shows; otherwise the values already in
		// those fields are sent unchanged.
		if (activity.pantryVO.getExpirySet().equals("N")) {
		
			final Calendar c = Calendar.getInstance();
			
			activity.year = c.get(Calendar.YEAR);
		    activity.month = c.get(Calendar.MONTH);
		    activity.day = c.get(Calendar.DAY_OF_MONTH);
			
		    b1.putInt("year", activity.year);
		    // Calendar.MONTH counts from 0, so March is sent as 2.
		    b1.putInt("month", activity.month);
		    b1.putInt("day", activity.day);
		    intent.putExtras(b1);
			
		    activity.startActivityForResult(intent, 1);
			
		} else {
			
			Calendar cal = Calendar.getInstance();
			
			b1.putInt("year", activity.year);
		    b1.putInt("month", activity.month);
		    b1.putInt("day", activity.day);
		    intent.putExtras(b1);
		    activity.startActivityForResult(intent, 1);
			
		}
	}
}
