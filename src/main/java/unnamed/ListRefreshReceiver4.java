/*
 * Broadcast receiver that rebuilds the fragment's list, keeping the scroll position, when the
 * intent's "message" extra equals "success"; any other message leaves the list as it is.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class ListRefreshReceiver4 extends BroadcastReceiver {

	private RecipeDetailFragment fragment;

	public ListRefreshReceiver4(RecipeDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		String action = intent.getStringExtra("action");
		String message = intent.getStringExtra("message");

		if (message.equals("success")) {

			int index = fragment.getListView().getFirstVisiblePosition();
			View v = fragment.getListView().getChildAt(0);
			// An empty list has no first child, so the top offset becomes 0 and the list is
			// restored to the bare index.
			int top = (v == null) ? 0 : v.getTop();
			fragment.setupListAdapter(index, top);
		}
	}

}
