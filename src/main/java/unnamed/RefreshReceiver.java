/*
 * On each broadcast, reloads the fragment's three DAO references from DatabaseManager using the
 * receiving context. When the intent's "message" extra equals "success", it also clears the
 * fragment's memory cache and rebuilds the list adapter.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnonix.PantryFragment;

public final class RefreshReceiver extends BroadcastReceiver
{

	private PantryFragment pantryFragment;
	
	public RefreshReceiver(PantryFragment fragment)
	{
		this.pantryFragment = fragment;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{

		pantryFragment.itemDAO = DatabaseManager.getShoppingDao(context);
		pantryFragment.shoppingListDAO = DatabaseManager.getCategoryDao(context);
		pantryFragment.commonDAO = DatabaseManager.getGroceryDao(context);
	    String action = intent.getStringExtra("action");
	    String result = intent.getStringExtra("message");

	    if (result.equals("success"))
	    {

			pantryFragment.mMemoryCache.evictAll();

	    	// The first visible position and the first child's top offset are captured before the
	    	// rebuild so the list returns to the same place; 0 is used when no row is shown.
	    	int index = pantryFragment.getListView().getFirstVisiblePosition();
	        View v = pantryFragment.getListView().getChildAt(0);
	        int top = (v == null) ? 0 : v.getTop();
	        pantryFragment.setupListAdapter(index, top);
	        
	    }

	}

}
