/*
 * Rebuilds the pantry list after the slide-out delay set by AddPantryItemListener, keeping the
 * user's scroll position.
 */
package unnamed;

import android.view.View;

final class AddRefreshRunnable implements Runnable {
    private AddPantryItemListener parent;

    AddRefreshRunnable(AddPantryItemListener addPantryItemListener) {
        this.parent = addPantryItemListener;
    }

    @Override
    public final void run() {
        // The first visible row index plus the top offset of the first child (0 if there is none)
        // lets setupListAdapter restore the exact spot.
        int firstVisiblePosition = this.parent.fragment.getListView().getFirstVisiblePosition();
        View firstView = this.parent.fragment.getListView().getChildAt(0);
        int someOffset = firstView == null ? 0 : firstView.getTop();
        this.parent.fragment.setupListAdapter(firstVisiblePosition, someOffset);
    }
}
