/*
 * Reacts to a broadcast whose "message" extra is "success" by emptying the fragment's memory cache
 * and then reloading every row, so rows are redrawn without stale cached data.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnonix.ShoppingListFragment;

public final class CacheClearReceiver extends BroadcastReceiver
{
    private ShoppingListFragment fragment = null;

    public CacheClearReceiver(ShoppingListFragment fragment)
    {
	this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
	String action = intent.getStringExtra("action");
	String message = intent.getStringExtra("message");
	if (message.equals("success"))
	{
	    // The cache may not have been created yet, hence the null check.
	    if (fragment.mMemoryCache != null)
	    {
		fragment.mMemoryCache.evictAll();
	    }
	    fragment.refreshListAll();
	}
    }
}
