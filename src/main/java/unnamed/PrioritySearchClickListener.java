package unnamed;

import android.view.View;

import com.ixnonix.ShoppingListFragment;

public final class PrioritySearchClickListener implements View.OnClickListener {
	private ShoppingListFragment fragment;
	
	public PrioritySearchClickListener(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.searchType = "prio";
		fragment.searchStringToAppend = "!";
		String searchText = fragment.searchTextView.getText().toString();
		// Drops the last '!' segment, and any identical copies, so a single priority criterion
		// stays. The segment is matched literally, so '!' and any other characters stay literal.
		int lastTildeIndex = searchText.lastIndexOf("!");
		if (lastTildeIndex != -1){
			searchText = searchText.replace(searchText.substring(lastTildeIndex, searchText.length()), "");
			fragment.searchTextView.setText(searchText);
			fragment.searchTextView.setSelection(fragment.searchTextView.length());
		}
		// '|' separates criteria. It is appended only when missing, so "Milk|" becomes "Milk|!".
		if (searchText.trim().isEmpty() || searchText.trim().endsWith("|")){
			fragment.searchTextView.append("!");
		} else {
			fragment.searchTextView.append("|!");
		}
	}
}
