/*
 * A long press on a list item opens the recipe editor in edit mode for the recipe at that
 * position, using request code 1. It returns true so the long press is consumed.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.RecipeFragment;

public final class RecipeLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long itemRef)
    {
    	Intent intent = new Intent(fragment.context, com.ixnonix.EditRecipeActivity.class);
        Bundle b = new Bundle();
        b.putString("mode", "edit");
        // The id sent is the recipe's stored id from fragment.recipes, not the adapter's itemRef
        // argument.
        b.putLong("recipeId", fragment.recipes.get(position).getRecipeId());
        intent.putExtras(b);
        fragment.startActivityForResult(intent, 1);
        return true;
    }

    private RecipeFragment fragment;
    
    public RecipeLongClickListener(RecipeFragment recipeFragment) {
		super();
		this.fragment = recipeFragment;
	}
}
