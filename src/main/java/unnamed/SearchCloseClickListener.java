/*
 * Leaves search mode on the favourites screen and rebuilds its list.
 */
package unnamed;

import android.view.View;

import com.ixnonix.FavViewActivity;

public final class SearchCloseClickListener implements View.OnClickListener {

  private FavViewActivity activity;

  public SearchCloseClickListener(FavViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {

    activity.hideSoftKeyboard();
    // Search bar hidden, action bar shown and options toolbar removed from layout; the order of
    // these three calls does not matter.
    activity.searchContainer.setVisibility(View.INVISIBLE);
    activity.actionContainer.setVisibility(View.VISIBLE);
    activity.optionsToolBar.setVisibility(View.GONE);

    // Captures the first visible row and its top offset so the rebuilt adapter keeps the scroll
    // position. The offset is 0 when the list shows no rows.
    int index = activity.getListView().getFirstVisiblePosition();
    View v1 = activity.getListView().getChildAt(0);
    int top = (v1 == null) ? 0 : v1.getTop();

    activity.setupListAdapter(index, top);

  }
}
