/*
 * Opens the time picker for Sunday's opening time, passing the Sunday field and label. It uses day
 * index 0 and 0 to mark an opening time.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class SunOpenTimeClickListener2 implements View.OnClickListener {

  private EditShoppingListActivity2 activity;

  public SunOpenTimeClickListener2(EditShoppingListActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.processTimeAndShowTimePicker(activity.sunOpenTime, "SUN : Opens at", 0, 0);
  }
}
