/*
 * Stores each tick of a multi-choice list dialog in the fragment's selections array, which other
 * listeners read back later.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.PantryFragment;

public final class ListSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
    private PantryFragment fragment;

    public ListSelectionListener(PantryFragment pantryFragment) {
        this.fragment = pantryFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which indexes the dialog's rows, so selections must cover every row.
        this.fragment.selections[which] = isChecked;
    }
}
