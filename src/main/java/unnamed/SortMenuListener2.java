/*
 * Popup-menu form of the sort choice: each menu id sets sortType and showStock as the dialog does,
 * then the sort is saved per pantry, a sync starts and the adapter is rebuilt at the saved scroll
 * position.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixnonix.PantryFragment;
import com.ixnonix.R;

public final class SortMenuListener2 implements PopupMenu.OnMenuItemClickListener {
	private PantryFragment fragment;

	public SortMenuListener2(PantryFragment fragment0 ) {
		this.fragment = fragment0;
	}
	
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
   
    switch (menuItem.getItemId()) {
    case R.id.sort_by_item_name:
    	this.fragment.sortType = "ItemName";
    	this.fragment.showStock = true;
        break;
    case R.id.sort_by_category:
    	this.fragment.sortType = "Category";
    	this.fragment.showStock = true;
        break;
    // Expiry is the only choice that sets showStock false; the id-to-type pairs match the dialog
    // version.
    case R.id.sort_by_expiry:
    	this.fragment.sortType = "Expiry";
    	this.fragment.showStock = false;
        break;
    case R.id.sort_by_stock:
    	this.fragment.sortType = "Stock";
    	this.fragment.showStock = true;
        break;
    case R.id.sort_by_list:
    	this.fragment.sortType = "List";
    	this.fragment.showStock = true;
        break;
    default:
        break;
    }
    
    // persist the sort type	
	this.fragment.itemDAO.savePantrySortType(this.fragment.pantryId, this.fragment.sortType);
	
	Utility.startPostNewSync(PantryFragment.context);
	
	int index = this.fragment.getListView().getFirstVisiblePosition();
	View v = this.fragment.getListView().getChildAt(0);
	// Top offset of the first attached row, or 0 when the list shows no rows.
	int top = (v == null) ? 0 : v.getTop();
	this.fragment.setupListAdapter(index, top);
	
	return false;
}
}
