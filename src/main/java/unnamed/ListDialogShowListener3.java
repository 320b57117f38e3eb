/*
 * Runs when an AlertDialog appears and replaces its list view's adapter with a StyledListAdapter3
 * that wraps the original, which restyles each row while the row data stays unchanged.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class ListDialogShowListener3 implements
        DialogInterface.OnShowListener {
    /**
     * Package-visible because StyledListAdapter3 reaches the fragment's typeface through host.
     */
    ShoppingListMenuClickListener host;

    ListDialogShowListener3(ShoppingListMenuClickListener host) {
        this.host = host;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        ListView listView = ((AlertDialog) dialog).getListView();
        ListAdapter adapter = listView.getAdapter();
        StyledListAdapter3 newAdapter = new StyledListAdapter3(this, adapter);
        listView.setAdapter(newAdapter);
    }
}
