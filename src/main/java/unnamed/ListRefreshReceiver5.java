/*
 * On any broadcast it is registered for, rebuilds the rewards list adapter while keeping the
 * user's scroll place. The intent's contents are not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnonix.RewardsFragment;

public final class ListRefreshReceiver5 extends BroadcastReceiver {
	 private RewardsFragment fragment;

	public ListRefreshReceiver5(RewardsFragment fragment)
    {
        this.fragment = fragment;
    }
	  
	@Override
	public final void onReceive(final Context context, final Intent bin) {		
	  
		int position = fragment.getListView().getFirstVisiblePosition();
        View itemView = fragment.getListView().getChildAt(0);
        // This is the pixel top of the first visible row, which is 0 or negative when the row is
        // partly scrolled off. With no rows shown, the offset falls back to 0.
        int offset = (itemView == null) ? 0 : itemView.getTop();
    	fragment.setupListAdapter(position, offset);
	}
}
