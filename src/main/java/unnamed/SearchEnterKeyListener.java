/*
 * Treats editor action id 66 or 6 as a request to add the current search choice.
 */
package unnamed;

import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixnonix.RecipeDetailFragment;

public final class SearchEnterKeyListener implements TextView.OnEditorActionListener {

  private RecipeDetailFragment fragment;

  public SearchEnterKeyListener(final RecipeDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) {

    if (actionId == 66 || actionId == 6) {

      // With a drop-down choice present, the add runs through addImageView's click handler;
      // without one, an error shows for 3500 ms.
      if (fragment.searchSelectedCartVO != null) {

        fragment.addImageView.performClick();

      } else {
        if (fragment.appMsg != null) {
          fragment.appMsg.cancel();
        }
        fragment.appMsg = AppMessage.create(fragment.getActivity(), "Cannot add! Select from drop down after typing text", AppMessage.TYPE_ERROR);
        fragment.appMsg.setGravity(Gravity.TOP);
        fragment.appMsg.setDuration(3500);
        fragment.appMsg.show();
      }
    }

    // Reports every action as handled, including ids other than the two checked above.
    return true;
  }
}
