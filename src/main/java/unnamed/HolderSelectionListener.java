/*
 * Records each tick in the move dialog's multi-choice list into the fragment's shared selections
 * array.
 */
package unnamed;

import android.content.DialogInterface;

final class HolderSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
    private MoveMenuDialogListener host;

    HolderSelectionListener(MoveMenuDialogListener parent) {
        host = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the row index, so selections must be at least as long as the dialog's list.
        host.pantryFragment.selections[which] = isChecked;
    }
}
