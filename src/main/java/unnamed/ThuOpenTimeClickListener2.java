/*
 * Opens the time picker for Thursday's opening time, passing the Thursday field and label. It uses
 * day index 4 and 0 to mark an opening time.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class ThuOpenTimeClickListener2 implements View.OnClickListener {

  private EditShoppingListActivity2 activity;

  public ThuOpenTimeClickListener2(EditShoppingListActivity2 activity) {
    this.activity = activity;

  }

  @Override
  public final void onClick(View v) {
    activity.processTimeAndShowTimePicker(activity.thuOpenTime, "THU : Opens at", 4, 0);
  }
}
