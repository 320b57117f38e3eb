/*
 * Acts on a choice from a list dialog for one history item. Choice 0 opens EditItemActivity in
 * edit mode for that item with request code 1. Choice 1 deletes the item, starts a sync and
 * rebuilds the history list at the same scroll position. Any other index does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditItemActivity;
import com.ixnonix.HistoryViewActivity;
import com.ixnonix.model.HistoryVO;

public final class HistoryItemActionDialogListener implements DialogInterface.OnClickListener {
	
	private final HistoryVO historyItem;
	private HistoryViewActivity activity;
	
    public HistoryItemActionDialogListener(HistoryViewActivity activity, HistoryVO historyItem) {
		this.activity = activity;
    	this.historyItem = historyItem;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		switch (which)
        {
	        case 0: //Edit
	        	
	        	// The extras carry the activity's listId and the item's checkout, item and
	        	// category ids, plus the fixed strings mode "edit", isInList "Y" and from
	        	// "history".
	        	Intent intent = new Intent(activity.context, EditItemActivity.class);
			    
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
	        case 1: //Remove
		        
		        activity.shoppingListDAO.deleteHistoryItem(historyItem);
		        Utility.startPostNewSync(activity.context);
		        
		        // Saves the first visible row and its pixel offset, or 0 when no row is laid out,
		        // so that setupListAdapter can restore the scroll after reloading.
		        int lastVisablePOS = activity.getListView().getFirstVisiblePosition();
		    	View firstListItem = activity.getListView().getChildAt(0);
		    	int top = (firstListItem == null) ? 0 : firstListItem.getTop();
		    	activity.setupListAdapter(lastVisablePOS, top);
		        
		        break;
        }
		
	}
  
}
