/*
 * On broadcast, reloads the fragment's DAO from the database manager. When the message extra is
 * success, it also rebuilds the list adapter at the current scroll place.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnonix.RewardsFragment;

public final class SortChangeReceiver extends BroadcastReceiver {
	   private RewardsFragment fragment;

	   public SortChangeReceiver(RewardsFragment fragment)
	   {
		   this.fragment = fragment;
	   }

	  @Override
	  public final void onReceive(final Context context, final Intent bin) {
		// The DAO is replaced on every broadcast, whatever the message says.
		fragment.shoppingListDAO = DatabaseManager.getCategoryDao(context);
		        		    	
	    bin.getStringExtra("action");
	    String message = bin.getStringExtra("message");
	    
	    // Any other message leaves the list as it is. The intent must carry a message extra.
	    if(message.equals("success")) {		
	    	int position = fragment.getListView().getFirstVisiblePosition();
	        View itemView = fragment.getListView().getChildAt(0);
	        int offset = (itemView == null) ? 0 : itemView.getTop();
	    	fragment.setupListAdapter(position, offset);
	    }    		
	  }
}
