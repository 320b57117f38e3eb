/*
 * Starts removing a card's barcode, but only when a card with a barcode is loaded. It slides the
 * barcode image out over 500 ms and posts BarcodeClearRunnable2 to run after that duration.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.EditRewardsActivity;

public final class BarcodeClickListener implements View.OnClickListener {
	EditRewardsActivity activity;
	
	public BarcodeClickListener(EditRewardsActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
			if (activity.rewardCardVO != null && activity.rewardCardVO.getBarcode() != null) {
				Animation animation = AnimationUtils.loadAnimation(activity.context, android.R.anim.slide_out_right);
				animation.setDuration(500);
				activity.barcodeImageView.startAnimation(animation);
				
		        new Handler().postDelayed(new BarcodeClearRunnable2(this),animation.getDuration());
			}
	}
}
