/*
 * Writes each checkbox toggle of a multi-choice dialog into the fragment's shared selections array
 * at that row's index, so the array must match the dialog's item count.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.ShoppingListFragment;

public final class ItemSelectionListener2 implements DialogInterface.OnMultiChoiceClickListener {
	private ShoppingListFragment fragment;
	
	public ItemSelectionListener2(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		fragment.selections[which] = isChecked;
	}
}
