/*
 * Applies a sort choice from a list dialog: the row index picks the sort type, which is saved for
 * the current category, synced, and applied by rebuilding the adapter at the current scroll spot.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.ItemViewFragment;

public final class SortDialogListener   implements DialogInterface.OnClickListener {
    private ItemViewFragment fragment;
    

    public SortDialogListener(ItemViewFragment fragment0) {
          fragment = fragment0;
          
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
     
// An index outside 0 to 3 leaves sortType unchanged, and that value is saved again.
switch(which){
	case 0:
		fragment.sortType = "ItemName";
		break;
	case 1:
		fragment.sortType = "Favs";
		break;
	case 2:
		fragment.sortType = "InList";
		break;
	case 3:
		fragment.sortType = "Tag";
		break;
}

	fragment.itemDAO.saveSortType(fragment.categoryId, fragment.sortType);
	Utility.startPostNewSync(fragment.context);
	
    // Position and pixel offset of the first visible row are captured so setupListAdapter can
    // restore the scroll.
    int index = fragment.getListView().getFirstVisiblePosition();
  	View v = fragment.getListView().getChildAt(0);
  	// With no child views the offset falls back to 0.
  	int top = (v == null) ? 0 : v.getTop();
    fragment.setupListAdapter(index, top);
			
	    
    
      
    }
  }
