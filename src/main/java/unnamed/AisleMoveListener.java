/*
 * Applies a finished drag on the reorder screen. The moved category is taken out of the activity's
 * categoryList and inserted at the target index, and the same move is made on the adapter's items
 * so both stay in the same order.
 */
package unnamed;

import com.mobeta.android.dslv.DragSortListView;

import com.ixnonix.AisleReorderActivity;
import com.ixnonix.model.CategoryVO;

public final class AisleMoveListener implements DragSortListView.DropListener {

    private AisleReorderActivity activity;

    public AisleMoveListener(AisleReorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void drop(final int from, final int to) {
        // A drop back onto its own slot changes nothing.
        if (from != to) {
            // Removing and then inserting shifts the items in between. For example, [A,B,C,D] with
            // from 1 and to 3 becomes [A,C,D,B].
            CategoryVO category = activity.categoryList.get(from);
            activity.categoryList.remove(category);
            activity.categoryList.add(to, category);
            Object item = activity.adapter.getItem(from);
            activity.adapter.remove(item);
            activity.adapter.insert(item, to);
        }
    }
}
