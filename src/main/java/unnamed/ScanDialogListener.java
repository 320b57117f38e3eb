/*
 * Starts a barcode scan in one of four modes picked by dialog index: 0 single add, 1 single
 * remove, 2 multiple add, 3 multiple remove. Each mode is encoded in three fragment fields,
 * multipleScan, scanType and a cleared resultItemName, written just before the external ZXing SCAN
 * intent starts through the host activity with request code 5. Modes 1 to 3 need the fragment's
 * premiumApp flag; without it an upgrade dialog appears and no scan starts. Unlike the image
 * listeners, the flag is taken as the fragment already holds it, not reread from preferences.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.PantryFragment;
import com.ixnonix.PantryViewPagerActivity;

public final class ScanDialogListener implements DialogInterface.OnClickListener {
	private PantryFragment fragment;

	public ScanDialogListener(PantryFragment fragment0 ) {
		this.fragment = fragment0;
	}
	
	
	@Override
	public final void onClick(DialogInterface dialog, int item)
	{

		((PantryViewPagerActivity)this.fragment.getActivity()).setActivePosition(this.fragment.position);
		
		// Any other index does nothing beyond the active-position update above.
		switch (item) {
		   case 0:
			   
	   			// Single add is the only mode open to every user, so it skips the premium check.
	   			this.fragment.multipleScan = false;
	   			this.fragment.resultItemName = "";
	   			this.fragment.scanType = "add";
	   			// The action targets any installed app registered for ZXing's SCAN intent; all
	   			// four modes use the same action and request code, so only the fragment fields
	   			// tell them apart.
	   			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
	   			try {
	   				this.fragment.getActivity().startActivityForResult(intent, 5);
	   			} catch (ActivityNotFoundException e) {
	   				// No app on the device handles the SCAN intent; no scan starts.
	   			}
			   
	   			break;
		   case 1:
			   
	   			// Example: with premiumApp false, choosing index 1 shows only the upgrade dialog
	   			// and leaves multipleScan, scanType and resultItemName as they were.
	   			if (!this.fragment.premiumApp) {
	   				FragmentManager fm = PantryFragment.context.getSupportFragmentManager();
	   				String description = "Scan item to deduct stock feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :";
	   				GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment(description);
	   				gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
	   			} else {
	   				this.fragment.multipleScan = false;
	   				this.fragment.resultItemName = "";
	   				this.fragment.scanType = "remove";
	   				Intent intent2 = new Intent("com.google.zxing.client.android.SCAN");
	   				try {
	   					this.fragment.getActivity().startActivityForResult(intent2, 5);
	   				} catch (ActivityNotFoundException e) {
	   					// No app on the device handles the SCAN intent; no scan starts.
	   				}
	   			}
			   
			   break;
		   case 2:	
			   
	   			if (!this.fragment.premiumApp) {
	   				FragmentManager fm = PantryFragment.context.getSupportFragmentManager();
	   				String description = "Scan multiple item barcodes to add/deduct stock feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :";
	   				GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment(description);
	   				gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
	   			} else {
	   				// Multiple modes set multipleScan true; add and remove differ only in
	   				// scanType.
	   				this.fragment.multipleScan = true;
	   				this.fragment.resultItemName = "";
	   				this.fragment.scanType = "add";
	   				Intent intent2 = new Intent("com.google.zxing.client.android.SCAN");
	   				try {
	   					this.fragment.getActivity().startActivityForResult(intent2, 5);
	   				} catch (ActivityNotFoundException e) {
	   					// No app on the device handles the SCAN intent; no scan starts.
	   				}
	   			}
			   
			   
		        break;
		   case 3:
	   			// Shows the same upgrade text as index 2.
	   			if (!this.fragment.premiumApp) {
	   				FragmentManager fm = PantryFragment.context.getSupportFragmentManager();
	   				String description = "Scan multiple item barcodes to add/deduct stock feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :";
	   				GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment(description);
	   				gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
	   			} else {
	   				this.fragment.multipleScan = true;
	   				this.fragment.resultItemName = "";
	   				this.fragment.scanType = "remove";
	   				Intent intent2 = new Intent("com.google.zxing.client.android.SCAN");
	   				try {
	   					this.fragment.getActivity().startActivityForResult(intent2, 5);
	   				} catch (ActivityNotFoundException e) {
	   					// No app on the device handles the SCAN intent; no scan starts.
	   				}
	   			}
			   
			   
		        break;
		   }
	}
}
