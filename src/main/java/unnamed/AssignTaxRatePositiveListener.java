/*
 * Positive-button handler for the tax-rate item picker. It closes the dialog and turns the
 * activity's selections flags into itemSelections. It then calls
 * showListSelectionsDialogToAssignTaxRate, so the follow-up dialog opens after this one has
 * closed.
 */
package unnamed;

import android.content.DialogInterface;

final class AssignTaxRatePositiveListener implements
		DialogInterface.OnClickListener {
	private ActionMenuItemClickListener owner;

	AssignTaxRatePositiveListener(ActionMenuItemClickListener actionMenuItemClickListener) {
		this.owner = actionMenuItemClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();

		owner.activity.itemSelections = owner.activity
				.extractSelectionsIntoItemData(owner.activity.selections);
		owner.activity.showListSelectionsDialogToAssignTaxRate();
	}
}
