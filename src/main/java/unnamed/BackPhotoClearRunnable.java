/*
 * Runs once the back photo slide-out animation has ended, marking the card as having no back photo
 * in its record and hiding the back photo layout.
 */
package unnamed;

import android.view.View;

 final class BackPhotoClearRunnable implements Runnable {
	private BackPhotoClickListener backListener;
	
	BackPhotoClearRunnable(BackPhotoClickListener backListener) {
		this.backListener = backListener;
	}
	
	public final void run() {
		backListener.activity.rewardCardVO.setHasBackPhoto("N");
		backListener.activity.rewardCardVO.setBackPhotoLocation(null);
		backListener.activity.rewardCardVO.setHasBackPhotoLocally("N");
		backListener.activity.backPhotoLayout.setVisibility(View.GONE);
	}
}
