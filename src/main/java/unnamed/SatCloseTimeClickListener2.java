/*
 * Opens the time picker for Saturday's closing time, passing the Saturday field and label. It uses
 * day index 6 and 1 to mark a closing time.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class SatCloseTimeClickListener2 implements View.OnClickListener {

  private EditShoppingListActivity2 activity;

  public SatCloseTimeClickListener2(EditShoppingListActivity2 activity) {
    this.activity = activity;

  }

  @Override
  public final void onClick(View v) {
    activity.processTimeAndShowTimePicker(activity.satCloseTime, "SAT :  Closes by", 6, 1);
  }
}
