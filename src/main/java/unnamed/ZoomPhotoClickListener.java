/*
 * Opens the full-size photo screen on click with the recipe's photo location under photoLocation,
 * without waiting for a result; the location is null after PhotoRemovalTask has run.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditRecipeActivity;
import com.ixnonix.ZoomPhotoActivity;

public final class ZoomPhotoClickListener implements View.OnClickListener {
	
	private EditRecipeActivity activity;

	public ZoomPhotoClickListener(EditRecipeActivity eActivity) {
		activity = eActivity;
	}

	public final void onClick(View v) {
		
		Intent intent = new Intent(activity.context,ZoomPhotoActivity.class);
		Bundle b1 = new Bundle();
		b1.putString("photoLocation", activity.recipeVO.getPhotoLocation());
		intent.putExtras(b1);
		activity.startActivity(intent);
	}
}
