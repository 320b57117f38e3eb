/*
 * Handles the confirm button of a single-choice list dialog. It reads which row is checked and
 * maps that row to a ShoppingListSelectionVO from the list given at construction. Every item id in
 * the fragment's itemSelections is then copied into that target through the DAO's copyToList.
 * Finally it starts a sync, refreshes the fragment with refreshListAll and asks the hosting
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

public final class CopyItemsDialogClickListener implements DialogInterface.OnClickListener {
    private ShoppingListFragment fragment;
    /**
     * Must be in the same order as the dialog's rows, because the checked position indexes into it
     * directly.
     */
    private final List selectionList;

    public CopyItemsDialogClickListener(ShoppingListFragment host, List selections) {
        this.fragment = host;
        selectionList = selections;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();

        ListView srcListView = ((AlertDialog) dialog).getListView();
        // Returns -1 (ListView.INVALID_POSITION) when no row is checked; in that case nothing is
        // copied, synced or refreshed.
        int selected = srcListView.getCheckedItemPosition();

        if (selected != -1) {
            ShoppingListSelectionVO shoppingListSelection = (ShoppingListSelectionVO) selectionList.get(selected);
            long shoppingListSelectionId = shoppingListSelection.getId();

            long shoppingListId = fragment.listId;

            // Each element is cast to a boxed Long item id. An empty itemSelections copies nothing
            // but still syncs and refreshes.
            for (Iterator localIterator = fragment.itemSelections.iterator(); localIterator.hasNext(); ) {
                long itemId = (((Long) localIterator.next()));

                fragment.shoppingListDAO.
                        copyToList
                                (itemId, shoppingListId,
                                        shoppingListSelectionId);
            }

            Utility.startPostNewSync(fragment.context);

            fragment.refreshListAll();

            // The cast requires the fragment to be hosted by a ShoppingListMainActivity; any other
            // host throws ClassCastException here.
            ShoppingListMainActivity activity = (ShoppingListMainActivity) fragment.getActivity();
            activity.refreshView(fragment.position);
        }
    }
}
