/*
 * Applies a drag-and-drop reorder to both the fragment's category list and its adapter, and starts
 * a save of the new order.
 */
package unnamed;

import com.mobeta.android.dslv.DragSortListView;

import com.ixnonix.AisleFragment;
import com.ixnonix.model.CategoryVO;

public final class CategoryMoveListener implements DragSortListView.DropListener {
   public CategoryMoveListener(AisleFragment fragment) {
      this.fragment = fragment;
   }

   public final void drop(int fromIndex, int toIndex) {
      // A drop onto its own slot changes nothing and saves nothing.
      if (fromIndex != toIndex) {
         CategoryVO category = fragment.categoryList.get(fromIndex);
         // It removes the item, then inserts it at toIndex. For [A,B,C,D] moving 1 to 3, this
         // gives [A,C,D] and then [A,C,D,B].
         fragment.categoryList.remove(category);
         fragment.categoryList.add(toIndex, category);
         new SaveAislesTask(fragment, (byte) 0).execute(new String[] {""});
         // The adapter gets the same move, so its rows stay aligned with categoryList, which other
         // listeners index by position.
         Object data = fragment.adapter.getItem(fromIndex);
         fragment.adapter.remove(data);
         fragment.adapter.insert(data, toIndex);
      }
   }

   private AisleFragment fragment;
}
