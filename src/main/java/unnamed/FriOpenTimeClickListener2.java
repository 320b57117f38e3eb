/*
 * Opens the time picker for Friday's opening time, passing the Friday field and label. It uses day
 * index 5 and 0 to mark an opening time.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class FriOpenTimeClickListener2 implements View.OnClickListener {

  private EditShoppingListActivity2 activity;

  public FriOpenTimeClickListener2(EditShoppingListActivity2 activity) {
    this.activity = activity;

  }

  @Override
  public final void onClick(View v) {
    activity.processTimeAndShowTimePicker(activity.friOpenTime, "FRI : Opens at", 5, 0);
  }
}
