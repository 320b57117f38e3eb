/*
 * Starts shopping-list entry: any earlier "!" part is cut from the end of the search text and "!"
 * is appended. A "|" goes before it only when the text has content that does not already end in
 * "|".
 */
package unnamed;

import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class ListButtonClickListener implements View.OnClickListener {

  private RecipeDetailFragment fragment;

  public ListButtonClickListener(final RecipeDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    fragment.searchType = "list";
    fragment.searchStringToAppend = "!";

    String searchText = fragment.searchTextView.getText().toString();

    int checkIfExists = searchText.lastIndexOf('!');

    if (checkIfExists != -1) {
      searchText = searchText.replace(searchText.substring(checkIfExists, searchText.length()), "");
      fragment.searchTextView.setText(searchText);
      fragment.searchTextView.setSelection(fragment.searchTextView.length());
    }

    // Adds "|" before "!" unless the text is empty or already ends with one.
    String trimmedText = searchText.trim();
    // For example, "" gets "!", "Milk" becomes "Milk|!", and "Milk| " becomes "Milk| !".
    if (trimmedText.isEmpty() || trimmedText.endsWith("|")) {
      fragment.searchTextView.append("!");
    } else {
      fragment.searchTextView.append("|!");
    }
  }
}
