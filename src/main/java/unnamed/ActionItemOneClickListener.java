/*
 * Forwards a click to the edit-item screen's action-item handler, tagging it as action 1 and
 * passing the clicked view along.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class ActionItemOneClickListener implements View.OnClickListener {
	private EditItemActivity activity;
	
	public ActionItemOneClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {
		activity.processActionItemEvent(1, paramView);
	}
}
