/*
 * Takes DragSortListView remove callbacks and ignores them, so a remove gesture changes neither
 * the category list nor the adapter.
 */
package unnamed;

import com.mobeta.android.dslv.DragSortListView;

import com.ixnonix.AisleReorderActivity;

public final class AisleDismissListener implements DragSortListView.RemoveListener {
    public AisleDismissListener(AisleReorderActivity activity) {
    }

    @Override
    public final void remove(final int position) {
        // no-op
    }
}
