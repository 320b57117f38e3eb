/*
 * Click listener that simulates a tap on the fragment's searchAddButton, so that button's own
 * click handler runs for clicks on this view.
 */
package unnamed;

import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class SearchAddClickListener3 implements View.OnClickListener
{
	private RecipeDetailFragment recipeDetailFragment;
	public SearchAddClickListener3 (RecipeDetailFragment recipeDetailFragment)
	{
		this.recipeDetailFragment = recipeDetailFragment;
	}

	@Override
	public final void onClick(View v)
	{
		recipeDetailFragment.searchAddButton.performClick();
	}

}
