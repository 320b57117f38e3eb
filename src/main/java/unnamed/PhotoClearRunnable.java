/*
 * Runs once the photo slide-out animation ends: marks the item as having no photo online or
 * locally, clears its location and hides the photo row.
 */
package unnamed;

import android.view.View;

final class PhotoClearRunnable implements Runnable {
	private PhotoRemoveClickListener owner;
	
	PhotoClearRunnable(PhotoRemoveClickListener owner ) {
		this.owner = owner;
	}
	
	public final void run() {
    	this.owner.activity.editItemVO.setHasPhoto("N");
    	this.owner.activity.editItemVO.setPhotoLocation(null);
    	this.owner.activity.editItemVO.setHasPhotoOnline("N");
    	this.owner.activity.editItemVO.setHasPhotoLocally("N");    	
    	this.owner.activity.photoLayout.setVisibility(View.GONE);
	}

 
}
