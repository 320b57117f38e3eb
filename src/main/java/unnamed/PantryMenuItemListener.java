/*
 * Responds to the pantry popup menu. The change-pantry entry builds and shows the multi-choice
 * move dialog. Its listeners (SelectionChangeListener, MoveConfirmListener2, DismissCancelListener
 * and ListDialogShowListener2) all receive this object and reach the fragment through its
 * package-visible pantryFragment field. The selections array starts all false and lines up index
 * by index with itemNames.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.PantryFragment;
import com.ixnonix.R;

public final class PantryMenuItemListener implements PopupMenu.OnMenuItemClickListener{

		PantryFragment pantryFragment;
		
		public PantryMenuItemListener(PantryFragment fragment)
	    {
	        pantryFragment = fragment;
	    }
		
		@Override
		public final boolean onMenuItemClick(MenuItem item) {
			switch (item.getItemId()) {
			case R.id.changePantryMenuItem:
				pantryFragment.itemNames = pantryFragment.getItemNamesAsArray();

		        pantryFragment.selections =  new boolean[pantryFragment.itemNames.length];
		        for (int i=0; i < pantryFragment.itemNames.length; i++)
		            pantryFragment.selections[i] = false;

		        pantryFragment.alert = new AlertDialog.Builder(PantryFragment.context)
		                .setTitle("Pick Items To Move To Different Pantry Location")
		                .setMultiChoiceItems(pantryFragment.itemNames, pantryFragment.selections, new SelectionChangeListener(this))
		                .setPositiveButton("Move", new MoveConfirmListener2(this))
		                .setNegativeButton("Cancel", new DismissCancelListener(this))
		                .create();
		        
		        pantryFragment.alert.setOnShowListener(new ListDialogShowListener2(this));
		        pantryFragment.alert.show();
		        
			    break;
			}
			
			// Every item returns false, including the handled one, so the click is reported as not
			// consumed.
			return false;
		}

	}
