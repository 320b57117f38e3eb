/*
 * Closes the search UI: it hides the keyboard, the search container and the options toolbar, and
 * shows the action container. It then rebuilds the list adapter at the current scroll position.
 */
package unnamed;

import android.view.View;

import com.ixnonix.FavViewActivity;

public final class SearchCloseClickListener2 implements View.OnClickListener {

	private FavViewActivity activity;

	public SearchCloseClickListener2(FavViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideSoftKeyboard();
		activity.searchContainer.setVisibility(View.INVISIBLE);
		activity.actionContainer.setVisibility(View.VISIBLE);
		activity.optionsToolBar.setVisibility(View.GONE);

		// keep the current scroll position when rebuilding the list
		int index = activity.getListView().getFirstVisiblePosition();
		View v2 = activity.getListView().getChildAt(0);
		// An empty list has no first child, so the offset falls back to 0; otherwise the first
		// visible row's pixel top preserves a partial scroll.
		int top = (v2 == null) ? 0 : v2.getTop();
		activity.setupListAdapter(index, top);
	}
}
