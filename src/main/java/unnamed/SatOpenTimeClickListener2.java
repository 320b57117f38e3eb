/*
 * Opens the time picker for Saturday's opening time, passing the Saturday field and label. It uses
 * day index 6 and 0 to mark an opening time.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class SatOpenTimeClickListener2 implements View.OnClickListener {

  private EditShoppingListActivity2 activity;

  public SatOpenTimeClickListener2(EditShoppingListActivity2 activity) {
    this.activity = activity;

  }

  @Override
  public final void onClick(View v) {
    activity.processTimeAndShowTimePicker(activity.satOpenTime, "SAT : Opens at", 6, 0);
  }
}
