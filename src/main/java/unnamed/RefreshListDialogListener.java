/*
 * Dialog button listener that cancels and dismisses the dialog and then calls the fragment's
 * refreshListVisibleOnly, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.RecipeDetailFragment;

public final class RefreshListDialogListener implements android.content.DialogInterface.OnClickListener
{

	private RecipeDetailFragment recipeDetailFragment;

	public RefreshListDialogListener (RecipeDetailFragment recipeDetailFragment)
	{
		this.recipeDetailFragment = recipeDetailFragment;
	}
	

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		dialog.dismiss();
		
		recipeDetailFragment.refreshListVisibleOnly();
	}

}
