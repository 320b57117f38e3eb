/*
 * Copies each checkbox tap into the fragment's selections array: slot which receives isChecked, so
 * the index must be within the array.
 */
package unnamed;

import android.content.DialogInterface;

final class CopyItemsSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
	private ListMenuItemClickListener owner;

	CopyItemsSelectionListener(ListMenuItemClickListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		owner.fragment.selections[which] = isChecked;
	}
}
