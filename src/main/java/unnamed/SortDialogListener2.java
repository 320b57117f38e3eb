/*
 * Applies a sort choice from the sort dialog: the index picks the fragment's sortType, the choice
 * is saved for this pantry, a sync starts, and the list is rebuilt at its current scroll spot.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.PantryFragment;

public final class SortDialogListener2 implements DialogInterface.OnClickListener {
	private PantryFragment fragment;

	public SortDialogListener2(PantryFragment fragment0 ) {
		this.fragment = fragment0;
	}

	
  @Override
		public final void onClick(DialogInterface dialog, int item) {
           
           switch (item) {
           case 0:
        	   this.fragment.sortType = "ItemName";
        	   this.fragment.showStock = true;
                   break;
           case 1:
        	   this.fragment.sortType = "Category";
        	   this.fragment.showStock = true;
                   break;
           case 2:
        	   this.fragment.sortType = "List";
        	   this.fragment.showStock = true;
                   break;
           // Expiry is the only sort that turns showStock off.
           case 3:
        	   this.fragment.sortType = "Expiry";
        	   this.fragment.showStock = false;
                   break;
           case 4:
        	   this.fragment.sortType = "Stock";
        	   this.fragment.showStock = true;
                   break;
           // An unknown index leaves sortType unchanged, yet it is still saved and the list
           // rebuilt.
           default:
                   break;
           }
           this.fragment.itemDAO.savePantrySortType(this.fragment.pantryId, this.fragment.sortType);
           
           Utility.startPostNewSync(PantryFragment.context);
           
           int index = this.fragment.getListView().getFirstVisiblePosition();
           View v = this.fragment.getListView().getChildAt(0);
           // Keeps the pixel offset of the first visible row so the rebuild does not jump; an
           // empty list gives 0.
           int top = (v == null) ? 0 : v.getTop();
           this.fragment.setupListAdapter(index, top);
    }
	
}
