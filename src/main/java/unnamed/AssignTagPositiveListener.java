/*
 * Positive-button handler of the menu's tag-assignment dialog. It closes the dialog, converts the
 * fragment's checked flags into item data, then calls the fragment's next assignment step.
 */
package unnamed;

import android.content.DialogInterface;

final class AssignTagPositiveListener implements DialogInterface.OnClickListener {
	private ItemOverflowMenuListener owner;
	
	AssignTagPositiveListener(ItemOverflowMenuListener owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
		
		// The conversion reads the selections array that AssignTagSelectionListener has been
		// updating while the dialog was open.
		this.owner.fragment.itemSelections = this.owner.fragment.extractSelectionsIntoItemData(this.owner.fragment.selections);
		this.owner.fragment.showListSelectionsDialogToAssignAisleTags();
	}
}
