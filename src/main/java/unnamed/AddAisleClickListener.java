/*
 * Opens the aisle editor in create mode for the fragment's current list. The editor is started for
 * a result, so the fragment hears back when it closes.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.AisleFragment;
import com.ixnonix.EditAisleActivity;

public final class AddAisleClickListener implements View.OnClickListener {
   public AddAisleClickListener(AisleFragment itemFragment) {
      fragment = itemFragment;
   }

   public final void onClick(View target) {
      Intent addActivity = new Intent(this.fragment.context, EditAisleActivity.class);
      Bundle b = new Bundle();
      // The editor receives "mode" set to "create" and the list id, so a new aisle is made inside
      // the list now selected.
      b.putString("mode", "create");
      b.putLong("listId", this.fragment.defaultListId);
      addActivity.putExtras(b);
      // The result returned to the fragment carries request code 1.
      this.fragment.startActivityForResult(addActivity,1);
   }

   private AisleFragment fragment;
}
