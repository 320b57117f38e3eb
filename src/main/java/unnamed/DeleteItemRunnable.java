/*
 * Rebuilds the history list after a delete animation while keeping the scroll position.
 */
package unnamed;

import android.view.View;

final class DeleteItemRunnable implements Runnable {

	private DeleteItemClickListener2  parent;
	
	DeleteItemRunnable(DeleteItemClickListener2 parent) {
        this.parent = parent;
    }


	@Override
	public final void run() {
		int index = parent.adapter.historyActivity.getListView().getFirstVisiblePosition();
		View v = parent.adapter.historyActivity.getListView().getChildAt(0);
		// The first visible index plus its child's pixel offset restore the exact scroll. An empty
		// list has no child, so the offset is 0.
		int top = (v == null) ? 0 : v.getTop();

		parent.adapter.historyActivity.setupListAdapter(index, top);
	}
}
