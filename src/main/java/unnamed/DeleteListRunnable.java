/*
 * Finishes a list deletion. It removes the list stored in fragment.deleteListVO, reports its name,
 * and rebuilds the adapter at the current scroll spot.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ShopFragment;

import java.util.HashMap;
import java.util.Map;

public final class DeleteListRunnable implements Runnable {

    private ShopFragment fragment;

    public DeleteListRunnable(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // deleteListVO is set by the delete branches of the list menu and the options dialog.
        fragment.shoppingLists.remove(fragment.deleteListVO);
        if (fragment.deleteListVO != null) {

            Map<String, String> params = new HashMap<String, String>();
            params.put("listName", fragment.deleteListVO.getName());
            ErrorReporter.report("ShopFragment: List Deleted", params);
        }

        if (fragment.getListView() != null) {
            // Saves the first visible row and its pixel offset, so the rebuilt adapter reopens at
            // the same spot.
            int savedVisiblePosition = fragment.getListView().getFirstVisiblePosition();
            View v = fragment.getListView().getChildAt(0);
            int top = (v == null) ? 0 : (v.getTop());

            fragment.setupListAdapter(savedVisiblePosition, top);
        }

        // Clearing the field means a later run has no list left to remove.
        fragment.deleteListVO = null;
    }
}
