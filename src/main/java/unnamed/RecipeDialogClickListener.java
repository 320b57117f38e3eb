/*
 * Handles the recipe dialog for fragment.contextRecipeVO, which must be set before the dialog
 * opens. Option 0 opens the editor in edit mode for that recipe, option 1 asks to confirm
 * deletion, and any other option does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ixnonix.RecipeFragment;

public final class RecipeDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int option)
    {
        switch(option)
        {
        case 0:
        	Intent intent = new Intent(fragment.context, com.ixnonix.EditRecipeActivity.class);
            Bundle b = new Bundle();
            b.putString("mode", "edit");
            b.putLong("recipeId", fragment.contextRecipeVO.getRecipeId());
            intent.putExtras(b);
            // Request code 1 is shared with the long-click and popup-menu edit paths, so all edit
            // results come back under the same code.
            fragment.startActivityForResult(intent, 1);
        	
            break;
        case 1:
        	fragment.showTwoButtonDialogFragment("Delete Recipe?", "Are you sure you want to delete recipe '" + fragment.contextRecipeVO.getRecipeName() + "'?", "Delete", "Cancel", -1);
            break;

            default:
                break;
        }
    }

    private RecipeFragment fragment;

    public RecipeDialogClickListener(RecipeFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
