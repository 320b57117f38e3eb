/*
 * Keeps the fragment's selections array in step with the move dialog's checkboxes by writing each
 * toggle at its row index. The array must be at least as long as the dialog's list.
 */
package unnamed;

import android.content.DialogInterface;

final class SelectionChangeListener implements DialogInterface.OnMultiChoiceClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
    	menuItemListener.pantryFragment.selections[which] = isChecked;

    }
    
    private PantryMenuItemListener menuItemListener;
    SelectionChangeListener(PantryMenuItemListener myListener)
    {
    	
    	menuItemListener = myListener;
    }
}
