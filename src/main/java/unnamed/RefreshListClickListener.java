/*
 * Click handler that rebuilds the fragment's list adapter while keeping the scroll position: the
 * first visible position and the top offset of the first child, or 0 when the list shows no child.
 */
package unnamed;

import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class RefreshListClickListener implements View.OnClickListener {

	private RecipeDetailFragment fragment;
	

	public RefreshListClickListener(RecipeDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		
		int index = fragment.getListView().getFirstVisiblePosition();
		View view = fragment.getListView().getChildAt(0);
		int top = (view == null) ? 0 : view.getTop();
		fragment.setupListAdapter(index, top);
	}
	
	
}
