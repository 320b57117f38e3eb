/*
 * The popup menu version of the sort choice. It maps the chosen item to one of the fragment's sort
 * types, saves that type under rewardsSortType, and rebuilds the list adapter at the current
 * scroll place.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixnonix.R;
import com.ixnonix.RewardsFragment;

public final class SortMenuItemClickListener3 implements PopupMenu.OnMenuItemClickListener {
	private RewardsFragment fragment;

    	public SortMenuItemClickListener3(RewardsFragment fragment) {
    		   this.fragment = fragment;
    		  
    	   	}

	  @Override
	  public final boolean onMenuItemClick(MenuItem item) {

		  switch(item.getItemId()) {
		  
		    case R.id.sortByName:
		    	
		    	fragment.sortType = fragment.sortByName;
		    	break;
		    case R.id.sortByType:
		    	fragment.sortType = fragment.sortByType;
		    	break;	
		    case R.id.sortByExpiry:
		    	fragment.sortType = fragment.sortByExpiry;
		    	break;		 
		    case R.id.sortByManual:
		    	fragment.sortType = fragment.sortByManual;
		    	break;
		     
		    // An unknown item keeps the current sort type, yet that type is still saved again and
		    // the list is rebuilt.
		    default:
		    	break;
		    
		    }
		    
		    fragment.editor.putString("rewardsSortType", fragment.sortType); 
			fragment.editor.commit();
		    
		    
			int position = fragment.getListView().getFirstVisiblePosition();
	        View itemView = fragment.getListView().getChildAt(0);
	        // With no row shown, the offset falls back to 0.
	        int offset = (itemView == null) ? 0 : itemView.getTop();
	    	fragment.setupListAdapter(position, offset);
		
		 // Returns false even after handling the item.
		 return false;
	  }

	
}
