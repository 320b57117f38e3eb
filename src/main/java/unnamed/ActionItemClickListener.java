/*
 * Forwards each click on the attached view to the editing activity's processActionItemEvent,
 * passing code 3 together with the clicked view.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class ActionItemClickListener implements View.OnClickListener {

	private EditItemActivity activity;
	
	public ActionItemClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.processActionItemEvent(3, v);
		
	}
	
}
