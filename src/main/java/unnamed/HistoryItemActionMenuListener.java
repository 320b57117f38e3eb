/*
 * Popup-menu counterpart of the history item dialog listener. menu_edit_history opens
 * EditItemActivity in edit mode for the item with request code 1. menu_remove_history deletes the
 * item through shoppingListDAO, starts a sync and reloads the list. Other menu ids reach default
 * and do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixnonix.EditItemActivity;
import com.ixnonix.HistoryViewActivity;
import com.ixnonix.R;
import com.ixnonix.model.HistoryVO;

public final class HistoryItemActionMenuListener implements PopupMenu.OnMenuItemClickListener {
	
	private final HistoryVO historyItem;
	private HistoryViewActivity activity;
	
    public HistoryItemActionMenuListener(HistoryViewActivity historyViewActivity, HistoryVO historyitem) {
		this.activity = historyViewActivity;
    	this.historyItem = historyitem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId())
        {
        case R.id.menu_edit_history:
        	
        	Intent intent = new Intent(activity.context, EditItemActivity.class);
		    
		    // The bundle keys and values match those in the dialog listener, so both entry points
		    // open the editor with the same extras.
		    Bundle bundle = new Bundle();
		    bundle.putString("mode", "edit");
		    bundle.putLong("listId", activity.listId);
		    bundle.putString("isInList", "Y");
		    bundle.putString("from", "history");
		    bundle.putLong("checkoutId", historyItem.getCheckoutId());
		    bundle.putLong("itemId", historyItem.getItemId());
		    bundle.putLong("categoryId", historyItem.getCategoryId());
		    
		    intent.putExtras(bundle);
		    
		    activity.startActivityForResult(intent, 1);
        	
        	break;
        	
        case R.id.menu_remove_history:
        	
        	activity.shoppingListDAO.deleteHistoryItem(historyItem);
	        Utility.startPostNewSync(activity.context);
	        
	        // The first visible position and the top offset of child 0 (0 when the list has no
	        // children) let setupListAdapter keep the scroll where it was.
	        int lastVisablePOS = activity.getListView().getFirstVisiblePosition();
	    	View firstListItem = activity.getListView().getChildAt(0);
	    	int top = (firstListItem == null) ? 0 : firstListItem.getTop();
	    	activity.setupListAdapter(lastVisablePOS, top);

        	break;

        default:
            break;
        }
        // Returns false for every item, including the ones it handled.
        return false;
    }

}
