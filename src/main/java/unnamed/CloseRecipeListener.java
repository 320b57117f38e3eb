/*
 * Ends the recipe editing screen when its view is clicked; the only step is finishing the stored
 * activity.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditRecipeActivity;

public final class CloseRecipeListener implements View.OnClickListener {

	private EditRecipeActivity activity;

	public CloseRecipeListener(EditRecipeActivity activityInstance) {
		activity = activityInstance;
	}

	public final void onClick(View v) {
		
		activity.finish();
	}
}
