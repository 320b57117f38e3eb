/*
 * Runs when an AlertDialog appears and swaps its list view's adapter for a CopyStyledAdapter that
 * wraps the original, so the rows take a new style while their data still comes from the original
 * adapter.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class CopyDialogShowListener3 implements
        DialogInterface.OnShowListener {
    /**
     * Package-visible because CopyStyledAdapter reaches the fragment's typeface through it.
     */
    ShoppingListMenuClickListener host;

    CopyDialogShowListener3(ShoppingListMenuClickListener host) {
        this.host = host;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        ListView listView = ((AlertDialog) dialog).getListView();
        ListAdapter adapter = listView.getAdapter();
        CopyStyledAdapter newAdapter = new CopyStyledAdapter(this, adapter);
        listView.setAdapter(newAdapter);
    }
}
