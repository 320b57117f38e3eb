/*
 * Starts a category criterion in the fragment's pipe-separated search text. It records category as
 * the active search type, removes the existing '^' segment, then appends '^', adding a '|'
 * separator first unless the text already ends with one.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ShoppingListFragment;

public final class CategorySearchClickListener2 implements View.OnClickListener {
	private ShoppingListFragment fragment;
	
	public CategorySearchClickListener2(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.searchType = "category";
		String searchText = fragment.searchTextView.getText().toString();
		// Despite its name, this holds the last '^' index. The old category segment is matched
		// as literal text and removed.
		int lastTildeIndex = searchText.lastIndexOf("^");
		if (lastTildeIndex != -1){
			searchText = searchText.replace(searchText.substring(lastTildeIndex, searchText.length()), "");
			fragment.searchTextView.setText(searchText);
			fragment.searchTextView.setSelection(fragment.searchTextView.length());
		}
		// Example: "milk|~2" gets "|^" and becomes "milk|~2|^", while "milk|" gets just "^".
		if (searchText.trim().endsWith("|")){
			fragment.searchTextView.append("^");
		} else {
			fragment.searchTextView.append("|^");
		}
		fragment.searchStringToAppend = "^";
	}
}
