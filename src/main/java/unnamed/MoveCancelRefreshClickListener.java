/*
 * Button handler that cancels and dismisses its dialog and then calls refreshListVisibleOnly on
 * the fragment passed in, which must be non-null when the button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

public final class MoveCancelRefreshClickListener implements DialogInterface.OnClickListener {
    private ShoppingListFragment fragment;

    public MoveCancelRefreshClickListener(ShoppingListFragment host) {
        fragment = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
        fragment.refreshListVisibleOnly();
    }
}
