/*
 * Handles the proximity-alert check box on the shopping-list editor. Without the premium flag it
 * shows the upgrade dialog and forces the box back to unchecked. With the flag it shows or hides
 * the distance controls and stores "Y" or "N" as the list's proximity-alert setting.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;

import com.ixnonix.EditShoppingListActivity2;
import com.ixnonix.GKPowerPackDialogFragment;

public final class ProximityAlertClickListener implements View.OnClickListener {

  private EditShoppingListActivity2 activity;

  public ProximityAlertClickListener(EditShoppingListActivity2 activity) {
    this.activity = activity;

  }

  @Override
  public final void onClick(View v) {
    if (!activity.premiumApp) {
      // activity.context must be a FragmentActivity for this cast to work, since the dialog needs
      // its support fragment manager.
      FragmentManager fragmentManager = ((FragmentActivity) activity.context).getSupportFragmentManager();

      GKPowerPackDialogFragment gkPowerPackDialogFragment =
          new GKPowerPackDialogFragment("Proximity alert feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");

      gkPowerPackDialogFragment.show(fragmentManager, "gkPowerPackDialogFragment");

      // The click has already toggled the box, so it is unchecked again here. The stored setting
      // is not changed on this path.
      activity.proximityAlertCheckBox.setChecked(false);

    } else {
      // This assumes the listener is attached to a CheckBox. The box's new state decides both the
      // layout visibility and the "Y" or "N" stored.
      if (((CheckBox) v).isChecked()) {
        activity.distanceFromLocationLayout.setVisibility(View.VISIBLE);
        activity.shoppingListEditVO.setProximityAlert("Y");
      } else {
        // GONE rather than INVISIBLE, so the distance row takes no space while alerts are off.
        activity.distanceFromLocationLayout.setVisibility(View.GONE);
        activity.shoppingListEditVO.setProximityAlert("N");
      }
    }
  }
}
