package unnamed;

import android.view.View;

/**
* Clears the recipe photo and hides its layout once the removal animation has run
*/
final class PhotoRemovalTask implements Runnable {
	
	private PhotoRemoveListener owner;
	
	PhotoRemovalTask(PhotoRemoveListener owner) {
		this.owner = owner;
	}
	
	public final void run() {
		
		// All four photo fields are reset together so the recipe no longer claims a photo
		// anywhere.
		owner.activity.recipeVO.setHasPhoto("N");
		owner.activity.recipeVO.setPhotoLocation(null);
		owner.activity.recipeVO.setHasPhotoOnline("N");
		owner.activity.recipeVO.setHasPhotoLocally("N");
		
		owner.activity.photoLayout.setVisibility(View.GONE);
	}
}
