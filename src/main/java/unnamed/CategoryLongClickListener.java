/*
 * On a long press, opens the editor for the category in the pressed row and consumes the event.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.AisleFragment;
import com.ixnonix.model.CategoryVO;

public final class CategoryLongClickListener implements AdapterView.OnItemLongClickListener {
   public CategoryLongClickListener(AisleFragment fragment){
      this.fragment = fragment;
   }

   public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      // position indexes fragment.categoryList directly, so that list must stay in the same order
      // as the rows shown.
      CategoryVO category = fragment.categoryList.get(position);      
      fragment.showEditActivity(category.getCategoryId());
      
      // Returning true marks the long press as handled, so no regular item click follows it.
      return true;
   }

   private AisleFragment fragment;
}
