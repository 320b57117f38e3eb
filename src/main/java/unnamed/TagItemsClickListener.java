/*
 * Confirm handler for a single-choice tag dialog. The checked row indexes fragment.listTags, and
 * that entry's timestamp field is used as the tag id that assignAisleTagForItem gives to every
 * item id in itemSelections for this list. It then starts a sync, saves "Tag" as the list's sort
 * type, calls refreshListAll, and asks the hosting ShoppingListMainActivity to refresh this
 * fragment's position.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

import java.util.Iterator;

public final class TagItemsClickListener implements DialogInterface.OnClickListener {
    private ShoppingListFragment fragment;

    public TagItemsClickListener(ShoppingListFragment host) {
        this.fragment = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();

        ListView srcListView = ((AlertDialog) dialog).getListView();
        // -1 (ListView.INVALID_POSITION) means no row is checked; then no tag is assigned and the
        // sort type stays as it was.
        int selected = srcListView.getCheckedItemPosition();

        if (selected != -1) {
            // fragment.listTags must be in the same order as the dialog's rows, because the
            // checked position indexes it directly.
            TimedText shoppingListTag = fragment.listTags.get(selected);
            long shoppingListTagId = shoppingListTag.timestamp;

            // Every element must be a boxed Long item id. An empty set assigns nothing, but the
            // sync, sort change and refresh still run.
            for (Iterator localIterator = fragment.itemSelections.iterator(); localIterator.hasNext(); ) {
                long itemId = (((Long) localIterator.next()));
                fragment.shoppingListDAO.
                        assignAisleTagForItem(itemId, fragment.listId,
                                shoppingListTagId);
            }


            Utility.startPostNewSync(fragment.context);

            fragment.shoppingListDAO.saveListSortType(fragment.listId, "Tag");

            fragment.refreshListAll();

            // Throws ClassCastException unless the fragment is hosted by a
            // ShoppingListMainActivity.
            ShoppingListMainActivity activity = (ShoppingListMainActivity) fragment.getActivity();
            activity.refreshView(fragment.position);
        }
    }
}
