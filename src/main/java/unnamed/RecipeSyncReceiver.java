/*
 * Broadcast receiver for sync results. It reloads the fragment's two DAOs from the given context.
 * When the "message" extra is "success", it clears the bitmap cache and rebuilds the list at the
 * current scroll position.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnonix.RecipeFragment;

public final class RecipeSyncReceiver extends BroadcastReceiver
{

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        fragment.shoppingListDAO = DatabaseManager.getCategoryDao(context);
        fragment.itemDAO = DatabaseManager.getShoppingDao(context);
        intent.getStringExtra("action");
        // The "message" extra must be present, because equals is called on it; any other message
        // leaves the list unchanged.
        if(intent.getStringExtra("message").equals("success"))
        {
            // Clearing the cache makes the rebuilt rows reload thumbnails, which the sync may have
            // replaced under the same recipe ids.
            fragment.mMemoryCache.evictAll();
            int currentListPosition = fragment.getListView().getFirstVisiblePosition();
            View v = fragment.getListView().getChildAt(0);
            int top = v != null ? v.getTop() : 0;
            fragment.setupListAdapter(currentListPosition, top);
        }
    }

    private RecipeFragment fragment;

    public RecipeSyncReceiver(RecipeFragment fragment) {
    	super();	
		this.fragment = fragment;
	}
    
}
