/*
 * Removes an item's photo with an animation. A click slides the photo row out to the right, and
 * after the 500 ms animation a posted runnable clears the photo fields and hides the row.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.EditItemActivity;

public final class PhotoRemoveClickListener implements View.OnClickListener {
	/**
	 * Package-visible so the posted clearing runnable can reach the activity.
	 */
	EditItemActivity activity;
	
	public PhotoRemoveClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {
		
        // The click is ignored unless an item exists and its hasPhoto flag is "Y".
        if ((activity.editItemVO != null) && (activity.editItemVO.getHasPhoto().equals("Y"))) {
        	activity.photoShadow.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(activity.context, android.R.anim.slide_out_right);
            animation.setDuration(500L);
            
            activity.photoLayout.startAnimation(animation);
            
            Handler handler = new Handler();
            
            // The delay equals the animation duration, so the fields are cleared only after the
            // slide has finished.
            handler.postDelayed(new PhotoClearRunnable(this), animation.getDuration());
		}

	}
}
