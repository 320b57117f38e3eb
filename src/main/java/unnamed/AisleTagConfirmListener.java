/*
 * Confirm handler that closes the dialog, turns the fragment's checked flags into item data, then
 * asks the fragment for the aisle-tag list dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class AisleTagConfirmListener implements DialogInterface.OnClickListener {
	private ListMenuItemClickListener owner;

	AisleTagConfirmListener(ListMenuItemClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
		// Assigned before the next dialog is requested, so itemSelections is already set when that
		// call runs.
		owner.fragment.itemSelections = owner.fragment.extractSelectionsIntoItemData(owner.fragment.selections);
		owner.fragment.showListSelectionsDialogToAssignAisleTags();
	}
}
