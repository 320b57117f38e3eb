/*
 * Click handler that rebuilds the fragment's list adapter while keeping the current scroll
 * position.
 */
package unnamed;

import android.view.View;

import com.ixnonix.PantryFragment;

public final class ListRefreshClickListener implements View.OnClickListener {
    private PantryFragment fragment;

    public ListRefreshClickListener(PantryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    // Rebuild the list adapter, keeping the current scroll position.
    public final void onClick(View v) {
        int index = fragment.getListView().getFirstVisiblePosition();
        View v0 = fragment.getListView().getChildAt(0);
        // The offset is 0 when the list has no rows; otherwise it is the first row's top, which is
        // negative once that row is partly scrolled off.
        int top = (v0 == null) ? 0 : v0.getTop();

        fragment.setupListAdapter(index, top);
    }
}
