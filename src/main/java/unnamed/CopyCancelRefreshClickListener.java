/*
 * Button handler that cancels and dismisses its dialog and then calls refreshListVisibleOnly on
 * the fragment given to its constructor, which must not be null at click time.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

public final class CopyCancelRefreshClickListener implements DialogInterface.OnClickListener {
    private ShoppingListFragment fragment;

    public CopyCancelRefreshClickListener(ShoppingListFragment host) {
        fragment = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
        fragment.refreshListVisibleOnly();
    }
}
