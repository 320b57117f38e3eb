/*
 * Click handler that toggles the fragment's edit mode, flashing the quick edit button while edit
 * mode is on, and then rebuilds the list adapter at the current scroll position.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.R;
import com.ixnonix.RecipeDetailFragment;

public final class EditModeClickListener2 implements View.OnClickListener
{

	private RecipeDetailFragment recipeDetailFragment;
	
	public EditModeClickListener2 (RecipeDetailFragment recipeDetailFragment)
	{
		this.recipeDetailFragment = recipeDetailFragment;
	}
	@Override
	public final void onClick(View v) 
	{
		
		if (recipeDetailFragment.editMode)
		{
			recipeDetailFragment.editMode = false;
			recipeDetailFragment.quickEditButton.clearAnimation();
		}else{
			recipeDetailFragment.editMode = true;
			Animation flashAnimation = AnimationUtils.loadAnimation(RecipeDetailFragment.context, R.anim.flash_animation);
			flashAnimation.reset();
			// Clearing first stops any running animation, so the reset flash starts from its
			// beginning.
			recipeDetailFragment.quickEditButton.clearAnimation();
			recipeDetailFragment.quickEditButton.startAnimation(flashAnimation);
		}
		
	
		// Captures the first visible row and its pixel offset, 0 when no child view exists, so
		// setupListAdapter can put the scroll back.
		int index = recipeDetailFragment.getListView().getFirstVisiblePosition();
		View v2 = recipeDetailFragment.getListView().getChildAt(0);
		int top = (v2 == null) ? 0 : v2.getTop();
		
		recipeDetailFragment.setupListAdapter(index, top);
		
	}

}
