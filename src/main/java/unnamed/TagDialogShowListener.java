/*
 * Runs when an AlertDialog appears and puts a TagStyledAdapter around its list view's current
 * adapter, so each row is drawn in the fragment's style without changing the list's contents.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixnonix.ShoppingListFragment;

public final class TagDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Package-visible because TagStyledAdapter reads the fragment's tfLight typeface through this
     * field.
     */
    ShoppingListFragment fragment;

    public TagDialogShowListener(ShoppingListFragment host) {
        fragment = host;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        ListView listView = ((AlertDialog) dialog).getListView();
        ListAdapter adapter = listView.getAdapter();
        TagStyledAdapter newAdapter = new TagStyledAdapter(this, adapter);
        listView.setAdapter(newAdapter);
    }
}
