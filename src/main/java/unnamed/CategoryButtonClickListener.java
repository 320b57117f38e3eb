/*
 * Puts the search into category mode: any earlier "^" part is cut from the end of the text and a
 * fresh "^" marker is appended, preceded by "|" unless the trimmed text already ends with one.
 */
package unnamed;

import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class CategoryButtonClickListener implements View.OnClickListener {

  private RecipeDetailFragment fragment;

  public CategoryButtonClickListener(final RecipeDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {

    fragment.searchType = "category";

    String searchText = fragment.searchTextView.getText().toString();

    int checkIfExists = searchText.lastIndexOf('^');

    if (checkIfExists != -1) {
      // "Milk|^Dairy" loses "^Dairy", becomes "Milk|", then gets "^". Because this uses replace,
      // every copy of that tail text is dropped, not just the last one.
      searchText = searchText.replace(searchText.substring(checkIfExists, searchText.length()), "");
      fragment.searchTextView.setText(searchText);
      fragment.searchTextView.setSelection(fragment.searchTextView.length());
    }

    // A trailing "|" only needs the marker.
    if (searchText.trim().endsWith("|")) {
      fragment.searchTextView.append("^");
    } else {
      fragment.searchTextView.append("|^");
    }

    fragment.searchStringToAppend = "^";
  }
}
