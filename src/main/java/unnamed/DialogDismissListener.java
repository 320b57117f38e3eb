/*
 * Closes the move dialog and does nothing else; it holds no state and treats every button the same
 * way.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    DialogDismissListener(MoveMenuDialogListener parent) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();
    }
}
