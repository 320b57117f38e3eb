/*
 * Dialog button handler that closes the dialog and then calls the fragment's
 * refreshListVisibleOnly.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

public final class DialogDismissRefreshListener implements
        DialogInterface.OnClickListener {

    private ShoppingListFragment fragment;

    public DialogDismissRefreshListener(ShoppingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        dialog.dismiss();
        fragment.refreshListVisibleOnly();
    }

}
