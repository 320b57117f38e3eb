/*
 * Starts a unit segment in the search text, marked with '@'. Any earlier unit segment from the
 * last '@' onward is removed. Then '@' is appended, preceded by '|' unless the trimmed text
 * already ends with one. The activity is set to the unit search type.
 */
package unnamed;

import android.view.View;

import com.ixnonix.FavViewActivity;

public final class SearchUnitClickListener implements View.OnClickListener {

	private FavViewActivity activity;

	public SearchUnitClickListener(FavViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchType = "unit";
		activity.searchStringToAppend = "@";
		String fullSearchString = activity.searchTextView.getText().toString();
		int indexOfSpecialChar = fullSearchString.lastIndexOf('@');

		if (indexOfSpecialChar != -1) {
			// The segment is matched as literal text, not as a regex.
			fullSearchString = fullSearchString.replace(fullSearchString.substring(indexOfSpecialChar, fullSearchString.length()), "");
			activity.searchTextView.setText(fullSearchString);
			activity.searchTextView.setSelection(activity.searchTextView.length());
		}

		// just put in special character
		if (fullSearchString.trim().endsWith("|")) {
			// E.g. "milk|@kg" is cut to "milk|" and becomes "milk|@"; "milk" becomes "milk|@".
			activity.searchTextView.append("@");
		} else {
			activity.searchTextView.append("|@");
		}

	}
}
