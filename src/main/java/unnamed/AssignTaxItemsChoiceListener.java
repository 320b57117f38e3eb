/*
 * Mirrors each tap in the tax-rate picker into the activity's selections array, one boolean per
 * row.
 */
package unnamed;

import android.content.DialogInterface;

final class AssignTaxItemsChoiceListener implements
		DialogInterface.OnMultiChoiceClickListener {
	private ActionMenuItemClickListener owner;

	AssignTaxItemsChoiceListener(ActionMenuItemClickListener actionMenuItemClickListener) {
		this.owner = actionMenuItemClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// The array was created with one slot per item name, so which stays within its bounds.
		owner.activity.selections[which] = isChecked;
	}
}
