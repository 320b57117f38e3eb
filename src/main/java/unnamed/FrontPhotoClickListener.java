/*
 * Removes a reward card's front photo when clicked. It hides the shadow and slides the photo
 * layout out to the right over 500 ms. It then posts FrontPhotoClearRunnable to clear the record
 * once the animation's duration has passed.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.EditRewardsActivity;

public final class FrontPhotoClickListener implements View.OnClickListener {
	EditRewardsActivity activity;
	
	public FrontPhotoClickListener(EditRewardsActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		// With no card loaded, the click does nothing.
		if (activity.rewardCardVO != null) {
			activity.photoShadow.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(activity.context, android.R.anim.slide_out_right);
			animation.setDuration(500);
			activity.photoLayout.startAnimation(animation);
	        new Handler().postDelayed(new FrontPhotoClearRunnable(this),animation.getDuration());
	    }
	}
}
