/*
 * Dialog button handler that only closes its dialog, calling dismiss and then cancel, and changes
 * no other state.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

public final class DismissCancelListener2 implements
        DialogInterface.OnClickListener {

    public DismissCancelListener2(ShoppingListFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        dialog.cancel();
    }

}
