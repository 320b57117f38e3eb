/*
 * Sort dialog handler that maps the chosen row to a sort type, saves it for the current recipe,
 * starts a sync and rebuilds the list at its scroll position.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class SortDialogClickListener2 implements
		DialogInterface.OnClickListener 
{
	private  RecipeDetailFragment recipeDetailFragment;

	public SortDialogClickListener2 ( RecipeDetailFragment recipeDetailFragment)
	{
		this.recipeDetailFragment = recipeDetailFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Rows 0, 1 and 2 mean Category, List and ItemName. Any other index keeps the current
		// sortType, which is still saved and applied again.
		switch (which) {
		case 0:
			recipeDetailFragment.sortType = "Category";
			break;
		case 1:
			recipeDetailFragment.sortType = "List";
			break;
		case 2:
			recipeDetailFragment.sortType = "ItemName";
			break;
		default:
			break;
		}

		recipeDetailFragment.shoppingListDAO.saveRecipeSortType(
				recipeDetailFragment.recipeVO.getRecipeId(),
				recipeDetailFragment.sortType);

		Utility.startPostNewSync(RecipeDetailFragment.context);

		int index = recipeDetailFragment.getListView()
				.getFirstVisiblePosition();
		View v = recipeDetailFragment.getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		recipeDetailFragment.setupListAdapter(index, top);
	}

}
