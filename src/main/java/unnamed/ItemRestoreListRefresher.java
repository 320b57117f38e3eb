/*
 * Runnable that rebuilds the fragment's list adapter at the current first visible position and
 * offset, so the user stays at the same scroll point.
 */
package unnamed;

import android.view.View;

final class ItemRestoreListRefresher implements Runnable {
	private ItemRestoreClickListener parent;
	ItemRestoreListRefresher (ItemRestoreClickListener parent) {
		this.parent = parent;
	}

	public final void run() {
		int index = this.parent.parent.adapter.fragment.getListView().getFirstVisiblePosition();
		View firstView = this.parent.parent.adapter.fragment.getListView().getChildAt(0);
		// With no visible child row, the offset is 0.
		int top = (firstView == null) ? 0 : firstView.getTop();
		this.parent.parent.adapter.fragment.setupListAdapter(index, top);
	}
}
