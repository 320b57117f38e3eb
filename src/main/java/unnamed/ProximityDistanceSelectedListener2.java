/*
 * Stores the proximity distance chosen in a spinner as an int on the editing activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditShoppingListActivity2;

public final class ProximityDistanceSelectedListener2 implements AdapterView.OnItemSelectedListener {

  private EditShoppingListActivity2 activity;

  public ProximityDistanceSelectedListener2(EditShoppingListActivity2 activity) {
    this.activity = activity;

  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    // Each adapter item must be a String holding a decimal integer. For example "500" becomes 500,
    // while a non-numeric item throws NumberFormatException.
    activity.proximityDistanceSelected = Integer.parseInt((String) parent.getItemAtPosition(pos));
  }

  /**
   * Clearing the selection leaves the last parsed distance in place.
   */
  @Override
  public final void onNothingSelected(AdapterView<?> parent) {

  }
}
