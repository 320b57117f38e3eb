/*
 * Opens the due-time picker on click and starts it for result with request code 2, so the
 * activity's result handling must check that code to read the chosen time.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.DueTimePickerActivity;
import com.ixnonix.EditPantryActivity;

public final class DueTimePickerListener implements View.OnClickListener {

	private EditPantryActivity activity;

	private final Context context;
	
	public DueTimePickerListener(EditPantryActivity eActivity, Context context) {
		activity = eActivity;
		
		this.context = context;
	}
	
	public final void onClick(View v) {
		
		// When no expiry is set ("N"), the picker starts at 7:30; any other value sends the item's
		// stored hour and minute. getExpirySet must not return null, or equals throws.
		if (activity.pantryVO.getExpirySet().equals("N")) {
			Intent intent = new Intent(context, DueTimePickerActivity.class);
			Bundle b1 = new Bundle();
			b1.putInt("hour", 7);
			b1.putInt("min", 30);
			intent.putExtras(b1);
			activity.startActivityForResult(intent, 2);	
		} else  {
			Intent intent = new Intent(context, DueTimePickerActivity.class);
			Bundle b1 = new Bundle();
			b1.putInt("hour", activity.pantryVO.getExpiryHour());
			b1.putInt("min", activity.pantryVO.getExpiryMinute());
			intent.putExtras(b1);
			activity.startActivityForResult(intent, 2);
		}
	}
}
