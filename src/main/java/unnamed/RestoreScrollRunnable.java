/*
 * Runnable that rebuilds the fragment's list adapter without losing the scroll. It reads the first
 * visible row and that row's top offset, 0 when there are no children, and passes both to
 * setupListAdapter.
 */
package unnamed;

import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class RestoreScrollRunnable implements Runnable
{

	private RecipeDetailFragment recipeDetailFragment;

	public RestoreScrollRunnable (RecipeDetailFragment recipeDetailFragment)
	{
		this.recipeDetailFragment = recipeDetailFragment;
	}

	@Override
	public final void run()
	{

		int index = recipeDetailFragment.getListView().getFirstVisiblePosition();
		View v = recipeDetailFragment.getListView().getChildAt(0);

		int top = (v == null) ? 0 : v.getTop();
		
		recipeDetailFragment.setupListAdapter(index, top);
	}

}
