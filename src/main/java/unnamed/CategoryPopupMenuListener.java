/*
 * Popup-menu counterpart of the options dialog. The edit item opens the category editor. The
 * remove item builds and shows a confirmation dialog with Remove, Remove For All and Cancel
 * buttons. Each button listener is given this object, so it can reach the fragment through the
 * non-private field.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixnonix.AisleFragment;
import com.ixnonix.R;
import com.ixnonix.model.CategoryVO;

public final class CategoryPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
   public CategoryPopupMenuListener(AisleFragment itemFragment,CategoryVO category, View view) {
      this.fragment = itemFragment;
      this.category = category;
      this.view = view;
   }

   public final boolean onMenuItemClick(MenuItem item) {
      switch (item.getItemId()) {
         case R.id.menu_edit:
            fragment.showEditActivity(category.getCategoryId());
            break;
         case R.id.menu_remove:
            // The dialog is kept in fragment.alert. Its neutral Remove button uses
            // PopupRemoveListener, which hides the category for the current list only.
            fragment.alert = new AlertDialog.Builder(fragment.context)
            .setTitle("Confirm To Remove Category")
            .setMessage("Tap on 'Remove' to hide this category for the selected list. \n\nTap on 'Remove For All' to hide this category for all shopping lists.\n\nNote that you can make this category visible again by marking this category as visible from the filter view.")
            .setNeutralButton("Remove", new PopupRemoveListener(this,view, category))
            .setPositiveButton("Remove For All", new AisleHideConfirmListener(this,view, category))
            .setNegativeButton("Cancel",new CancelDialogListener(this)).create();

            fragment.alert.show();
            break;
      }
      // Every path returns false, so the click is reported as not handled even after it has been
      // acted on.
      return false;
   }

   /**
    * Not private, so the button listeners created above can use it.
    */
   AisleFragment fragment;
   private final CategoryVO category;
   private final View view;
}
