/*
 * Records each check or uncheck in the fragment's selections array at the tapped index, so the
 * array needs at least as many entries as the dialog has items.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

public final class SelectionChoiceListener3 implements
        DialogInterface.OnMultiChoiceClickListener {

    private ShoppingListFragment fragment;

    public SelectionChoiceListener3(ShoppingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        fragment.selections[which] = isChecked;
    }

}
