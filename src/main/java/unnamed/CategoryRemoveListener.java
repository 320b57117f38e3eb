/*
 * Takes the fragment but keeps no reference to it. remove has an empty body, so removal events
 * from the drag-sort list change no data.
 */
package unnamed;

import com.mobeta.android.dslv.DragSortListView;

import com.ixnonix.AisleFragment;

public final class CategoryRemoveListener implements DragSortListView.RemoveListener {
   public CategoryRemoveListener(AisleFragment fragment) {
      
   }

   public final void remove(int position) {
   }
}
