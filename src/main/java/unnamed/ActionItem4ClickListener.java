/*
 * Forwards a click on its view to the editing activity's processActionItemEvent with code 4 and
 * the clicked view, keeping no state.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class ActionItem4ClickListener implements View.OnClickListener {

  private EditShoppingListActivity2 activity;

  public ActionItem4ClickListener(EditShoppingListActivity2 activity) {
    this.activity = activity;

  }

  @Override
  public final void onClick(View v) {
    activity.processActionItemEvent(4, v);
  }
}
