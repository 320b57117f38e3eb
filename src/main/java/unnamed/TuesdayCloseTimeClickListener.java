/*
 * Opens the activity's time picker for the tueCloseTime view, with day number 2 and 1 for closing,
 * where opening uses 0.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class TuesdayCloseTimeClickListener implements View.OnClickListener {

	private EditShoppingListActivity2 activity;
	
	public TuesdayCloseTimeClickListener(EditShoppingListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.tueCloseTime, "TUE :  Closes by", 2, 1);
	}

}
