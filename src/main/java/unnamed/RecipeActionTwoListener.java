package unnamed;

import android.view.View;

import com.ixnonix.EditRecipeActivity;

public final class RecipeActionTwoListener implements View.OnClickListener {
	
	private EditRecipeActivity activity;

	public RecipeActionTwoListener(EditRecipeActivity activityInstance) {
		activity = activityInstance;
	}
	
	/**
	 * Passes the click to the activity's processActionItemEvent as action 2 along with the clicked
	 * view; this listener does no handling itself.
	 */
	public final void onClick(View v) {
		activity.processActionItemEvent(2, v);
	}
}
