/*
 * A drag-sort remove listener that ignores removals and the fragment it is given.
 */
package unnamed;

import com.mobeta.android.dslv.DragSortListView;

import com.ixnonix.ShopFragment;

public final class NoOpPositionListener implements DragSortListView.RemoveListener {

    public NoOpPositionListener(ShopFragment fragment) {
    }

    @Override
    public final void remove(int position) {
    }
}
