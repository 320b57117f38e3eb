/*
 * Switches the favourites screen into search mode. It hides the done buttons and the empty view,
 * shows the search bar in place of the action bar, and opens the suggestion dropdown with every
 * item. It also shows or hides the keyboard and turns scrolling off.
 */
package unnamed;

import android.view.View;

import com.ixnonix.FavViewActivity;
import com.ixnonix.MyAutoCompleteTextView;

public final class SearchModeClickListener implements View.OnClickListener {

	private FavViewActivity activity;

	public SearchModeClickListener(FavViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchDoneButton.setVisibility(View.GONE);
		activity.doneButton.setVisibility(View.GONE);
		activity.emptyLayout.setVisibility(View.GONE);

		activity.inSearchAddMode = false;
		activity.searchContainer.setVisibility(View.VISIBLE);
		activity.actionContainer.setVisibility(View.INVISIBLE);

		// A static flag, so it affects every MyAutoCompleteTextView; it is set before filtering is
		// forced.
		MyAutoCompleteTextView.SHOWALLITEMS = true;
		activity.searchTextView.forcePerformFiltering();
		activity.searchTextView.requestFocus();
		activity.searchTextView.showDropDown();

		// The activity's showSearchKeyboard setting decides whether the keyboard opens with the
		// dropdown.
		if (activity.showSearchKeyboard) {
			activity.showSoftKeyboard(activity.searchTextView);
		} else {
			activity.hideSoftKeyboard();
		}

		activity.scrollEnabled = false;
	}
}
