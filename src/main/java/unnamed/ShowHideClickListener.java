/*
 * Opens the show/hide categories dialog for the current list. It loads the categories, builds
 * their names and a parallel selections array, and presets each tick. It then shows a multi-choice
 * dialog whose tick, save and cancel events go to the sibling listeners.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.ixnonix.AisleFragment;

public final class ShowHideClickListener implements View.OnClickListener {
   public ShowHideClickListener(AisleFragment fragment) {
      this.fragment = fragment;
   }
   
   public final void onClick(View view) {
      this.fragment.aisleData = fragment.shoppingListDAO.getAisleIdNames(this.fragment.defaultListId, -1L);
      this.fragment.aisleNames = fragment.getAisleNames(this.fragment.aisleData);
      // Holds one flag per category, in the same order as aisleData; MultiChoiceListener writes
      // into it by index.
      this.fragment.selections = new boolean[this.fragment.aisleData.size()];
      fragment.setAisleSelections(this.fragment.aisleData, this.fragment.selections);
      this.fragment.alert = new AlertDialog.Builder(this.fragment.context)
                              .setTitle("Show / Hide Categories for '" + this.fragment.defaultListName + "'")
                              .setMultiChoiceItems(this.fragment.aisleNames, this.fragment.selections,new MultiChoiceListener(this))
                              .setPositiveButton("Save",new SaveVisibilityListener(this))
                              .setNegativeButton("Cancel", new ShowDialogCancelListener(this)).create();
      // Set before show, so the row restyling applies from the first display.
      this.fragment.alert.setOnShowListener(new DialogShowListener(this));
      this.fragment.alert.show();
   }

   /**
    * Package-visible; the dialog listeners reach the fragment through this field.
    */
   AisleFragment fragment;
}
