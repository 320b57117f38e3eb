/*
 * Runs after the slide-out started by PhotoDeleteClickListener. It sets the shopping list record's
 * photo flags to "N", clears its photo location and hides the photo layout.
 */
package unnamed;

import android.view.View;

final class PhotoDeleteRunnable implements Runnable {
    private PhotoDeleteClickListener owner;

    PhotoDeleteRunnable(PhotoDeleteClickListener photoDeleteClickListener) {
        owner = photoDeleteClickListener;
    }

    @Override
    public final void run() {
        owner.activity.shoppingListEditVO.setHasPhoto("N");
        owner.activity.shoppingListEditVO
                .setPhotoLocation(null);
        owner.activity.shoppingListEditVO
                .setHasPhotoOnline("N");
        owner.activity.shoppingListEditVO
                .setHasPhotoLocally("N");
        owner.activity.photoLayout.setVisibility(View.GONE);
    }

}
