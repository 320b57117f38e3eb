/*
 * Scrolls the checkout activity's main ScrollView back to the top. It is meant to be posted so it
 * runs after layout.
 */
package unnamed;

import android.widget.ScrollView;

import com.ixnonix.CheckoutActivity;

public final class ScrollToTopRunnable implements Runnable {
    private CheckoutActivity activity;

    public ScrollToTopRunnable(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mainScrollView.refreshDrawableState();
        activity.mainScrollView.postInvalidate();
        // smoothScrollTo animates to the origin, and fullScroll with FOCUS_UP then moves straight
        // to the top.
        activity.mainScrollView.smoothScrollTo(0, 0);
        activity.mainScrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
