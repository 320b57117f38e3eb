/*
 * Opens the time picker for Sunday's closing time, passing the Sunday field and label. It uses day
 * index 0 and 1 to mark a closing time.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class SunCloseTimeClickListener2 implements View.OnClickListener {

  private EditShoppingListActivity2 activity;

  public SunCloseTimeClickListener2(EditShoppingListActivity2 activity) {
    this.activity = activity;

  }

  @Override
  public final void onClick(View v) {
    activity.processTimeAndShowTimePicker(activity.sunCloseTime, "SUN :  Closes by", 0, 1);
  }
}
