/*
 * "Remove" button of the options-dialog confirmation. It cancels and dismisses the dialog, then
 * hides the category for the selected list only by passing false to hideAisle.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.model.CategoryVO;

final class RemoveForListListener implements DialogInterface.OnClickListener {
   RemoveForListListener(CategoryOptionsDialogListener categoryOptionsDialogListener,View view, CategoryVO category) {
      this.parent = categoryOptionsDialogListener;
      this.view = view;
      this.category = category;
   }

   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
      dialog.dismiss();
      // This is the same call as Remove For All except for the flag, so the two buttons differ
      // only in how widely the category is hidden.
      parent.fragment.hideAisle(this.view,category.getCategoryId(), false);
   }

   private CategoryOptionsDialogListener parent;
   private final View view;
   private final CategoryVO category;
}
