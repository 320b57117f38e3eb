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

    // Drops any earlier category term, from the last "^" to the end, so pressing again replaces
    // it.
    int checkIfExists = searchText.lastIndexOf('^');

    if (checkIfExists != -1) {
      searchText = searchText.replaceAll("\\" + searchText.substring(checkIfExists, searchText.length()), "");
      fragment.searchTextView.setText(searchText);
      fragment.searchTextView.setSelection(fragment.searchTextView.length());
    }

    // The text must not be empty, since substring(length - 1) of "" throws. A trailing "|" only
    // needs the marker.
    if (searchText.trim().substring(searchText.length() - 1).equals("|")) {
      fragment.searchTextView.append("^");
    } else {
      fragment.searchTextView.append("|^");
    }

    fragment.searchStringToAppend = "^";
  }
}
