/*
 * Refreshes the storage grid when a broadcast reports success. It first refetches both DAOs from
 * DatabaseManager into the fragment, then redraws and rebuilds the grid.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnonix.PantryLocationFragment;

public final class PantryLocationReceiver extends BroadcastReceiver {
	   private PantryLocationFragment fragment;

		public PantryLocationReceiver(PantryLocationFragment fragment) {
	        this.fragment = fragment;
	   }

		@Override
		public final void onReceive(Context context, Intent intent)
		{

			// The DAOs are refetched on every broadcast, before the message is checked.
			fragment.shoppingListDAO = DatabaseManager.getCategoryDao(context);
			fragment.itemDAO = DatabaseManager.getShoppingDao(context);
			
			intent.getStringExtra("action");
			String message = intent.getStringExtra("message");

			// Only a "message" extra equal to "success" triggers the redraw; other values leave
			// the grid as it is.
			if(message.equals("success")) {
				fragment.gridview.invalidateViews();
				fragment.adapter.notifyDataSetChanged();
				
				fragment.setPantryGridView();

			}
		}


	}
