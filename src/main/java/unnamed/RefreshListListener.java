/*
 * On click, closes the dialog and then asks the fragment to run refreshListVisibleOnly.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.PantryFragment;

public final class RefreshListListener implements DialogInterface.OnClickListener {
    private PantryFragment fragment;

    public RefreshListListener(PantryFragment pantryFragment) {
        this.fragment = pantryFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
        this.fragment.refreshListVisibleOnly();
    }
}
