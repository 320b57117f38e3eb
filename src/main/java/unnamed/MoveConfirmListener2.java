/*
 * Handles the Move button of the multi-choice dialog by closing it, turning the fragment's
 * checked-flag array into item data, and opening the pantry location picker. selections must
 * already hold the checked states that SelectionChangeListener writes.
 */
package unnamed;

import android.content.DialogInterface;

final class MoveConfirmListener2 implements DialogInterface.OnClickListener {
    private PantryMenuItemListener menuItemListener;
    
    MoveConfirmListener2(PantryMenuItemListener optionsListener) {
    	menuItemListener = optionsListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        dialog.dismiss();

        menuItemListener.pantryFragment.itemSelections = menuItemListener.pantryFragment.extractSelectionsIntoItemData(menuItemListener.pantryFragment.selections);
        menuItemListener.pantryFragment.showPantryLocationSelectionsDialog();
		    
    }
	    
	}
