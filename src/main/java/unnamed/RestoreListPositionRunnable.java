/*
 * Rebuilds the favourites list adapter at the current scroll: reads the first visible position and
 * its top offset, then passes them to setupListAdapter.
 */
package unnamed;

import android.view.View;

import com.ixnonix.FavViewActivity;

public final class RestoreListPositionRunnable implements Runnable {

  private FavViewActivity activity;
  
  public RestoreListPositionRunnable(FavViewActivity activity) {
	this.activity = activity;
  }
  
  @Override
  public final void run() {
    int position = activity.getListView().getFirstVisiblePosition();
	View v = activity.getListView().getChildAt(0);
	// With no rows there is no child 0, so the offset falls back to 0.
	int top = (v == null) ? 0 : v.getTop();
	activity.setupListAdapter(position, top);
  }
}
