/*
 * Confirm handler for a single-choice list dialog. The checked row indexes the
 * ShoppingListSelectionVO list given at construction, and the DAO's moveItemToShoppingList moves
 * each item id in the fragment's itemSelections from the fragment's list into the selected one.
 * After the loop it starts a sync, calls refreshListAll, and asks the hosting
 * ShoppingListMainActivity to refresh this fragment's position.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;
import com.ixnonix.model.ShoppingListSelectionVO;

import java.util.Iterator;
import java.util.List;

public final class MoveItemsDialogClickListener implements DialogInterface.OnClickListener {
    private ShoppingListFragment fragment;
    /**
     * Must match the dialog's row order, because the checked position is used as an index into it.
     */
    private final List selectionList;

    public MoveItemsDialogClickListener(ShoppingListFragment host, List selections) {
        this.fragment = host;
        selectionList = selections;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();

        ListView srcListView = ((AlertDialog) dialog).getListView();
        // -1 (ListView.INVALID_POSITION) means no row is checked; the whole move, sync and refresh
        // is then skipped.
        int selected = srcListView.getCheckedItemPosition();

        if (selected != -1) {
            ShoppingListSelectionVO shoppingListSelection = (ShoppingListSelectionVO) selectionList.get(selected);
            long shoppingListSelectionId = shoppingListSelection.getId();
            long shoppingListId = fragment.listId;

            // Elements are boxed Long item ids and are unboxed with longValue. An empty
            // itemSelections moves nothing but still triggers the sync and refresh below.
            for (Iterator localIterator = fragment.itemSelections.iterator(); localIterator.hasNext(); ) {
                long itemId = (((Long) localIterator.next()).longValue());
                fragment.shoppingListDAO.
                        moveItemToShoppingList
                                (itemId, shoppingListId,
                                        shoppingListSelectionId);
            }

            Utility.startPostNewSync(fragment.context);
            fragment.refreshListAll();
            // The host activity must be a ShoppingListMainActivity, or this cast throws
            // ClassCastException.
            ShoppingListMainActivity activity = (ShoppingListMainActivity) fragment.getActivity();
            activity.refreshView(fragment.position);
        }
    }
}
