/*
 * Broadcast receiver, bound to MainActivity, that runs when a store-timing status broadcast
 * arrives. It shows a toast and refreshes the shop page, if that page has been built, through the
 * activity's fragmentsMap.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnonix.MainActivity;
import com.ixnonix.ShopFragment;

public final class StoreTimingReceiver extends BroadcastReceiver
{    private MainActivity activity;

    public StoreTimingReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        // The last argument turns 130 density-independent pixels into device pixels, for example
        // 260 at density 2.0.
        Utility.showToast(context, "MainActivity : Refreshing screen since Store timing status changed .............", -1, null,
                (int) (130.0F * activity.getResources().getDisplayMetrics().density));

        try
        {
            // Attempt to refresh the in-memory ShopFragment
            ShopFragment shopFragment = (ShopFragment) activity.fragmentsMap.get(0);

            if (shopFragment != null)
            {
                shopFragment.refreshView();
            }
        }
        catch (Exception e)
        {
            // Any exception, including a failed cast, is only logged, so the broadcast never
            // crashes the activity.
            Logger.logInfo("MainActivity", "Exception caught trying to call ShopFragment.refresh from MainActivity :" + e);
        }
    }
}
