/*
 * Opens the activity's time picker for the wedOpenTime view, with day number 3 and 0 for opening,
 * where closing uses 1.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class WednesdayOpenTimeClickListener implements View.OnClickListener {

	private EditShoppingListActivity2 activity;
	
	public WednesdayOpenTimeClickListener(EditShoppingListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.wedOpenTime, "WED : Opens at", 3, 0);
	}

}
