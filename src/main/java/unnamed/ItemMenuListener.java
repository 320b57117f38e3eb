/*
 * Popup menu handler that passes the clicked menu item's id to the fragment's
 * processItemMenuSelections.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.ItemViewFragment;

public final class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    private ItemViewFragment fragment;
    

    public ItemMenuListener(ItemViewFragment fragment0) {
          fragment = fragment0;
          
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
    	    	  
    	  fragment.processItemMenuSelections(item.getItemId());
    	  	    		
	    // Returning false tells PopupMenu the click was not handled here.
	    return false;
    }
  }
