/*
 * Starts unit entry by setting search type "unit" and marker "@". It removes any earlier "@" part
 * from the end of the search text and appends "@", with a "|" separator when the text lacks one.
 */
package unnamed;

import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class UnitButtonClickListener implements View.OnClickListener {

  private RecipeDetailFragment fragment;

  public UnitButtonClickListener(final RecipeDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    fragment.searchType = "unit";
    fragment.searchStringToAppend = "@";

    String searchText = fragment.searchTextView.getText().toString();

    int checkIfExists = searchText.lastIndexOf('@');

    if (checkIfExists != -1) {
      // "Milk|@kg" loses "@kg". Since replace removes every copy of the tail, "A@kg|B@kg" becomes
      // "A|B".
      searchText = searchText.replace(searchText.substring(checkIfExists, searchText.length()), "");
      fragment.searchTextView.setText(searchText);
      fragment.searchTextView.setSelection(fragment.searchTextView.length());
    }

    // Adds "|" before "@" unless the text already ends with one.
    if (searchText.trim().endsWith("|")) {
      fragment.searchTextView.append("@");
    } else {
      fragment.searchTextView.append("|@");
    }
  }
}
