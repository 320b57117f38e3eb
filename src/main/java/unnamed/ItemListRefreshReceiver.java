/*
 * Rebuilds the item list of an ItemViewFragment when a broadcast reports success, keeping the
 * user's scroll position.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnonix.ItemViewFragment;

public final class ItemListRefreshReceiver extends BroadcastReceiver {

	private ItemViewFragment fragment;
	
	public ItemListRefreshReceiver(ItemViewFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int index = 0;
		int top = 0;

		String action = intent.getStringExtra("action");
		String message = intent.getStringExtra("message");

		// Only a "success" message triggers a refresh; the first visible row and its pixel offset
		// are captured before setupListAdapter replaces the adapter, so the list can be scrolled
		// back to the same spot.
		if (message.equals("success")) {
			index = fragment.getListView().getFirstVisiblePosition();
			View v = fragment.getListView().getChildAt(0);
			// An empty list has no child view, so the offset falls back to 0.
			top = (v == null) ? 0 : v.getTop();
			fragment.setupListAdapter(index, top);
		}
	}
}
