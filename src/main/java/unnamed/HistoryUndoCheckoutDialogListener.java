/*
 * Handles the undo-checkout dialog for one history item. Choice 0 asks shoppingListDAO to undo
 * that checkout in the activity's list, starts a sync and reloads the list at its current scroll
 * position. Other choices do nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.HistoryViewActivity;
import com.ixnonix.model.HistoryVO;

public final class HistoryUndoCheckoutDialogListener implements DialogInterface.OnClickListener {
	
	private final HistoryVO historyItem;
	private HistoryViewActivity activity;
	
    public HistoryUndoCheckoutDialogListener(HistoryViewActivity historyViewActivity, HistoryVO historyItem) {
		this.activity = historyViewActivity;
    	this.historyItem = historyItem;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		switch (which)
        {
        	case 0: //Undo Checkout
        		
		        activity.shoppingListDAO.undoCheckout(activity.listId, historyItem.getCheckoutId());
		        Utility.startPostNewSync(activity.context);
		        
		        // Position and top offset are read before setupListAdapter so that the reload
		        // returns to the same spot; top falls back to 0 when the list has no child.
		        int lastVisablePOS = activity.getListView().getFirstVisiblePosition();
		    	View firstListItem = activity.getListView().getChildAt(0);
		    	int top = (firstListItem == null) ? 0 : firstListItem.getTop();
		    	activity.setupListAdapter(lastVisablePOS, top);
        	
        	break;
        }
		
	}
  
}
