/*
 * Runs after the removal animation. It marks the edit object as having no photo at all, locally or
 * online, clears its path and hides the photo layout.
 */
package unnamed;

import android.view.View;

final class PhotoRemoveRunnable implements Runnable {
	
	private PhotoRemoveClickListener2 owner;

	PhotoRemoveRunnable(PhotoRemoveClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.shoppingListEditVO.setHasPhoto("N");
		owner.activity.shoppingListEditVO.setPhotoLocation(null);
		owner.activity.shoppingListEditVO.setHasPhotoOnline("N");
		owner.activity.shoppingListEditVO.setHasPhotoLocally("N");
		owner.activity.photoLayout.setVisibility(View.GONE);
	}

}
