/*
 * "Remove For All" button of the options-dialog confirmation. It cancels and dismisses the dialog,
 * then hides the category across all lists by passing true to hideAisle.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.model.CategoryVO;

final class RemoveForAllListener implements DialogInterface.OnClickListener {
   RemoveForAllListener(CategoryOptionsDialogListener categoryOptionsDialogListener, View view, CategoryVO category) {
      this.parent = categoryOptionsDialogListener;
      this.view = view;
      this.category = category;
   }

   public final void onClick(DialogInterface dialog, int num) {
      dialog.cancel();
      dialog.dismiss();
      // The fragment is reached through the options listener's package-visible field. view is the
      // one given to that options listener.
      parent.fragment.hideAisle(this.view,category.getCategoryId(), true);
   }

   private CategoryOptionsDialogListener parent;
   private final View view;
   private final CategoryVO category;
}
