/*
 * Confirm button of the move dialog: turns the checked states in selections into the fragment's
 * itemSelections, then opens the pantry location dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class ApplySelectionsListener implements DialogInterface.OnClickListener {
    private MoveMenuDialogListener host;

    ApplySelectionsListener(MoveMenuDialogListener parent) {
        host = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();

        // Must be set before the location dialog is shown, since PantryLocationMoveListener reads
        // itemSelections.
        host.pantryFragment.itemSelections = host.pantryFragment.extractSelectionsIntoItemData(host.pantryFragment.selections);

        host.pantryFragment.showPantryLocationSelectionsDialog();
    }
}
