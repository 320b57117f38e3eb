/*
 * Watches the search text. After each change, the whole text goes to setupSearchCriteriaButtons;
 * during the change, the done button is hidden and the shared static
 * MyAutoCompleteTextView.SHOWALLITEMS flag is set.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixnonix.MyAutoCompleteTextView;
import com.ixnonix.RecipeDetailFragment;

public final class RecipeSearchTextWatcher implements TextWatcher {

  private RecipeDetailFragment fragment;

  public RecipeSearchTextWatcher(final RecipeDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void afterTextChanged(final Editable editable) {

    String searchText = editable.toString();

    fragment.setupSearchCriteriaButtons(searchText);
  }

  @Override
  public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
  }

  @Override
  public final void onTextChanged(CharSequence text, final int start, final int count, final int after) {

    // Any edit hides the done button; AddSearchItemClickListener shows it again after a successful
    // add that keeps the search open.
    if (fragment.searchDoneButton.getVisibility() == View.VISIBLE) {
      fragment.searchDoneButton.setVisibility(View.GONE);
    }

    // show all items when the search text is empty
    if (text != null && text.toString().equalsIgnoreCase("")) {
      MyAutoCompleteTextView.SHOWALLITEMS = true;
      fragment.searchTextView.forcePerformFiltering();
    } else if (text != null && text.toString().equalsIgnoreCase("")) {
      MyAutoCompleteTextView.SHOWALLITEMS = false;
    } else {
      MyAutoCompleteTextView.SHOWALLITEMS = false;
    }

  }
}
