/*
 * Switches the pantry screen into name search. It resets the search state, hides both done buttons
 * and the empty view, and shows the search bar in place of the action bar. It then forces
 * filtering and opens the suggestion dropdown. Keyboard visibility follows the fragment's
 * showSearchKeyboard setting, and scrollEnabled is cleared.
 */
package unnamed;

import android.view.View;

import com.ixnonix.MyAutoCompleteTextView;
import com.ixnonix.PantryFragment;

public final class SearchClickListener implements View.OnClickListener {
    private PantryFragment fragment;

    public SearchClickListener(PantryFragment pantryFragment) {
        this.fragment = pantryFragment;
    }

    @Override
    public final void onClick(View view) {
        // The search type is reset to name alone each time search opens.
        this.fragment.searchTypeList.clear();
        this.fragment.searchTypeList.add("name");

        this.fragment.doneButton.setVisibility(View.GONE);
        this.fragment.searchDoneButton.setVisibility(View.GONE);
        this.fragment.emptyLayout.setVisibility(View.GONE);

        // Clears any cart entry and add mode left over from a previous search.
        this.fragment.searchSelectedCartVO = null;
        this.fragment.inSearchAddMode = false;
        this.fragment.searchContainer.setVisibility(View.VISIBLE);
        this.fragment.actionContainer.setVisibility(View.INVISIBLE);



        // This flag is static, so it is shared by every MyAutoCompleteTextView; it is set before
        // forcePerformFiltering runs.
        MyAutoCompleteTextView.SHOWALLITEMS = true;
        this.fragment.searchTextView.forcePerformFiltering();

        this.fragment.searchTextView.requestFocus();
        this.fragment.searchTextView.showDropDown();

        if (this.fragment.showSearchKeyboard) {
            this.fragment.showSoftKeyboard(this.fragment.searchTextView);
        }  else {
            this.fragment.hideSoftKeyboard();
        }
        this.fragment.scrollEnabled = false;
    }
}
