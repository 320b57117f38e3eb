/*
 * Stores each check or uncheck in the menu's move list into the fragment's shared selections
 * array.
 */
package unnamed;

import android.content.DialogInterface;

final class ItemSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
	private ItemOverflowMenuListener owner;
	
	ItemSelectionListener(ItemOverflowMenuListener owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// The array is sized to itemNames before the dialog is built, so which is in range.
		this.owner.fragment.selections[which] = isChecked;
	}
}
