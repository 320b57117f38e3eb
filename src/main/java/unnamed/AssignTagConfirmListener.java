/*
 * Positive-button handler of the tag-assignment dialog that ItemOverflowDialogListener builds. It
 * closes the dialog, converts the fragment's shared checked flags into item data, then hands over
 * to the fragment's next assignment dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class AssignTagConfirmListener implements DialogInterface.OnClickListener {
	private ItemOverflowDialogListener owner;
	
	AssignTagConfirmListener(ItemOverflowDialogListener owner){
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
		
		// The flags must be read here, after the user's last toggle, because the selection
		// listener keeps writing into the same array.
		this.owner.fragment.itemSelections = this.owner.fragment.extractSelectionsIntoItemData(this.owner.fragment.selections);
		this.owner.fragment.showListSelectionsDialogToAssignAisleTags();
	}
}
