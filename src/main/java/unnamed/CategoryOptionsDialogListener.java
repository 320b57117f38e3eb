/*
 * Handles the two-entry category options dialog. Entry 0 opens the category editor, and entry 1
 * asks for confirmation before hiding the category. The confirmation buttons get this listener,
 * the view and the category, and they reach the fragment through the package-visible fragment
 * field.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixnonix.AisleFragment;
import com.ixnonix.model.CategoryVO;

public final class CategoryOptionsDialogListener implements android.content.DialogInterface.OnClickListener {
   public CategoryOptionsDialogListener(AisleFragment fragment, CategoryVO category, View view) {
      this.fragment = fragment;
      this.category = category;
      this.view = view;
   }

   public final void onClick(DialogInterface dialog, int which) {
      // Indices other than 0 and 1 fall to the empty default and are ignored.
      switch(which) {
      case 0:
         fragment.showEditActivity(category.getCategoryId());
         break;
      case 1:
         // Neutral "Remove" hides the category for this list only (flag false), and positive
         // "Remove For All" hides it for every list (flag true). The built dialog is kept in
         // fragment.alert.
         fragment.alert = new AlertDialog.Builder(fragment.context)
               .setTitle("Confirm To Remove Category")
               .setMessage("Tap on 'Remove' to hide this category for the selected list. \n\nTap on 'Remove For All' to hide this category for all shopping lists.\n\nNote that you can make this category visible again by marking this category as visible from the filter view.")
               .setNeutralButton("Remove", new RemoveForListListener(this,view, category))
               .setPositiveButton("Remove For All", new RemoveForAllListener(this,view, category))
               .setNegativeButton("Cancel",new CancelOnlyDialogListener(this)).create();

         fragment.alert.show();
         break;
      default:      
      }
   }

   /**
    * Package-visible so the Remove and Remove For All listeners can call hideAisle through it.
    */
   final AisleFragment fragment;
   private final CategoryVO category;
   private final View view;
}
