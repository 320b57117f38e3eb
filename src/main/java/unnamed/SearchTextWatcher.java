/*
 * Watches the search box. During each change it hides the done button if it is visible. It sets
 * the shared static SHOWALLITEMS flag only while the text is empty. After the change, the activity
 * rebuilds its search criteria buttons from the full text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixnonix.FavViewActivity;
import com.ixnonix.MyAutoCompleteTextView;

public final class SearchTextWatcher implements TextWatcher {

	private FavViewActivity activity;

	public SearchTextWatcher(FavViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable newValue) {

		String currentValue = newValue.toString();
		activity.setupSearchCriteriaButtons(currentValue);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence newValue, int start, int before, int count) {
		if (activity.searchDoneButton.getVisibility() == View.VISIBLE) {
			activity.searchDoneButton.setVisibility(View.GONE);
		}
		// Clearing the box turns the static flag on and forces filtering, so suggestions are
		// listed even for empty text; any other text turns the flag off.
		if (newValue != null && newValue.toString().equalsIgnoreCase("")) {
			MyAutoCompleteTextView.SHOWALLITEMS = true;
			activity.searchTextView.forcePerformFiltering();
		} else {
			if (newValue != null && newValue.toString().equalsIgnoreCase("")) {
			}
			
			MyAutoCompleteTextView.SHOWALLITEMS = false;
		}
	}
};
