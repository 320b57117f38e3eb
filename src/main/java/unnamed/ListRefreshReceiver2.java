/*
 * Receives broadcasts and, when the message extra equals "success", reloads the history list while
 * keeping its scroll position. Other messages are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnonix.HistoryViewActivity;

public final class ListRefreshReceiver2 extends BroadcastReceiver {

    private HistoryViewActivity activity;
    
    public ListRefreshReceiver2(HistoryViewActivity historyViewActivity) { this.activity = historyViewActivity; }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        String message = intent.getStringExtra("message");

        // equals is called on the extra itself, so every intent must carry a non-null message.
        if ( message.equals("success") ) {
        	int lastVisablePOS = activity.getListView().getFirstVisiblePosition();
        	View firstListItem = activity.getListView().getChildAt(0);
        	int top = (firstListItem == null) ? 0 : firstListItem.getTop();
        	activity.setupListAdapter(lastVisablePOS, top);
         }
    }

}
