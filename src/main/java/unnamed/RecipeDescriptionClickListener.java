/*
 * Handles a tap on the recipe description area and does nothing unless topRecipeAreaClickable is
 * set. With the search panel hidden, the tap opens the recipe's URL in a browser activity when
 * Utility reports a network connection. With the panel visible, the tap closes search mode
 * instead: it restores the action area, resets the search text, type and marker, re-enables the
 * six criteria buttons, and rebuilds the list if items were being added.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixnonix.RecipeDetailFragment;

public final class RecipeDescriptionClickListener implements View.OnClickListener {

  private RecipeDetailFragment fragment;

  public RecipeDescriptionClickListener(final RecipeDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View v) {

    Logger.logInfo("RecipeDetailFragment", "recipeDescription clicked ***********************");

    if (fragment.topRecipeAreaClickable) {
      if (fragment.searchContainer.getVisibility() != View.VISIBLE) {

        String recipeURL = fragment.recipeVO.getRecipeURL();

        // A null, empty or whitespace-only URL skips the browser.
        if (recipeURL != null && recipeURL.trim().length() > 0) {

          try {
            if (Utility.isNetworkConnected(RecipeDetailFragment.context)) {
              if (!recipeURL.startsWith("http://") && !recipeURL.startsWith("https://")) {
                recipeURL = "http://" + recipeURL;
              }
              Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(recipeURL));
              fragment.startActivity(browserIntent);
            }
          } catch (Exception ex) {
            Logger.logInfo("EditRecipeActivity", "Exception caught loading page in browser :" + ex);
          }
        }
      } else {
        fragment.searchContainer.setVisibility(View.INVISIBLE);
        fragment.actionContainer.setVisibility(View.VISIBLE);
        fragment.optionsToolBar.setVisibility(View.GONE);

        fragment.searchType = "name";
        fragment.searchStringToAppend = "";
        fragment.showSoftKeyboard(fragment.searchTextView);
        fragment.searchTextView.setThreshold(1);
        fragment.searchTextView.setText("");

        fragment.categoryButton.setEnabled(true);
        fragment.unitButton.setEnabled(true);
        fragment.sizeButton.setEnabled(true);
        fragment.ingrQtyButton.setEnabled(true);
        fragment.ingrUnitButton.setEnabled(true);
        fragment.selectListButton.setEnabled(true);

        fragment.addImageView.setVisibility(View.GONE);

        fragment.hideSoftKeyboard();

        // The list is rebuilt only when items were added during the search, keeping the current
        // scroll position; the flag is cleared afterwards.
        if (fragment.inSearchAddMode) {
          final int firstVisiblePosition = fragment.getListView().getFirstVisiblePosition();
          final View childAt = fragment.getListView().getChildAt(0);
          final int topOffset = (childAt == null) ? 0 : childAt.getTop();

          fragment.setupListAdapter(firstVisiblePosition, topOffset);
        }
        fragment.inSearchAddMode = false;

        // Shows the empty-state layout when the recipe has no items.
        if (fragment.recipeItemList == null || fragment.recipeItemList.size() == 0) {
          fragment.emptyLayout.setVisibility(View.VISIBLE);
        }

      }
    }

  }

}
