/*
 * Handles taps on the proximity-alert check box. For premium installs, the box's new state shows
 * or hides the distance settings and stores "Y" or "N" on the edit object. Otherwise an upgrade
 * dialog appears and the box is unchecked again.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;

import com.ixnonix.EditShoppingListActivity;
import com.ixnonix.GKPowerPackDialogFragment;

public final class ProximityAlertCheckListener implements View.OnClickListener{

	private EditShoppingListActivity activity;
	
	public ProximityAlertCheckListener(EditShoppingListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    // Is the view now checked?
		if(activity.premiumApp){		
		    // The CheckBox has already toggled before onClick runs, so isChecked() gives the new
		    // state.
		    boolean checked = ((CheckBox) v).isChecked();
			
		    if (checked) {
		        activity.distanceFromLocationLayout.setVisibility(View.VISIBLE);
		        activity.shoppingListEditVO.setProximityAlert("Y");
		    } else {
		        // hide distance layout
		        activity.distanceFromLocationLayout.setVisibility(View.GONE);
		        activity.shoppingListEditVO.setProximityAlert("N");
		    }
		}else{
    		// The cast requires the activity's context to be a FragmentActivity in order to reach
    		// the support fragment manager.
    		FragmentActivity activity2 = (FragmentActivity)activity.context;

    		FragmentManager fm = activity2.getSupportFragmentManager();
  		  	GKPowerPackDialogFragment alertDialog = new GKPowerPackDialogFragment(
  		  		"Proximity alert feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
  		  	alertDialog.show(fm, "gkPowerPackDialogFragment");
		  	// This undoes the tap's own toggle, so for non-premium installs the box cannot stay
		  	// checked and no flag is written.
		  	activity.proximityAlertCheckBox.setChecked(false);
		}
	}

}
