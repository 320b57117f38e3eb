package unnamed;

import com.ixnonix.AisleFragment;

public final class CategoryRemoveListener implements ItemRemoveListener {
   public CategoryRemoveListener(AisleFragment fragment) {
      
   }

   /**
    * Removal events are ignored; the fragment argument is not kept.
    */
   public final void onItemRemoved(int position) {
   }
}
