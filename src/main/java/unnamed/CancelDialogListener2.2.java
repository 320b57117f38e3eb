package unnamed;

import android.content.DialogInterface;

/**
 * Closes the dialog on any click; the host argument is accepted but never stored.
 */
final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    CancelDialogListener2(ShoppingListMenuClickListener host) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }
}
