/*
 * Keeps activity.selections in step with the aisle-tag picker: each tick or untick stores
 * isChecked at that row's index.
 */
package unnamed;

import android.content.DialogInterface;

final class ItemSelectionChangeListener implements DialogInterface.OnMultiChoiceClickListener {

	private FavTagMenuClickListener owner;
	
	 ItemSelectionChangeListener(FavTagMenuClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton,
			boolean isChecked) {
		owner.activity.selections[whichButton] = isChecked;

	}
}
