/*
 * Starts ingredient-unit entry by setting the search type to "ingrUnit", trimming any previous "?"
 * part off the end of the text, and appending a new "?" marker with a "|" separator when needed.
 */
package unnamed;

import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class IngrUnitButtonClickListener implements View.OnClickListener {

  private RecipeDetailFragment fragment;

  public IngrUnitButtonClickListener(final RecipeDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    fragment.searchType = "ingrUnit";
    fragment.searchStringToAppend = "?";

    String searchText = fragment.searchTextView.getText().toString();

    int checkIfExists = searchText.lastIndexOf('?');

    if (checkIfExists != -1) {
      // "Milk|?cup" becomes "Milk|" and then "Milk|?".
      searchText = searchText.replace(searchText.substring(checkIfExists, searchText.length()), "");
      fragment.searchTextView.setText(searchText);
      fragment.searchTextView.setSelection(fragment.searchTextView.length());
    }

    // Adds the separator only when the text does not end in "|".
    if (searchText.trim().endsWith("|")) {
      fragment.searchTextView.append("?");
    } else {
      fragment.searchTextView.append("|?");
    }
  }
}
