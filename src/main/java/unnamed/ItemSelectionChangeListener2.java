/*
 * Mirrors each checkbox toggle of a multi-choice dialog into the fragment's selections array,
 * index for index.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

public final class ItemSelectionChangeListener2 implements DialogInterface.OnMultiChoiceClickListener {
    private ShoppingListFragment fragment;

	public ItemSelectionChangeListener2(ShoppingListFragment frag) {
        fragment = frag;
    }

    @Override
	public final void onClick(DialogInterface dialog, int item, boolean isChecked) {
    	// item is the row index, so the array must be at least as long as the dialog's list.
    	fragment.selections[item] = isChecked;
    }
}
