/*
 * Rebuilds the recipe item list adapter while keeping the scroll position: it reads the first
 * visible row and that row's top offset, then passes both to the fragment's setupListAdapter.
 */
package unnamed;

import android.view.View;

final class RemoveItemRunnable implements Runnable {

	private RemoveItemListener3 removeListener;
	
	RemoveItemRunnable(RemoveItemListener3 removeListener) {
		this.removeListener = removeListener;
	}
	
	@Override
	public void run() {
    	int index = removeListener.adapter.fragment.getListView().getFirstVisiblePosition();
        View v = removeListener.adapter.fragment.getListView().getChildAt(0);
        // An empty list has no child at index 0, so the offset falls back to 0.
        int top = (v == null) ? 0 : v.getTop();

    	removeListener.adapter.fragment.setupListAdapter(index, top);
	}
}
