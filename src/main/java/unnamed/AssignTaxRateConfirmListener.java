/*
 * Confirm handler for the bulk tax-rate pick dialog: closes it, turns the checked flags into item
 * data and opens the tax-rate list dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class AssignTaxRateConfirmListener implements DialogInterface.OnClickListener {
	private ShoppingListMenuClickListener parent;

	AssignTaxRateConfirmListener(ShoppingListMenuClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
		// Assigned before the next dialog is requested, so the item data is ready first.
		parent.fragment.itemSelections = parent.fragment.extractSelectionsIntoItemData(parent.fragment.selections);
		parent.fragment.showListSelectionsDialogToAssignTaxRate();
	}
}
