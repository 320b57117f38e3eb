/*
 * Ends the editing activity with finish on each click of the attached view, with no save or check
 * first.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class FinishSecondClickListener implements View.OnClickListener {

	private EditItemActivity activity;
	
	public FinishSecondClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.finish();
		
	}
	
}
