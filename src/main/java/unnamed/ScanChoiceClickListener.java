/*
 * Turns the choice in a four-row scan dialog into a barcode scan. Rows 0 to 3 mean add once, add
 * multiple, check off once and check off multiple. Each row sets the fragment's scanMultiple,
 * scanType and resultItemName, then starts the scanner intent with request code 5 from the hosting
 * activity, so the scan mode is kept on the fragment and not in the intent. Rows 1 to 3 require
 * premiumApp and otherwise only show an upgrade dialog.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

public final class ScanChoiceClickListener implements DialogInterface.OnClickListener {
    private ShoppingListFragment fragment;

	public ScanChoiceClickListener(ShoppingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onClick(DialogInterface dialog, int item) {
    	
		((ShoppingListMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
		
		
		
		// item is the row index; any value outside 0 to 3 does nothing beyond the active-position
		// update above.
		switch (item) {
		
			case 0:

				ErrorReporter.log( "ShoppingListFragment: Scan Once Pressed");
				// Add once sets scanMultiple to false and scanType to "add", and clears
				// resultItemName before the launch.
				fragment.scanMultiple = false;
				fragment.resultItemName = "";
				fragment.scanType = "add";
				// The scanner is addressed by the action string alone, so any installed app that
				// handles that action may answer.
				Intent captureIntent = new Intent("com.google.zxing.client.android.SCAN");
				try {
					fragment.getActivity().startActivityForResult(captureIntent, 5);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(fragment.getActivity(), "No barcode scanner app found", Toast.LENGTH_LONG).show();
				}

				break;
			case 1:
				// premiumApp is read as cached on the fragment, not from preferences. The break
				// after the upgrade dialog skips the scan.
				if (!fragment.premiumApp)
				{
					FragmentManager fm = fragment.context.getSupportFragmentManager();
					GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment("Scan to add multiple items is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
					gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
					break;
				}	
				
				ErrorReporter.log( "ShoppingListFragment: Scan Multiple Pressed");
				// Add multiple sets scanMultiple to true with scanType "add".
				fragment.scanMultiple = true;
				fragment.resultItemName = "";
				fragment.scanType = "add";
				Intent captureIntentMulti = new Intent("com.google.zxing.client.android.SCAN");
				try {
					fragment.getActivity().startActivityForResult(captureIntentMulti, 5);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(fragment.getActivity(), "No barcode scanner app found", Toast.LENGTH_LONG).show();
				}
				
				break;
			case 2:
				
				if (!fragment.premiumApp)
				{
					FragmentManager fm = fragment.context.getSupportFragmentManager();
					GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment("Scan to checkoff item feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
					gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
					break;
				}	
				
				ErrorReporter.log( "ShoppingListFragment: Scan Checkoff Pressed");
				fragment.scanMultiple = false;
				fragment.resultItemName = "";
				// Check off once sets scanMultiple to false with scanType "checkOff".
				fragment.scanType = "checkOff";
				Intent captureIntentCheckOff = new Intent("com.google.zxing.client.android.SCAN");
				try {
					fragment.getActivity().startActivityForResult(captureIntentCheckOff, 5);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(fragment.getActivity(), "No barcode scanner app found", Toast.LENGTH_LONG).show();
				}

				break;
			case 3:
				if (!fragment.premiumApp)
				{
					FragmentManager fm = fragment.context.getSupportFragmentManager();
					GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment("Scan to checkoff multiple items is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
					gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
					break;
				}		
				
				ErrorReporter.log( "ShoppingListFragment: Scan Checkoff Multiple Pressed");
				// Check off multiple sets scanMultiple to true with scanType "checkOff".
				fragment.scanMultiple = true;
				fragment.resultItemName = "";
				fragment.scanType = "checkOff";
				Intent captureIntentCheckoffMulti = new Intent("com.google.zxing.client.android.SCAN");
				try {
					fragment.getActivity().startActivityForResult(captureIntentCheckoffMulti, 5);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(fragment.getActivity(), "No barcode scanner app found", Toast.LENGTH_LONG).show();
				}
				break;
	
			default:
				break;
		}
    }
}
