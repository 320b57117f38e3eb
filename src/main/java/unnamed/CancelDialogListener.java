package unnamed;

import android.content.DialogInterface;

/**
 * Cancel button of the CategoryPopupMenuListener dialogs. It only cancels and dismisses the
 * dialog.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(final CategoryPopupMenuListener listener) {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        dialog.dismiss();
    }
}
