/*
 * Opens the time picker for Thursday's closing time, passing the Thursday field and label. It uses
 * day index 4 and 1 to mark a closing time.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class ThuCloseTimeClickListener2 implements View.OnClickListener {

  private EditShoppingListActivity2 activity;

  public ThuCloseTimeClickListener2(EditShoppingListActivity2 activity) {
    this.activity = activity;

  }

  @Override
  public final void onClick(View v) {
    activity.processTimeAndShowTimePicker(activity.thuCloseTime, "THU :  Closes by", 4, 1);
  }
}
