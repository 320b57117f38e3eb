/*
 * Records each checkbox toggle of a multi-choice dialog into the fragment's selections array at
 * the row's index; the array must have at least as many entries as the dialog has rows.
 */
package unnamed;

import android.content.DialogInterface;

final class CopySelectionListener3 implements DialogInterface.OnMultiChoiceClickListener {
    private ShoppingListMenuClickListener host;

    CopySelectionListener3(ShoppingListMenuClickListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        host.fragment.selections[which] = isChecked;
    }
}
