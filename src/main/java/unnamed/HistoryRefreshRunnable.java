/*
 * Reloads the history list adapter without losing the scroll position. It reads the first visible
 * position and the top offset of the first child, falling back to 0 when no child is laid out, and
 * passes both to setupListAdapter.
 */
package unnamed;

import android.view.View;

import com.ixnonix.HistoryViewActivity;

public final class HistoryRefreshRunnable implements Runnable {
	
	private HistoryViewActivity activity;
	
    public HistoryRefreshRunnable(HistoryViewActivity historyViewActivity) { this.activity = historyViewActivity; }

    @Override
    public final void run()
    {
    	int lastVisablePOS = activity.getListView().getFirstVisiblePosition();
    	View firstListItem = activity.getListView().getChildAt(0);
    	int top = (firstListItem == null) ? 0 : firstListItem.getTop();
    	activity.setupListAdapter(lastVisablePOS, top);
    }

}
