/*
 * Confirm handler for the bulk aisle-tag pick dialog: closes it, converts the checked flags into
 * item data and opens the aisle-tag list dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class AssignAisleTagConfirmListener implements DialogInterface.OnClickListener {
	private ShoppingListMenuClickListener parent;

	AssignAisleTagConfirmListener(ShoppingListMenuClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
		// Assigned before the next dialog is requested, so the conversion is in place first.
		parent.fragment.itemSelections = parent.fragment.extractSelectionsIntoItemData(parent.fragment.selections);
		parent.fragment.showListSelectionsDialogToAssignAisleTags();
	}
}
