/*
 * Runs when an AlertDialog appears and replaces its list view's adapter with a
 * CopyFragmentStyledAdapter around the original, so the rows change style but their data source
 * does not.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixnonix.ShoppingListFragment;

public final class CopyFragmentDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Package-visible because CopyFragmentStyledAdapter reads tfLight through this field on every
     * getView.
     */
    ShoppingListFragment fragment;

    public CopyFragmentDialogShowListener(ShoppingListFragment host) {
        fragment = host;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        ListView listView = ((AlertDialog) dialog).getListView();
        ListAdapter adapter = listView.getAdapter();
        CopyFragmentStyledAdapter newAdapter = new CopyFragmentStyledAdapter(this, adapter);
        listView.setAdapter(newAdapter);
    }
}
