/*
 * Routes a product-lookup broadcast to the page it belongs to, found in the activity's pantryMap
 * by the "position" extra.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnonix.PantryFragment;
import com.ixnonix.PantryViewPagerActivity;

public final class PantryProductLookupReceiver extends BroadcastReceiver {
	   private PantryViewPagerActivity activity;
	   
		public PantryProductLookupReceiver(PantryViewPagerActivity activity) {
	        this.activity = activity;
	   }


		@Override
		public final void onReceive(Context context, Intent intent) {
			int pos = intent.getIntExtra("position", -1);
			
			// A missing extra reads as -1 and the broadcast is ignored, as it is when no page
			// exists yet for the position.
			if(pos != -1) {
					// Any exception from the lookup or the handler is caught and dropped.
					try {
						PantryFragment pantryFragment = activity.pantryMap.get(pos);
						if(pantryFragment != null) {
							pantryFragment.handleProductLookup(intent);
						}
					} catch (Exception e) {
						
					}
			}
		}


	}
