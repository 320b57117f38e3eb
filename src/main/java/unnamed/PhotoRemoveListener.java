/*
 * Removes the recipe photo on click only when hasPhoto is "Y": the shadow hides at once and the
 * photo layout slides out right over 500 ms.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.EditRecipeActivity;

public final class PhotoRemoveListener implements View.OnClickListener {

	/**
	 * Package-visible so PhotoRemovalTask can reach the recipe and photo layout.
	 */
	EditRecipeActivity activity;
	
	public PhotoRemoveListener(EditRecipeActivity activityInstance) {
	
		activity = activityInstance;
	}

	public final void onClick(View v) {
		
		if (activity.recipeVO.getHasPhoto().equals("Y")) {
		
			activity.photoShadow.setVisibility(View.GONE);
			
			Animation animation = AnimationUtils.loadAnimation(activity.context,
					android.R.anim.slide_out_right);
			animation.setDuration(500);
			activity.photoLayout.startAnimation(animation);

			final Handler mHandler;

			mHandler = new Handler();
			// The delay reads back the 500 ms duration, so the task clears the photo fields and
			// hides the layout only once the slide has run.
			mHandler.postDelayed(new PhotoRemovalTask(this), animation.getDuration());
		}
	}
}
