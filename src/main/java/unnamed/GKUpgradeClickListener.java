/*
 * Handles the upgrade button. It logs the press through ErrorReporter, calls onGKUpgradePressed on
 * the hosting activity, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.GKPowerPackDialogFragment.GKPowerPackDialogListener;

public final class GKUpgradeClickListener implements View.OnClickListener {
	
	private GKPowerPackDialogFragment fragment;
	
    public GKUpgradeClickListener(GKPowerPackDialogFragment gkPowerPackDialogFragment) {
    	
    	this.fragment = gkPowerPackDialogFragment;
		
	}

	@Override
	public final void onClick(View v) {
		
		ErrorReporter.logEvent("Upgrade Button Pressed");
		
		// The cast is unguarded, so the host activity must implement GKPowerPackDialogListener.
		GKPowerPackDialogListener activity = (GKPowerPackDialogListener) fragment.getActivity();
		activity.onGKUpgradePressed();
		
		fragment.dismiss();
	}

}
