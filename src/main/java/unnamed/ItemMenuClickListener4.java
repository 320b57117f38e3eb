/*
 * Popup menu listener that passes the chosen menu item's id to the fragment's
 * processItemMenuSelections and always reports the click as handled by returning true.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.RecipeDetailFragment;

public final class ItemMenuClickListener4 implements
		PopupMenu.OnMenuItemClickListener 
{

	private RecipeDetailFragment recipeDetailFragment;

	public ItemMenuClickListener4 (RecipeDetailFragment recipeDetailFragment)
	{
		this.recipeDetailFragment = recipeDetailFragment;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item)
	{
		recipeDetailFragment.processItemMenuSelections(item.getItemId());
		return true;
	}

}
