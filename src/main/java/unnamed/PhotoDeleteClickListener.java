/*
 * Removes the shopping list photo with an animation when the record's photo flag is "Y". It hides
 * the shadow at once and slides the photo layout out to the right over 500 ms. It then posts a
 * PhotoDeleteRunnable for the same delay to clear the record's photo fields and hide the layout.
 */
package unnamed;

import com.ixnonix.R;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.EditShoppingListActivity;

public final class PhotoDeleteClickListener implements
        View.OnClickListener {
    /**
     * Package-private so PhotoDeleteRunnable can reach the activity through this listener.
     */
    EditShoppingListActivity activity;

    public PhotoDeleteClickListener(EditShoppingListActivity editShoppingListActivity) {
        activity = editShoppingListActivity;
    }

    public final void onClick(View v) {
        if (activity.shoppingListEditVO != null
                && activity.shoppingListEditVO.getHasPhoto().equals("Y")) {
            activity.photoShadow.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(activity.context,
                    android.R.anim.slide_out_right);
            anim.setDuration(500);
            activity.photoLayout.startAnimation(anim);

            // The delay equals the animation's duration, so the layout is hidden and the record
            // cleared only once the slide-out has finished.
            new Handler().postDelayed(new PhotoDeleteRunnable(this),
                    anim.getDuration());
        }

    }

}
