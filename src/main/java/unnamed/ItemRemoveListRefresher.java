/*
 * Rebuilds the fragment's list adapter while keeping the scroll spot, by passing the first visible
 * position and that row's pixel offset.
 */
package unnamed;

import android.view.View;

final class ItemRemoveListRefresher implements Runnable {
	private ItemRemoveClickListener parent;
	ItemRemoveListRefresher (ItemRemoveClickListener parent) {
		this.parent = parent;
	}

	public final void run() {
		int index = this.parent.parent.adapter.fragment.getListView().getFirstVisiblePosition();
		View firstView = this.parent.parent.adapter.fragment.getListView().getChildAt(0);
		// When no child row is shown, the offset falls back to 0.
		int top = (firstView == null) ? 0 : firstView.getTop();
		this.parent.parent.adapter.fragment.setupListAdapter(index, top);
	}
}
