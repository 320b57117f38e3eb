/*
 * On a broadcast, reloads the fragment's three DAOs from the receiving context. When the status is
 * "success", it also rebuilds the list while keeping its scroll position.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnonix.AisleFragment;

public final class DataRefreshReceiver extends BroadcastReceiver {
   public DataRefreshReceiver(AisleFragment fragment) {
      this.fragment = fragment;
   }

   public final void onReceive(Context context, Intent intent) {
      fragment.shoppingListDAO = DatabaseManager.getCategoryDao(context);
      fragment.itemDAO = DatabaseManager.getShoppingDao(context);
      fragment.commonDAO = DatabaseManager.getGroceryDao(context);
      String action = intent.getStringExtra("action");
      String status = intent.getStringExtra("message");
      // Only an exact "success" message triggers a rebuild; any other status leaves the current
      // rows in place.
      if (status.equals("success")) {
         int position = this.fragment.getListView().getFirstVisiblePosition();
         View topChild = this.fragment.getListView().getChildAt(0);
         // getTop is the pixel offset of the top row and is negative when that row is partly
         // scrolled off. It is 0 when the list shows no rows.
         int offset = topChild == null ? 0 : topChild.getTop();
         fragment.setupListAdapter(position, offset);
      }  
   }

   private AisleFragment fragment;
}
