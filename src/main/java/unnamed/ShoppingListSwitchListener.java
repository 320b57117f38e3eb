/*
 * Switches the active shopping list when its radio button is checked. It persists the new default
 * list, starts a sync, and updates the fragment's list id, name and panel label. It then rebuilds
 * and animates the list and unchecks every other button. The panel is closed on every call,
 * whether the button was checked or not.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.ixnonix.AisleFragment;
import com.ixnonix.model.ShoppingListVO;

import org.miscwidgets.widget.Panel;

public final class ShoppingListSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public ShoppingListSwitchListener(AisleFragment itemFragment, Panel panel2) {
      this.fragment = itemFragment;
      this.panel = panel2;
   }

   public final void onCheckedChanged(CompoundButton flipButton, boolean isChecked) {
      if (isChecked) {
         // The button is looked up by its view id in shoppingMap, so each button's id must be a
         // key there.
         ShoppingListVO selectedList = (ShoppingListVO) fragment.shoppingMap.get(flipButton.getId());
         fragment.commonDAO.setDefaultListId(selectedList.getId());
         Utility.startPostNewSync(this.fragment.context);
         this.fragment.defaultListId =  selectedList.getId();
         this.fragment.defaultListName = selectedList.getName();
         this.fragment.panelHandle.setText(this.fragment.defaultListName);
         fragment.setupListAdapter();
         fragment.animateList();
         this.panel.setOpen(false, true);
         fragment.animateList();
         // Other buttons are unchecked by hand here. If those buttons share this listener, each
         // one re-enters with isChecked false and only closes the panel.
         for (RadioButton otherFlipper: fragment.radioButtons) {
            if (otherFlipper != flipButton) {
               otherFlipper.setChecked(false);
            }
         }
      }
      this.panel.closePanel();
   }

   private AisleFragment fragment;
   private final Panel panel;
}
