/*
 * Positive button of the aisle-tag item picker: closes it, turns the checked flags into item data,
 * then opens the tag chooser.
 */
package unnamed;

import android.content.DialogInterface;

final class AssignAisleTagClickListener implements DialogInterface.OnClickListener {

	
	private FavTagMenuClickListener owner;
	
	 AssignAisleTagClickListener(FavTagMenuClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
		dialog.dismiss();
		// Must come before the chooser opens; AssignTagConfirmClickListener later applies the tag
		// to itemSelections.
		owner.activity.itemSelections = owner.activity.extractSelectionsIntoItemData(owner.activity.selections);

		owner.activity.showListSelectionsDialogToAssignAisleTags();

	}
}
