/*
 * Popup menu handler for fragment.contextRecipeVO. The edit item opens the editor in edit mode
 * with request code 1, the deletePhoto item asks to confirm deleting the recipe, and any other
 * item does nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ixnonix.R;
import com.ixnonix.RecipeFragment;

public final class RecipeMenuItemClickListener
    implements android.widget.PopupMenu.OnMenuItemClickListener
{

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        // status keeps its initial false on every path, so each click is reported as not handled.
        boolean status = false;
label0:
        {
			switch(item.getItemId())
            {
            case R.id.edit:
            	
            	Intent intent = new Intent(fragment.context, com.ixnonix.EditRecipeActivity.class);
                Bundle b = new Bundle();
                b.putString("mode", "edit");
                b.putLong("recipeId", fragment.contextRecipeVO.getRecipeId());
                intent.putExtras(b);
                fragment.startActivityForResult(intent, 1);
            	
                break;
            case R.id.deletePhoto:
            	fragment.showTwoButtonDialogFragment("Delete Recipe?", "Are you sure you want to delete recipe : '" + fragment.contextRecipeVO.getRecipeName() + "'?", "Delete", "Cancel", -1);
            	// The labeled break leaves the block just as a plain break from the switch would.
            	break label0;

                default:
                    break label0;
            }
        }
        return status;
    }

    private RecipeFragment fragment;

    public RecipeMenuItemClickListener(RecipeFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
