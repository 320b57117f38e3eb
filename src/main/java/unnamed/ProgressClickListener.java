/*
 * Click listener with an empty onClick; the adapter argument is ignored.
 */
package unnamed;

import android.view.View;

final class ProgressClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View v)
    {
    }

    ProgressClickListener(RecipeListAdapter recipeListAdapter) {
		
	}

}
