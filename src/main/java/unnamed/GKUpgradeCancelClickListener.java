/*
 * Closes the upgrade dialog when its cancel button is tapped. It first logs a cancel event through
 * ErrorReporter and does not notify the activity.
 */
package unnamed;

import android.view.View;

import com.ixnonix.GKPowerPackDialogFragment;

public final class GKUpgradeCancelClickListener implements View.OnClickListener {
	
private GKPowerPackDialogFragment fragment;
	
    public GKUpgradeCancelClickListener(GKPowerPackDialogFragment gkPowerPackDialogFragment) {
    	
    	this.fragment = gkPowerPackDialogFragment;
		
	}

	@Override
	public final void onClick(View v) {
		
		ErrorReporter.logEvent("Cancel Upgrade Button Clicked");
		
		fragment.dismiss();
	}

}
