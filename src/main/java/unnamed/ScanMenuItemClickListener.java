/*
 * Handles the four scan entries of a popup menu. Each entry marks the fragment's page as active,
 * sets the fragment's scanMultiple, scanType and resultItemName, and starts the barcode scanner
 * intent with request code 5 from the hosting activity. Every entry except item_scan_add_once
 * requires the cached premiumApp flag; without it, only an upgrade dialog is shown and no scan
 * starts.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.R;
import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

public final class ScanMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	private ShoppingListFragment fragment;
	
	public ScanMenuItemClickListener(ShoppingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		((ShoppingListMainActivity) fragment.getActivity()).setActivePosition(fragment.position);
		
		// Menu ids not listed fall through to default and only the active-position update takes
		// effect.
		switch (item.getItemId()) {
		case R.id.item_scan_add_once:
			ErrorReporter.log( "ShoppingListFragment: Scan Once Pressed");
			// Add once uses scanMultiple false and scanType "add"; resultItemName is reset to an
			// empty string before each launch.
			fragment.scanMultiple = false;
			fragment.resultItemName = "";
			fragment.scanType = "add";
			Intent captureIntent = new Intent("com.google.zxing.client.android.SCAN");
			try {
				fragment.getActivity().startActivityForResult(captureIntent, 5);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(fragment.getActivity(), "No barcode scanner app found", Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.item_scan_add_multiple:
			// The break after the upgrade dialog ends this entry without touching the scan fields.
			if (!fragment.premiumApp)
			{
				FragmentManager fm = fragment.context.getSupportFragmentManager();
				GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment("Scan to add multiple items is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
				gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
				break;
			}	
			
			ErrorReporter.log( "ShoppingListFragment: Scan Multiple Pressed");
			// Add multiple uses scanMultiple true with scanType "add".
			fragment.scanMultiple = true;
			fragment.resultItemName = "";
			fragment.scanType = "add";
			Intent captureIntentMulti = new Intent("com.google.zxing.client.android.SCAN");
			fragment.getActivity().startActivityForResult(captureIntentMulti, 5);
			
			
			
			break;
		case R.id.item_scan_checkoff_once:
			
			if (!fragment.premiumApp)
			{
				FragmentManager fm = fragment.context.getSupportFragmentManager();
				GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment("Scan to checkoff item is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
				gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
				break;
			}	
			
			ErrorReporter.log( "ShoppingListFragment: Scan Checkoff Pressed");
			// Check off once uses scanMultiple false with scanType "checkOff".
			fragment.scanMultiple = false;
			fragment.resultItemName = "";
			fragment.scanType = "checkOff";
			Intent captureIntentCheckOff = new Intent("com.google.zxing.client.android.SCAN");
			fragment.getActivity().startActivityForResult(captureIntentCheckOff, 5);

			break;
		case R.id.item_scan_checkoff_multiple:
			if (!fragment.premiumApp)
			{
				FragmentManager fm = fragment.context.getSupportFragmentManager();
				GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment("Scan to checkoff multiple items is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :");
				gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
				break;
			}		
			
			ErrorReporter.log( "ShoppingListFragment: Scan Checkoff Multiple Pressed");
			// Check off multiple uses scanMultiple true with scanType "checkOff".
			fragment.scanMultiple = true;
			fragment.resultItemName = "";
			fragment.scanType = "checkOff";
			Intent captureIntentCheckoffMulti = new Intent("com.google.zxing.client.android.SCAN");
			fragment.getActivity().startActivityForResult(captureIntentCheckoffMulti, 5);
			break;
		default:
			break;
		}

		// true is returned for every id, including unlisted ones and those blocked by the premium
		// check.
		return true;
	}
}
