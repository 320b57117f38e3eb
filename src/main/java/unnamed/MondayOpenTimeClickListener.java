/*
 * Opens the activity's time picker for the monOpenTime view, with day number 1 and 0 for opening,
 * where closing uses 1.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class MondayOpenTimeClickListener implements View.OnClickListener {

	private EditShoppingListActivity2 activity;
	
	public MondayOpenTimeClickListener(EditShoppingListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.monOpenTime, "MON : Opens at", 1, 0);
	}

}
