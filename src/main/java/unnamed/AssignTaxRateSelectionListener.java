/*
 * Writes each checkbox change into the fragment's selections array at row index which, the array
 * case 7 of the menu listener sized to the item names.
 */
package unnamed;

import android.content.DialogInterface;

final class AssignTaxRateSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
	private ShoppingListMenuClickListener parent;

	AssignTaxRateSelectionListener(ShoppingListMenuClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		parent.fragment.selections[which] = isChecked;
	}
}
