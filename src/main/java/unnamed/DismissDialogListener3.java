/*
 * Button handler that closes its dialog by cancelling and then dismissing it, and does nothing
 * else.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener {
    DismissDialogListener3(ShoppingListMenuClickListener host) {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }
}
