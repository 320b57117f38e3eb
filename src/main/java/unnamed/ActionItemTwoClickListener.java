/*
 * Forwards a click to the edit-item screen's action-item handler, tagging it as action 2 and
 * passing the clicked view along.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class ActionItemTwoClickListener implements View.OnClickListener {
	private EditItemActivity activity;
	
	public ActionItemTwoClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {
		activity.processActionItemEvent(2, paramView);
	}
}
