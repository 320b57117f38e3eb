/*
 * Saves the list's current scroll position into the fragment and rebuilds the adapter at it. For
 * example, row 12 shown with 30 px cut off the top gives setupListAdapter(12, -30), and an empty
 * list gives offset 0.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.ixnonix.AisleFragment;

public final class ScrollPositionRestorer implements Runnable {

   public ScrollPositionRestorer(AisleFragment fragment) {
      this.fragment = fragment;
   }

   public final void run() {
      ListView listView = fragment.getListView();
      fragment.listFirstVisiblePosition = listView.getFirstVisiblePosition();
      View topPositionItem = listView.getChildAt(0);
      fragment.viewTopPosition = (topPositionItem != null) ? topPositionItem.getTop(): 0;
      this.fragment.setupListAdapter(fragment.listFirstVisiblePosition, fragment.viewTopPosition);
   }

   private AisleFragment fragment;
}
