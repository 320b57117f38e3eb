/*
 * Multi-choice listener that writes each row's checked state into the fragment's selections array
 * at that row's index; the array must cover every row in the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

public final class FragmentSelectionListener2 implements DialogInterface.OnMultiChoiceClickListener {
    private ShoppingListFragment fragment;

    public FragmentSelectionListener2(ShoppingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        fragment.selections[which] = isChecked;
    }
}
