/*
 * Starts a unit criterion: it sets unit as the active type with '@' as the marker, removes the
 * earlier '@' segment and appends '@', with a '|' first unless the text already ends in one.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ShoppingListFragment;

public final class UnitSearchClickListener2 implements View.OnClickListener {
	private ShoppingListFragment fragment;
	
	public UnitSearchClickListener2(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.searchType = "unit";
		fragment.searchStringToAppend = "@";
		String searchText = fragment.searchTextView.getText().toString();
		// Removes the last '@' segment so only one unit criterion is kept. The segment is matched
		// literally.
		int lastAtIndex = searchText.lastIndexOf("@");
		if (lastAtIndex != -1){
			searchText = searchText.replace(searchText.substring(lastAtIndex, searchText.length()), "");
			fragment.searchTextView.setText(searchText);
			fragment.searchTextView.setSelection(fragment.searchTextView.length());
		}
		// Example: "eggs" has no '@' and no trailing '|', so "|@" is appended to give "eggs|@".
		if (searchText.trim().endsWith("|")){
			fragment.searchTextView.append("@");
		} else {
			fragment.searchTextView.append("|@");
		}
	}
}
