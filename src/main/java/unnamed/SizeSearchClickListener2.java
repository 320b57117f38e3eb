/*
 * Starts a size criterion: it sets size as the active type with '#' as the marker, strips the
 * earlier '#' segment and appends '#' behind a '|' separator.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ShoppingListFragment;

public final class SizeSearchClickListener2 implements View.OnClickListener {
	private ShoppingListFragment fragment;
	
	public SizeSearchClickListener2(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.searchType = "size";
		fragment.searchStringToAppend = "#";
		String searchText = fragment.searchTextView.getText().toString();
		// Removes the earlier '#' segment before a new one is started. The segment is matched as
		// literal text.
		int lastTildeIndex = searchText.lastIndexOf("#");
		if (lastTildeIndex != -1){
			// Everything from the last '#' to the end goes, later segments too: "milk|#1|~2"
			// becomes "milk|" and then "milk|#".
			searchText = searchText.replace(searchText.substring(lastTildeIndex, searchText.length()), "");
			fragment.searchTextView.setText(searchText);
			fragment.searchTextView.setSelection(fragment.searchTextView.length());
		}
		if (searchText.trim().endsWith("|")){
			fragment.searchTextView.append("#");
		} else {
			fragment.searchTextView.append("|#");
		}
	}
}
