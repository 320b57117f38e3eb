package unnamed;

import android.view.View;

import com.ixnonix.EditRecipeActivity;

public final class RecipeActionOneListener implements View.OnClickListener {

	private EditRecipeActivity activity;

	public RecipeActionOneListener(EditRecipeActivity activityInstance) {
		activity = activityInstance;
	}

	/**
	 * Forwards the click, tagged as action 1 with the clicked view, to the activity's
	 * processActionItemEvent, which does all the handling.
	 */
	public final void onClick(View v) {
		activity.processActionItemEvent(1, v);
	}
}
