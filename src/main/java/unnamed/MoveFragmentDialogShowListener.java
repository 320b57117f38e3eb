/*
 * Runs when an AlertDialog appears and installs a MoveFragmentStyledAdapter around the list view's
 * current adapter, changing only how the rows look, not what they contain.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixnonix.ShoppingListFragment;

public final class MoveFragmentDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Package-visible because MoveFragmentStyledAdapter reads tfLight through it each time a row
     * is drawn.
     */
    ShoppingListFragment fragment;

    public MoveFragmentDialogShowListener(ShoppingListFragment host) {
        fragment = host;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        ListView listView = ((AlertDialog) dialog).getListView();
        ListAdapter adapter = listView.getAdapter();
        MoveFragmentStyledAdapter newAdapter = new MoveFragmentStyledAdapter(this, adapter);
        listView.setAdapter(newAdapter);
    }
}
