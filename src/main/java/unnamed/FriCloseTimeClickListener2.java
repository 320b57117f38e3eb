/*
 * Opens the time picker for Friday's closing time. Across these listeners the day index runs from
 * Sunday as 0 to Saturday as 6. The last argument is 1 for closing time.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class FriCloseTimeClickListener2 implements View.OnClickListener {

  private EditShoppingListActivity2 activity;

  public FriCloseTimeClickListener2(EditShoppingListActivity2 activity) {
    this.activity = activity;

  }



  @Override
  public final void onClick(View v) {
    activity.processTimeAndShowTimePicker(activity.friCloseTime, "FRI :  Closes by", 5, 1);
  }
}
