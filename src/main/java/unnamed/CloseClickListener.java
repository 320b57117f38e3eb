/*
 * Closes the editing activity by calling finish when its view is clicked, and holds nothing but
 * the activity reference.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditShoppingListActivity2;

public final class CloseClickListener implements View.OnClickListener {

  private EditShoppingListActivity2 activity;

  public CloseClickListener(EditShoppingListActivity2 activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
