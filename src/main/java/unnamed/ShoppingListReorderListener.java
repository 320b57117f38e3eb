/*
 * Applies a drag-and-drop reorder to the fragment's list and to its adapter, and saves the new
 * order in the background.
 */
package unnamed;

import com.mobeta.android.dslv.DragSortListView;

import com.ixnonix.ShopFragment;
import com.ixnonix.model.ShoppingListVO;

public final class ShoppingListReorderListener implements DragSortListView.DropListener {

    private ShopFragment fragment;

    public ShoppingListReorderListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void drop(int from, int to) {

        if (from == to) {
            // Dropping a row in place changes nothing, so no save runs.
            return;
        }

        ShoppingListVO it = fragment.shoppingLists.get(from);
        fragment.shoppingLists.remove(it);
        // Removing the item and then inserting it at to puts it at index to of the final list. For
        // example, [A,B,C] moved from 0 to 2 becomes [B,C,A].
        fragment.shoppingLists.add(to, it);

        // Runs after shoppingLists is reordered, since the task writes order ids from that list.
        new UpdateListOrderTask(fragment).execute(new String[]{""});

        // Mirrors the same move in the adapter, so the visible rows match without a full rebuild.
        final Object item = fragment.adapter.getItem(from);
        fragment.adapter.remove(item);
        fragment.adapter.insert(item, to);
    }
}
