/*
 * Popup menu counterpart of the sort dialog: the picked menu id sets sortType, which is saved for
 * the recipe before a sync starts and the list is rebuilt at its scroll position.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixnonix.R;
import com.ixnonix.RecipeDetailFragment;

public final class SortMenuItemClickListener2 implements PopupMenu.OnMenuItemClickListener
{
	private RecipeDetailFragment recipeDetailFragment;
	public SortMenuItemClickListener2 (RecipeDetailFragment recipeDetailFragment)
	{
		this.recipeDetailFragment = recipeDetailFragment;
	}
	
    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        // An unknown id leaves sortType unchanged, but the save, sync and refresh below still run.
        switch (item.getItemId()) {
		case R.id.sort_category:
			recipeDetailFragment.sortType = "Category";
			break;
		case R.id.sort_itemname:
			recipeDetailFragment.sortType = "ItemName";
			break;
		case R.id.sort_list:
			recipeDetailFragment.sortType = "List";
			break;
		default:
			break;
		} 
        
        
		recipeDetailFragment.shoppingListDAO.saveRecipeSortType(recipeDetailFragment.recipeVO.getRecipeId(), recipeDetailFragment.sortType);
		Utility.startPostNewSync(RecipeDetailFragment.context);

		int index = recipeDetailFragment.getListView().getFirstVisiblePosition();
		View v = recipeDetailFragment.getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		recipeDetailFragment.setupListAdapter(index, top);
        
       // Returns false, so the click is reported as not consumed.
       return false;
    }
}
