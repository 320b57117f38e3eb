/*
 * Switches the list screen in and out of edit mode. While edit mode is on, the quick-edit button
 * blinks. Either way the adapter is rebuilt at the current scroll position.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.R;
import com.ixnonix.ShopFragment;

public final class EditModeClickListener3 implements View.OnClickListener {

    private ShopFragment fragment;

    public EditModeClickListener3(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        if (fragment.editMode) {
            // Passes false on leaving edit mode and true on entering it.
            fragment.mPullToRefreshAttacher.a(false);
            fragment.editMode = false;
            fragment.quickEditButton.clearAnimation();

        } else {
            fragment.mPullToRefreshAttacher.a(true);
            fragment.editMode = true;
            Animation blinkAnimation = AnimationUtils.loadAnimation(fragment.context, R.anim.blink);
            // reset makes the loaded blink animation start from its beginning.
            blinkAnimation.reset();

            // Clears any running animation first, so the blink always starts fresh.
            fragment.quickEditButton.clearAnimation();
            fragment.quickEditButton.startAnimation(blinkAnimation);
        }

        // The adapter is rebuilt after editMode changes, presumably so the rows can reflect the
        // new mode.
        int savedVisiblePosition = fragment.getListView().getFirstVisiblePosition();
        View v = fragment.getListView().getChildAt(0);
        int top = (v == null) ? 0 : (v.getTop());

        fragment.setupListAdapter(savedVisiblePosition, top);
    }
}
