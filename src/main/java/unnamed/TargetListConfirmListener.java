/*
 * Dialog confirm handler that passes targetList and the dialog selections to
 * extractSelectionsIntoTargetListData, then saves that list as the pantry target lists for listId.
 * It then starts a sync and rebuilds the list at its scroll position.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.RecipeDetailFragment;

import java.util.List;

public final class TargetListConfirmListener implements DialogInterface.OnClickListener
{

	private RecipeDetailFragment recipeDetailFragment;
	private final List targetList;
	private final long listId;
	
	public TargetListConfirmListener (RecipeDetailFragment recipeDetailFragment, List targetList, long listId)
	{
		this.recipeDetailFragment = recipeDetailFragment;
		this.targetList = targetList;
		this.listId = listId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		dialog.dismiss();
		// Runs before the save, which receives this same targetList object.
		recipeDetailFragment.extractSelectionsIntoTargetListData(targetList, recipeDetailFragment.selections);

		recipeDetailFragment.shoppingListDAO.updatePantryTargetLists(listId, targetList);
		
		Utility.startPostNewSync(RecipeDetailFragment.context);
		// Index and offset of the first visible row, 0 when the list is empty, keep the scroll
		// where it was after the rebuild.
		int index = recipeDetailFragment.getListView().getFirstVisiblePosition();
		View v = recipeDetailFragment.getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();
		recipeDetailFragment.setupListAdapter(index, top);
	}

}
