/*
 * Forwards every click on its view to the edit-list activity's processActionItemEvent, passing
 * action code 4 and the clicked view.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity;

public final class ActionItemClickListener2 implements View.OnClickListener {

	private EditShoppingListActivity activity;
	
	public ActionItemClickListener2(EditShoppingListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.processActionItemEvent(4, v);
	}

}
