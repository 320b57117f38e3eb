/*
 * Pull-to-refresh work. It starts a sync, waits about a second in the background, then rebuilds
 * the list adapter at the current scroll spot.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.ixnonix.ShopFragment;

public final class RefreshListTask extends AsyncTask {

    private ShopFragment fragment;

    public RefreshListTask(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPostExecute(Object result) {

        // The cast is a no-op, since the background result is always null.
        super.onPostExecute((Void) result);
        try {
            if (fragment.getListView() != null) {
                int savedVisiblePosition = fragment.getListView().getFirstVisiblePosition();
                View v = fragment.getListView().getChildAt(0);
                int top = (v == null) ? 0 : (v.getTop());

                fragment.setupListAdapter(savedVisiblePosition, top);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.mPullToRefreshAttacher.a();
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchNewData();
    }

    private Void fetchNewData() {
        try {
            // trigger sync
            Utility.startSyncService(fragment.context, "getNew", "success");
            // Waits in the background thread so the sync gets a head start before the list
            // reloads.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
