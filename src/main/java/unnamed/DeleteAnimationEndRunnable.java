/*
 * Runs after a row's delete animation: reads the list's first visible position and the top offset
 * of its first child (0 when there is none), and passes both to setupListAdapter.
 */
package unnamed;

import android.view.View;

final class DeleteAnimationEndRunnable implements Runnable {
	private DeleteItemClickListener clickListener;

	DeleteAnimationEndRunnable(DeleteItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void run() {
		int index = clickListener.adapter.favActivity.getListView().getFirstVisiblePosition();
		View v = clickListener.adapter.favActivity.getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
			
		clickListener.adapter.favActivity.setupListAdapter(index, top);
	}
}
