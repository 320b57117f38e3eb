/*
 * When option 0 is picked from a dialog list, builds the multi-choice dialog for moving items. It
 * loads the item names from the fragment, makes a matching all-false selections array, and
 * attaches the check, Move, Cancel and show listeners before showing the dialog, which is stored
 * on the fragment. Any other option position does nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixnonix.PantryFragment;

public final class MoveMenuDialogListener implements DialogInterface.OnClickListener {

		final PantryFragment pantryFragment;
		
		public MoveMenuDialogListener(PantryFragment fragment)
	    {
	        this.pantryFragment = fragment;
	    }
		
	    @Override
	    public final void onClick(DialogInterface dialog, int item) {
	        switch(item)
	        {
		        case 0:
		
		        	pantryFragment.itemNames = pantryFragment.getItemNamesAsArray();

			        // The array has the same length as itemNames, so each row index from the
			        // dialog maps to one flag. The builder also uses the array as the initial
			        // check state.
			        pantryFragment.selections =  new boolean[pantryFragment.itemNames.length];
			        for (int i=0; i < pantryFragment.itemNames.length; i++)
			            pantryFragment.selections[i] = false;

			        pantryFragment.alert = new AlertDialog.Builder(PantryFragment.context)
			                .setTitle("Pick Items To Move To Different Pantry Location")
			                .setMultiChoiceItems(pantryFragment.itemNames, pantryFragment.selections, new HolderSelectionListener(this))
			                .setPositiveButton("Move", new ApplySelectionsListener(this))
			                .setNegativeButton("Cancel", new DialogDismissListener(this))
			                .create();
			        
			        pantryFragment.alert.setOnShowListener(new ListViewShowListener(this));
			        pantryFragment.alert.show();

		            break;
	
	            
        }
    }
	
	
}
