/*
 * Dialog button listener whose onClick has an empty body; the constructor takes the edit activity
 * but stores nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.EditShoppingListActivity;

public final class NoOpDialogClickListener2 implements
        DialogInterface.OnClickListener {
    public NoOpDialogClickListener2(EditShoppingListActivity editShoppingListActivity) {
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog just closes
    }

}
