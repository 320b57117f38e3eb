/*
 * Multi-choice dialog listener that records each checkbox change in the fragment's selections
 * array at the tapped row's index. An index past the end of the array throws.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.RecipeDetailFragment;

public final class SelectionChangeListener2 implements DialogInterface.OnMultiChoiceClickListener
{

	private RecipeDetailFragment recipeDetailFragment;

	public SelectionChangeListener2 (RecipeDetailFragment recipeDetailFragment)
	{
		this.recipeDetailFragment = recipeDetailFragment;
	}

	@Override
	public final void onClick(DialogInterface d, int index, boolean isChecked)
	{
		recipeDetailFragment.selections[index] = isChecked;
	}
}
