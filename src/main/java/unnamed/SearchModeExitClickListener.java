/*
 * Click handler that leaves search-add mode and rebuilds the list at the same scroll position.
 */
package unnamed;

import android.view.View;

import com.ixnonix.PantryFragment;

public final class SearchModeExitClickListener implements View.OnClickListener {
    private PantryFragment fragment;

    public SearchModeExitClickListener(PantryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    // Exit "ADD" mode, when in 'search' mode and adding a NEW item
    public final void onClick(View v) {
        // The flag is cleared before the rebuild, so setupListAdapter sees search-add mode already
        // off.
        fragment.inSearchAddMode = false;
        int index = fragment.getListView().getFirstVisiblePosition();
        View v0 = fragment.getListView().getChildAt(0);
        // With no visible row, the offset falls back to 0.
        int top = (v0 == null) ? 0 : v0.getTop();

        fragment.setupListAdapter(index, top);
    }
}
