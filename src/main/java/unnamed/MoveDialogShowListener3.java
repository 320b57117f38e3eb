/*
 * Runs when an AlertDialog appears and swaps its list view's adapter for a MoveStyledAdapter
 * around the original, so every row is restyled while the items still come from the original
 * adapter.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

final class MoveDialogShowListener3 implements
        DialogInterface.OnShowListener {
    /**
     * Package-visible because MoveStyledAdapter reads the fragment's typeface through this field.
     */
    ShoppingListMenuClickListener host;

    MoveDialogShowListener3(ShoppingListMenuClickListener host) {
        this.host = host;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        ListView listView = ((AlertDialog) dialog).getListView();
        ListAdapter adapter = listView.getAdapter();
        MoveStyledAdapter newAdapter = new MoveStyledAdapter(this, adapter);
        listView.setAdapter(newAdapter);
    }
}
