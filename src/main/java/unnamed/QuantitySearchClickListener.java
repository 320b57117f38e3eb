/*
 * Starts a quantity criterion in the search text: it sets qty as the active type with '~' as the
 * marker, removes the previous '~' segment, and appends '~' after a '|' separator.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ShoppingListFragment;

public final class QuantitySearchClickListener implements View.OnClickListener {
	private ShoppingListFragment fragment;
	
	public QuantitySearchClickListener(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.searchType = "qty";
		fragment.searchStringToAppend = "~";
		String searchText = fragment.searchTextView.getText().toString();
		// Removes the previous '~' segment so only one quantity criterion remains. The segment
		// is matched as literal text.
		int lastTildeIndex = searchText.lastIndexOf("~");
		if (lastTildeIndex != -1){
			searchText = searchText.replace(searchText.substring(lastTildeIndex, searchText.length()), "");
			fragment.searchTextView.setText(searchText);
			fragment.searchTextView.setSelection(fragment.searchTextView.length());
		}
		// Example: "milk|~2" loses "~2" to give "milk|", which already ends in '|', so only "~" is
		// appended, giving "milk|~".
		if (searchText.trim().endsWith("|")){
			fragment.searchTextView.append("~");
		} else {
			fragment.searchTextView.append("|~");
		}
	}
}
