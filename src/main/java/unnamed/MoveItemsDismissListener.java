package unnamed;

import android.content.DialogInterface;

/**
 * Closes the dialog on any click; the host argument is accepted but never stored.
 */
final class MoveItemsDismissListener implements DialogInterface.OnClickListener {
    MoveItemsDismissListener(ShoppingListMenuClickListener host) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }
}
