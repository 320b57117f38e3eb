/*
 * Positive-button handler of the menu's copy dialog. It closes the dialog, turns the fragment's
 * checked flags into item data, then asks the fragment for its category dialog for copying.
 */
package unnamed;

import android.content.DialogInterface;

final class CopyToCategoryClickListener implements DialogInterface.OnClickListener {
	
	private ItemOverflowMenuListener owner;
	
	CopyToCategoryClickListener(ItemOverflowMenuListener owner){
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		dialog.dismiss();
		
		// Reads selections only now, once all of CopySelectionListener's toggles are in.
		this.owner.fragment.itemSelections = this.owner.fragment.extractSelectionsIntoItemData(this.owner.fragment.selections);
		this.owner.fragment.showCategorySelectionDialogForCopy();
	}
};
