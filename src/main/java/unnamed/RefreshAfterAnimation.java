/*
 * Rebuilds the pantry list after RemoveItemListener's slide-out delay, keeping the scroll
 * position.
 */
package unnamed;

import android.view.View;

final class RefreshAfterAnimation implements Runnable {
    private RemoveItemListener parent;

    RefreshAfterAnimation(RemoveItemListener removeItemListener) {
        this.parent = removeItemListener;
    }

    @Override
    public final void run() {
        // The first visible row index and its top offset (0 when there are no children) let
        // setupListAdapter restore the spot.
        int i = this.parent.fragment.getListView().getFirstVisiblePosition();
        View firstView = this.parent.fragment.getListView().getChildAt(0);
        int j = firstView != null ? firstView.getTop() : 0;
        this.parent.fragment.setupListAdapter(i, j);
    }
}
