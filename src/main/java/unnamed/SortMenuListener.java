/*
 * Popup menu counterpart of SortDialogListener: the clicked menu id selects the sort type, which
 * is stored through the DAO for fragment.categoryId, followed by a sync and an adapter rebuild
 * that keeps the scroll position.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixnonix.ItemViewFragment;
import com.ixnonix.R;

public final class SortMenuListener implements PopupMenu.OnMenuItemClickListener {
    private ItemViewFragment fragment;
    

    public SortMenuListener(ItemViewFragment fragment0) {
          fragment = fragment0;
          
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
    	
    	  // An unknown menu id leaves sortType as it was; it is still saved and the list still
    	  // rebuilt.
    	  switch (item.getItemId()) {
	          case R.id.sort_alpha_item_option:
	    	    fragment.sortType = "ItemName";    
	    	    break;
	          case R.id.sort_manually_item_option:
		   		    fragment.sortType = "Tag";    	    
	    	    break;
	          case R.id.sort_inlist_item_option:
			    fragment.sortType = "InList";    	    
	    	    break;
	          case R.id.sort_favs_item_option:
		   		    fragment.sortType = "Favs";    	    
		    	    break;
	          }
    	  
	  	fragment.itemDAO.saveSortType(fragment.categoryId, fragment.sortType);
		
	  	Utility.startPostNewSync(fragment.context);
	  	// The first visible position and its top offset let the rebuilt list reopen at the same
	  	// spot, e.g. row 12 scrolled 30px past the edge gives (12, -30).
	  	int index = fragment.getListView().getFirstVisiblePosition();
	  	View v = fragment.getListView().getChildAt(0);
	  	int top = (v == null) ? 0 : v.getTop();
	    fragment.setupListAdapter(index, top);
	  	
    	// false tells PopupMenu the click was not handled here.
    	return false;
    }
  }
