/*
 * Starts a size segment in the search text, marked with '#'. Any earlier size segment, from the
 * last '#' to the end, is removed. Then '#' is appended, with a '|' in front unless the trimmed
 * text already ends in one. The activity is set to the size search type.
 */
package unnamed;

import android.view.View;

import com.ixnonix.FavViewActivity;

public final class SearchSizeClickListener implements View.OnClickListener {

	private FavViewActivity activity;

	public SearchSizeClickListener(FavViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchType = "size";
		activity.searchStringToAppend = "#";

		String fullSearchString = activity.searchTextView.getText().toString();
		int indexOfSpecialChar = fullSearchString.lastIndexOf('#');

		if (indexOfSpecialChar != -1) {
			// The segment, starting with its leading '#', is removed as literal text.
			fullSearchString = fullSearchString.replace(fullSearchString.substring(indexOfSpecialChar, fullSearchString.length()), "");
			activity.searchTextView.setText(fullSearchString);
			activity.searchTextView.setSelection(activity.searchTextView.length());
		}

		// just put in special character
		if (fullSearchString.trim().endsWith("|")) {
			// E.g. "milk|#500" becomes "milk|" and then "milk|#"; "milk" becomes "milk|#", the
			// form SearchAddClickListener parses after '#'.
			activity.searchTextView.append("#");
		} else {
			activity.searchTextView.append("|#");
		}
	}
}
