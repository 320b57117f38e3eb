package unnamed;

import android.view.View;

/**
 * The adapter argument is not kept; one instance is made per bound row.
 */
final class EmptyClickListener implements View.OnClickListener
{

 EmptyClickListener(SearchSuggestionAdapter adapter)
 {
 }

 EmptyClickListener(ShoppingItemCursorAdapter shoppingItemCursorAdapter)
 {
 }

 @Override
 public final void onClick(View v)
 {
  // empty - consumes clicks on the row so they do not reach the list below;
  // only the image views of the row act on clicks
 }

}
