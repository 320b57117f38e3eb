/*
 * Sort button handler that shows a popup menu on API levels above 10 and falls back to an alert
 * dialog on older ones, since PopupMenu arrived in API 11.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class SortButtonClickListener2 implements View.OnClickListener
{

	private RecipeDetailFragment recipeDetailFragment;

	public SortButtonClickListener2 (RecipeDetailFragment recipeDetailFragment)
	{
		this.recipeDetailFragment = recipeDetailFragment;
	}


	@Override
	public final void onClick(View v) 
	{
		
		if (Build.VERSION.SDK_INT > 10 )
		{

			recipeDetailFragment.showSortPopupMenu (v);
			
		}else{
			
			recipeDetailFragment.showSortAlertMenu ();
			
		}

	}

}
