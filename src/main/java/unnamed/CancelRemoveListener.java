package unnamed;

import android.content.DialogInterface;

/**
 * Cancel button of the remove-category dialog. It cancels and dismisses the dialog and changes
 * nothing else.
 */
final class CancelRemoveListener implements DialogInterface.OnClickListener {
    CancelRemoveListener(final RemoveCategoryListener listener) {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
        dialog.dismiss();

    }
}
