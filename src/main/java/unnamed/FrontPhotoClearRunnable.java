/*
 * Runs once the front photo slide-out animation has ended, marking the card as having no front
 * photo in its record and hiding the photo layout.
 */
package unnamed;

import android.view.View;

 final class FrontPhotoClearRunnable implements Runnable {
	private FrontPhotoClickListener frontListener;
	
	FrontPhotoClearRunnable(FrontPhotoClickListener frontListener) {
		this.frontListener = frontListener;
	}
	
	public final void run() {
		frontListener.activity.rewardCardVO.setHasPhoto("N");
		frontListener.activity.rewardCardVO.setPhotoLocation(null);
		frontListener.activity.rewardCardVO.setHasPhotoLocally("N");
		frontListener.activity.photoLayout.setVisibility(View.GONE);
	}
}
