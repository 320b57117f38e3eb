/*
 * Tracks edits to the search box. Each change marks the fragment as in search-add mode and hides
 * the done button, and afterTextChanged then rebuilds the criteria buttons from the full text.
 * Empty text sets the static SHOWALLITEMS flag and forces filtering so every item is offered; any
 * other text clears the flag.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixnonix.MyAutoCompleteTextView;
import com.ixnonix.ShoppingListFragment;

public final class SearchTextWatcher4 implements TextWatcher {
	private ShoppingListFragment fragment;
	
	public SearchTextWatcher4(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}
	
	
	@Override
	public final void afterTextChanged(Editable text) {
		String textS = text.toString();
		fragment.setupSearchCriteriaButtons(textS);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		fragment.inSearchAddMode = true;
		if (fragment.searchDoneButton.getVisibility() == View.VISIBLE){
			fragment.searchDoneButton.setVisibility(View.GONE);
		}		
		if (s != null && s.toString().equalsIgnoreCase("")){
			// The flag is static, so it is shared by every MyAutoCompleteTextView instance.
			MyAutoCompleteTextView.SHOWALLITEMS =  true;
			fragment.searchTextView.forcePerformFiltering();
		} else {
			if (s != null && !s.toString().equalsIgnoreCase("")){
				
			} else {
			}
			MyAutoCompleteTextView.SHOWALLITEMS =  false;
		}
	}
}
