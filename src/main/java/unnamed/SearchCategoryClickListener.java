/*
 * Starts a category segment in the search text. Any earlier segment from the last '^' onward is
 * cut off. Then '^' is appended, preceded by '|' unless the text already ends in one, and the
 * activity is set to the category search type.
 */
package unnamed;

import android.view.View;

import com.ixnonix.FavViewActivity;

public final class SearchCategoryClickListener implements View.OnClickListener {

	private FavViewActivity activity;

	public SearchCategoryClickListener(FavViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchType = "category";

		String fullSearchString = activity.searchTextView.getText().toString();
		int indexOfSpecialChar = fullSearchString.lastIndexOf('^');

		if (indexOfSpecialChar != -1) {
			// The last '^' segment is removed before a new one starts, e.g. "milk|^dai" becomes
			// "milk|".
			fullSearchString = fullSearchString.substring(0, indexOfSpecialChar);
			activity.searchTextView.setText(fullSearchString);
			activity.searchTextView.setSelection(activity.searchTextView.length());
		}

		// just put in special character
		if (fullSearchString.trim().endsWith("|")) {
			// E.g. "milk" becomes "milk|^". The trim applies only to the check, so "milk| "
			// becomes "milk| ^".
			activity.searchTextView.append("^");
		} else {
			activity.searchTextView.append("|^");
		}
		activity.searchStringToAppend = "^";
	}
}
