/*
 * Copy confirm handler: logs the press, closes the dialog, turns the checked flags into item data
 * and asks the fragment for the copy-target list dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class CopyItemsConfirmListener2 implements DialogInterface.OnClickListener {
	private ListMenuItemClickListener owner;

	CopyItemsConfirmListener2(ListMenuItemClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		ErrorReporter.log("ShoppingListFragment: Copy Items Pressed");
		dialog.cancel();
		dialog.dismiss();
		// Assigned before the list dialog is requested, so itemSelections is set first.
		owner.fragment.itemSelections = owner.fragment.extractSelectionsIntoItemData(owner.fragment.selections);
		owner.fragment.showListSelectionsDialogToCopy();
	}
}
