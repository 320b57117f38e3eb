/*
 * Forwards every click to the second edit-list activity's processActionItemEvent, passing action
 * code 1 and the clicked view.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class ActionItemClickListener22 implements View.OnClickListener {

	private EditShoppingListActivity2 activity;
	
	public ActionItemClickListener22(EditShoppingListActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.processActionItemEvent(1, v);
	}

}
