/*
 * Dialog list listener that turns the tapped row position into an action id through the items list
 * and passes that id to processItemMenuSelections.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.RecipeDetailFragment;

import java.util.List;

public final class ItemMenuDialogListener implements DialogInterface.OnClickListener
{

	private RecipeDetailFragment recipeDetailFragment;

	private final List items;

	public ItemMenuDialogListener (RecipeDetailFragment recipeDetailFragment, List items)
	{
		this.recipeDetailFragment = recipeDetailFragment;
		this.items = items;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// items must hold Integers in row order.
		recipeDetailFragment.processItemMenuSelections(((Integer) items.get(which)));
	}

}
