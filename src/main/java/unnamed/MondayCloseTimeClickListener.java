/*
 * Opens the activity's time picker for the monCloseTime view, with day number 1 and 1 for closing,
 * where opening uses 0.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class MondayCloseTimeClickListener implements View.OnClickListener {

	private EditShoppingListActivity2 activity;
	
	public MondayCloseTimeClickListener(EditShoppingListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.processTimeAndShowTimePicker(activity.monCloseTime, "MON : Closes by", 1, 1);
	}

}
