/*
 * Removal callback for the drag-sort list. It deletes the recipe at the removed position from the
 * database, drops it from the fragment's recipe list and the adapter, then starts a sync.
 */
package unnamed;

import com.ixnonix.RecipeFragment;
import com.ixnonix.model.RecipeVO;
import com.mobeta.android.dslv.DragSortListView;

public final class RecipeDeleteCallback
    implements DragSortListView.RemoveListener
{

    @Override
    public final void remove(int position)
    {
        // The lookup comes before any removal, because the position is only valid against the
        // unchanged lists.
        RecipeVO rvo = fragment.recipes.get(position);
        fragment.shoppingListDAO.deleteRecipe(rvo.getRecipeId());
        fragment.recipes.remove(rvo);
        fragment.adapter.remove(fragment.adapter.getItem(position));
        Utility.startPostNewSync(fragment.context);
    }

    private RecipeFragment fragment;

    public RecipeDeleteCallback(RecipeFragment recipeFragment) {
		this.fragment = recipeFragment;
	}
}
