/*
 * Opens the activity's time picker for the tueOpenTime view, with day number 2 and 0 for opening,
 * where closing uses 1.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class TuesdayOpenTimeClickListener implements View.OnClickListener {

	private EditShoppingListActivity2 activity;
	
	public TuesdayOpenTimeClickListener(EditShoppingListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.tueOpenTime, "TUE : Opens at", 2, 0);
	}

}
