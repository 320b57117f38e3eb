/*
 * Keeps the activity's selections array in step with the aisle-tag picker, storing the new checked
 * state at the tapped row's index on each tap.
 */
package unnamed;

import android.content.DialogInterface;

final class AssignItemsChoiceListener implements
		DialogInterface.OnMultiChoiceClickListener {
	
	private ActionMenuItemClickListener owner;

	AssignItemsChoiceListener(ActionMenuItemClickListener actionMenuItemClickListener) {
		this.owner = actionMenuItemClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		// which is the row index, in range because the array was sized to itemNames just before
		// the dialog was built.
		owner.activity.selections[which] = isChecked;
	}
}
