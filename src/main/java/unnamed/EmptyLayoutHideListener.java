/*
 * Click handler that hides the fragment's empty-state layout with INVISIBLE, so the layout still
 * takes up its space on screen.
 */
package unnamed;

import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class EmptyLayoutHideListener implements View.OnClickListener {

	private RecipeDetailFragment fragment;
	

	public EmptyLayoutHideListener(RecipeDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.emptyLayout.setVisibility(View.INVISIBLE);
	}

}
