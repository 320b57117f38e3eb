/*
 * Popup-menu version of undo checkout. menu_undo_checkout undoes the item's checkout in the
 * activity's list and starts a sync. After the switch, the list is reloaded at its current scroll
 * position for any menu id.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixnonix.HistoryViewActivity;
import com.ixnonix.R;
import com.ixnonix.model.HistoryVO;

public final class HistoryUndoCheckoutMenuListener implements PopupMenu.OnMenuItemClickListener {
	
	private final HistoryVO historyItem;
	private HistoryViewActivity activity;
	
    public HistoryUndoCheckoutMenuListener(HistoryViewActivity historyViewActivity, HistoryVO historyItem) {
		this.activity = historyViewActivity;
    	this.historyItem = historyItem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId())
        {
        case R.id.menu_undo_checkout:
        	
        	activity.shoppingListDAO.undoCheckout(activity.listId, historyItem.getCheckoutId());
	        Utility.startPostNewSync(activity.context);
	        
        	break;

        default:
            break;
        }
        // This reload sits outside the switch, so it runs for unmatched ids as well; top is 0 when
        // no child view exists.
        int lastVisablePOS = activity.getListView().getFirstVisiblePosition();
    	View firstListItem = activity.getListView().getChildAt(0);
    	int top = (firstListItem == null) ? 0 : firstListItem.getTop();
    	activity.setupListAdapter(lastVisablePOS, top);

        return false;
    }

}
