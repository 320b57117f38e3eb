/*
 * Rebuilds the pantry list whenever a broadcast it is registered for arrives, keeping the user's
 * scroll position.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnonix.PantryFragment;

public final class ListRefreshReceiver3 extends BroadcastReceiver {
    private PantryFragment fragment;

    public ListRefreshReceiver3(PantryFragment pantryFragment) {
        this.fragment = pantryFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The first visible row index and its pixel offset (0 when the list is empty) let
        // setupListAdapter restore the same spot.
        int i = this.fragment.getListView().getFirstVisiblePosition();
        View firstView = this.fragment.getListView().getChildAt(0);
        int j = firstView != null ? firstView.getTop() : 0;
        this.fragment.setupListAdapter(i, j);
    }
}
