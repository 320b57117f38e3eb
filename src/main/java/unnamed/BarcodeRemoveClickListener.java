/*
 * Removes an item's barcode with an animation. A click slides the barcode row out to the right,
 * and once the 500 ms animation has run, a posted runnable clears the barcode data and hides the
 * row.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.EditItemActivity;

public final class BarcodeRemoveClickListener implements View.OnClickListener {
	/**
	 * Package-visible so the posted clearing runnable can reach the activity.
	 */
	EditItemActivity activity;
	
	public BarcodeRemoveClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {
		
        // The click does nothing when there is no edited item or the item has no barcode text.
        if ((activity.editItemVO != null) && (activity.editItemVO.getBarcodeTxt() != null)) {
        	activity.barcodeShadow.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(activity.context, android.R.anim.slide_out_right);
            animation.setDuration(500L);
            
            activity.barcodeLayout.startAnimation(animation);
            
            Handler handler = new Handler();
            
            // The delay equals the animation duration, so the data is cleared only after the slide
            // has finished.
            handler.postDelayed(new BarcodeClearRunnable(this), animation.getDuration());
            
        }

	}
}
