/*
 * Click handler for the search toggle. It clears the search state, flips the container's
 * visibility, and then reads the new visibility once as opened. The dropdown, the keyboard and the
 * fragment's flags all follow from that one value.
 */
package unnamed;

import android.view.View;

import com.ixnonix.MyAutoCompleteTextView;
import com.ixnonix.RecipeDetailFragment;

/**
 * Toggles the search bar. Either way it resets search to name mode and hides the done buttons; the
 * top recipe area is hidden while search is open.
 */
public final class SearchToggleClickListener implements View.OnClickListener
{

	private RecipeDetailFragment recipeDetailFragment;

	public SearchToggleClickListener (RecipeDetailFragment recipeDetailFragment)
	{
		this.recipeDetailFragment = recipeDetailFragment;
	}
	
	@Override
	public final void onClick(View v) 
	{
		recipeDetailFragment.searchTypeList.clear();
		recipeDetailFragment.searchTypeList.add("name");
		recipeDetailFragment.doneButton.setVisibility(View.GONE);
		recipeDetailFragment.searchDoneButton.setVisibility(View.GONE);
		recipeDetailFragment.searchSelectedCartVO = null;
		recipeDetailFragment.inSearchAddMode = false;
		
		if (recipeDetailFragment.searchContainer.getVisibility() == android.view.View.VISIBLE)
		{
			recipeDetailFragment.searchContainer.setVisibility(android.view.View.GONE);

			// On close the keyboard follows showSearchKeyboard, and the same choice is made again
			// after the toggle.
			if (recipeDetailFragment.showSearchKeyboard) {
				recipeDetailFragment.showSoftKeyboard (recipeDetailFragment.searchTextView);
			} else {
				recipeDetailFragment.hideSoftKeyboard ();
			}
		}else{
			recipeDetailFragment.searchContainer.setVisibility(android.view.View.VISIBLE);
			recipeDetailFragment.searchTextView.requestFocus();
			recipeDetailFragment.showSoftKeyboard (recipeDetailFragment.searchTextView);
		}
		
		
		// Read after the toggle, so it is true only when this click made the container visible.
		boolean opened = recipeDetailFragment.searchContainer.getVisibility() == View.VISIBLE;
		if (opened) {
		// This static flag is shared by every MyAutoCompleteTextView and is set before the forced
		// filter and the dropdown.
		MyAutoCompleteTextView.SHOWALLITEMS = true;
		recipeDetailFragment.searchTextView.forcePerformFiltering();
		recipeDetailFragment.searchTextView.requestFocus();
		recipeDetailFragment.searchTextView.showDropDown();
		}
			
		// Runs whether search opened or closed. On open, a false showSearchKeyboard therefore
		// hides the keyboard that was just shown above.
		if (recipeDetailFragment.showSearchKeyboard) {
			recipeDetailFragment.showSoftKeyboard (recipeDetailFragment.searchTextView);
		} else {
			recipeDetailFragment.hideSoftKeyboard ();
		}
		// Scrolling and the top recipe area are disabled while search is open.
		recipeDetailFragment.scrollEnabled = !opened;
		recipeDetailFragment.topRecipeAreaClickable = !opened;
		recipeDetailFragment.topRecipeArea.setVisibility(opened ? View.GONE : View.VISIBLE);


	}

}
