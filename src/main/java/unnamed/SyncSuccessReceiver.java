/*
 * Handles the end of a sync. The database cache is always cleared. Only when the message extra is
 * "success" does it reopen the list DAO and rebuild the adapter at the current scroll spot.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnonix.ShopFragment;

public final class SyncSuccessReceiver extends BroadcastReceiver {

    private ShopFragment fragment;

    public SyncSuccessReceiver(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Runs before the success check, so the cache is cleared even after a failed sync.
        DatabaseManager2.clearCache();

        intent.getStringExtra("action");
        String message = intent.getStringExtra("message");
        boolean success = message.equals("success");

        try {
            if (success) {
                fragment.shoppingListDAO = DatabaseManager.getCategoryDao(context);

                if (fragment.getListView() != null) {
                    int savedVisiblePosition = fragment.getListView().getFirstVisiblePosition();
                    View v = fragment.getListView().getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop());

                    fragment.setupListAdapter(savedVisiblePosition, top);
                }
            }
        } catch (Exception e) {
            Logger.logInfo(fragment.TAG, "Exception caught refreshing list after new sync data received *************");
        }
    }
}
