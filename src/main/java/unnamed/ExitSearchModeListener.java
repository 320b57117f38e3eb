/*
 * Click handler that switches off the fragment's search-add mode and rebuilds the list adapter. It
 * passes the first visible position and its top offset, so the list keeps its scroll position.
 */
package unnamed;

import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class ExitSearchModeListener implements View.OnClickListener {

	private RecipeDetailFragment fragment;

	public ExitSearchModeListener(RecipeDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		fragment.inSearchAddMode = false;

		int index = fragment.getListView().getFirstVisiblePosition();
		View v = fragment.getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		fragment.setupListAdapter(index, top);

	}

}
