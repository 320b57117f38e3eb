/*
 * Opens the activity's time picker for the wedCloseTime view, passing day number 3 and 1 for
 * closing, where opening uses 0.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class WednesdayCloseTimeClickListener implements View.OnClickListener {

	private EditShoppingListActivity2 activity;
	
	public WednesdayCloseTimeClickListener(EditShoppingListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.wedCloseTime, "WED :  Closes by", 3, 1);
	}

}
