/*
 * Receives a sync broadcast. It reopens the list DAO and rebuilds the adapter at the current
 * scroll spot.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnonix.ShopFragment;

public final class SyncReceiver extends BroadcastReceiver {

    private ShopFragment fragment;

    public SyncReceiver(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Takes a fresh DAO before rebuilding, presumably so the adapter reads the synced data.
        fragment.shoppingListDAO = DatabaseManager.getCategoryDao(context);
        // A fragment without a list view only gets the new DAO.
        if (fragment.getListView() != null) {
            int savedVisiblePosition = fragment.getListView().getFirstVisiblePosition();
            View v = fragment.getListView().getChildAt(0);
            int top = (v == null) ? 0 : (v.getTop());

            fragment.setupListAdapter(savedVisiblePosition, top);
        }
    }
}
