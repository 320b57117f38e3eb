/*
 * Backs the tax rate picker: each checkbox toggle is stored at its row index in the selections
 * array of the owner's fragment.
 */
package unnamed;

import android.content.DialogInterface;

final class ListMenuSelectionListener implements DialogInterface.OnMultiChoiceClickListener {
	private ListMenuItemClickListener owner;
	
	ListMenuSelectionListener(ListMenuItemClickListener o) {
		owner = o;
	}

	@Override
	public final void onClick(DialogInterface dialog, int clicked, boolean selected) {
		owner.fragment.selections[clicked] = selected;
	}
}
