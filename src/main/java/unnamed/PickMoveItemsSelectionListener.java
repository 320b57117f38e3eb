/*
 * Records checkbox taps for the move pick dialog: selections[which] takes isChecked, in the array
 * case 3 of the menu listener sized to the item names.
 */
package unnamed;

import android.content.DialogInterface;

final class PickMoveItemsSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
	private ShoppingListMenuClickListener owner;

	PickMoveItemsSelectionListener(ShoppingListMenuClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		owner.fragment.selections[which] = isChecked;
	}
}
