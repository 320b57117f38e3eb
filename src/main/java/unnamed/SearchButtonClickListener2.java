/*
 * Switches the fragment into plain name search. It resets the search types to name only and hides
 * the done, search-done and empty views. It swaps the action area for the search container and
 * opens the suggestion drop-down with focus in the text field.
 */
package unnamed;

import android.view.View;

import com.ixnonix.MyAutoCompleteTextView;
import com.ixnonix.ShoppingListFragment;

public final class SearchButtonClickListener2 implements View.OnClickListener
{
    private ShoppingListFragment fragment = null;

    public SearchButtonClickListener2(ShoppingListFragment fragment)
    {
	this.fragment = fragment;
    }

    @Override
    public final void onClick(View paramView)
    {
	fragment.searchTypeList.clear();
	fragment.searchTypeList.add("name");
	ErrorReporter.leaveBreadcrumb("ShoppingListFragment: Search Button Pressed");
	fragment.searchDoneButton.setVisibility(View.GONE);
	fragment.emptyLayout.setVisibility(View.GONE);
	fragment.doneButton.setVisibility(View.GONE);
	fragment.inSearchAddMode = false;
	fragment.searchContainer.setVisibility(View.VISIBLE);
	fragment.actionContainer.setVisibility(View.INVISIBLE);
	// The static flag is set before filtering runs, so the forced filter pass sees it.
	MyAutoCompleteTextView.SHOWALLITEMS = true;
	fragment.searchTextView.forcePerformFiltering();
	fragment.searchTextView.requestFocus();
	fragment.searchTextView.showDropDown();
	if (fragment.showSearchKeyboard)
	    fragment.showSoftKeyboard(fragment.searchTextView);
	else
	    fragment.hideSoftKeyboard();
	fragment.scrollEnabled = false;
    }
}
