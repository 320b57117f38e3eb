/*
 * Remove button of the popup-menu confirmation dialog. It closes the dialog, then hides the
 * category for the current list only by passing false to hideAisle.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.model.CategoryVO;

final class PopupRemoveListener implements DialogInterface.OnClickListener {
   PopupRemoveListener(CategoryPopupMenuListener categoryPopupMenuListener, View view, CategoryVO category) {
      this.parent=categoryPopupMenuListener;
      this.view = view;
      this.category = category;
   }

   public final void onClick(DialogInterface dialog, int num) {
      // The dialog is closed before hideAisle runs, so it is already gone when the list changes.
      dialog.cancel();
      dialog.dismiss();
      // view is the one handed to the popup menu listener when the menu was built.
      parent.fragment.hideAisle(this.view,category.getCategoryId(), false);
   }

   private CategoryPopupMenuListener parent;
   private final View view;
   private final CategoryVO category;
}
