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
		// Removes the earlier '#' segment before a new one is started. The backslash makes '#' a
		// literal in the regex.
		int lastTildeIndex = searchText.lastIndexOf("#");
		if (lastTildeIndex != -1){
			searchText = searchText.replaceAll("\\" + searchText.substring(lastTildeIndex, searchText.length()), "");
			fragment.searchTextView.setText(searchText);
			fragment.searchTextView.setSelection(fragment.searchTextView.length());
		}
		// No doubled separator: "Milk|" gains "#", while "Milk" gains "|#".
		if (searchText.trim().substring(searchText.length() - 1).equals("|")){
			fragment.searchTextView.append("#");
		} else {
			fragment.searchTextView.append("|#");
		}
	}
}
