/*
 * Forwards each click to the editing activity's processActionItemEvent with code 4 and the clicked
 * view, leaving all handling to the activity.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class ActionItemSecondClickListener implements View.OnClickListener {

	private EditItemActivity activity;
	
	public ActionItemSecondClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.processActionItemEvent(4, v);
		
	}
	
	
}
