/*
 * Confirm handler that closes the dialog, turns the checked flags into item data and asks the
 * fragment for the tax-rate list dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class TaxRateConfirmListener implements DialogInterface.OnClickListener {
	private ListMenuItemClickListener owner;

    TaxRateConfirmListener(ListMenuItemClickListener owner) {
		this.owner = owner;
	}

    public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
		// Assigned before the list dialog is requested, so the item data is set first.
		owner.fragment.itemSelections = owner.fragment.extractSelectionsIntoItemData(owner.fragment.selections);
		owner.fragment.showListSelectionsDialogToAssignTaxRate();
	}
}
