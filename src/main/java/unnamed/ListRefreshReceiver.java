/*
 * Rebuilds the favourites list when a broadcast reports "success" in its message extra. The
 * rebuild keeps the user's scroll position.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnonix.FavViewActivity;

public final class ListRefreshReceiver extends BroadcastReceiver {

  private FavViewActivity activity;

  public ListRefreshReceiver(FavViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {

    String action = intent.getStringExtra("action");
    String message = intent.getStringExtra("message");

    if (message.equals("success")) {

      // The index of the first visible row and the pixel offset of its top edge let
      // setupListAdapter scroll back to where the user was. The offset is 0 when no row is laid
      // out.
      int index = activity.getListView().getFirstVisiblePosition();
      View v = activity.getListView().getChildAt(0);
      int top = (v == null) ? 0 : v.getTop();

      activity.setupListAdapter(index, top);
    }

  }
}
