/*
 * Popup-menu counterpart of the scan dialog: each of the four menu items sets the fragment's
 * multipleScan, scanType and a cleared resultItemName, then launches the ZXing SCAN intent through
 * the host activity with request code 5. Single add is open to all; the deduct and multiple items
 * require the fragment's current premiumApp flag and otherwise show an upgrade dialog instead.
 * Before any item is handled the page is marked active and contextId is set to this pantry's id.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.GKPowerPackDialogFragment;
import com.ixnonix.PantryFragment;
import com.ixnonix.PantryViewPagerActivity;
import com.ixnonix.R;

public final class ScanMenuListener implements PopupMenu.OnMenuItemClickListener {
	private PantryFragment fragment;

	public ScanMenuListener(PantryFragment fragment0 ) {
    	this.fragment = fragment0;
	}
    
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
    	
    	((PantryViewPagerActivity)this.fragment.getActivity()).setActivePosition(this.fragment.position);
    	
    	// Set on every menu click, including ids the switch ignores, so contextId names this
    	// pantry after any menu choice.
    	this.fragment.contextId = this.fragment.pantryId;
    	
		// Ids outside the four scan items fall through to the return below without launching
		// anything.
		switch (item.getItemId()) {
		   	case R.id.scan_add_item_barcode_single:
				
				this.fragment.multipleScan = false;
    			this.fragment.resultItemName = "";
    			this.fragment.scanType = "add";
    	   		// All four items use the same action and request code; only the fragment fields
    	   		// set just before tell the modes apart.
    	   		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
				try {
					this.fragment.getActivity().startActivityForResult(intent, 5);
				} catch (ActivityNotFoundException e) {
					// No app on the device handles the SCAN intent; no scan starts.
				}
				
	        	 
	            break;
	        // Example: a non-premium user choosing deduct single sees the upgrade dialog; the scan
	        // fields keep their earlier values.
	        case R.id.scan_deduct_item_barcode_single:
	   			if (!this.fragment.premiumApp) {
	   				FragmentManager fm = PantryFragment.context.getSupportFragmentManager();
	   				String description = "Scan item barcode to deduct stock feature is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :";
	   				GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment(description);
	   				gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
	   			} else {
	   				this.fragment.multipleScan = false;
	   				this.fragment.resultItemName = "";
	   				this.fragment.scanType = "remove";
	   				Intent intent2 = new Intent("com.google.zxing.client.android.SCAN");
	   				this.fragment.getActivity().startActivityForResult(intent2, 5);
	   			}
	            
	            
	            break;
	        // Multiple add and multiple remove share these steps and differ only in the scanType
	        // string.
	        case R.id.scan_add_item_barcode_multiple:
	   			if (!this.fragment.premiumApp) {
	   				FragmentManager fm = PantryFragment.context.getSupportFragmentManager();
	   				String description = "Scan multiple items to add/deduct stock is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :";
	   				GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment(description);
	   				gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
	   			} else {
	   				this.fragment.multipleScan = true;
	   				this.fragment.resultItemName = "";
	   				this.fragment.scanType = "add";
	   				Intent intent2 = new Intent("com.google.zxing.client.android.SCAN");
	   				this.fragment.getActivity().startActivityForResult(intent2, 5);
	   			}
				
	        	
	   			break;
	        case R.id.scan_deduct_item_barcode_multiple:
	   			if (!this.fragment.premiumApp) {
	   				FragmentManager fm = PantryFragment.context.getSupportFragmentManager();
	   				String description = "Scan multiple item barcode to add/deduct stock is only available with GK Power pack. Upgrade today to get this feature and these additional benefits :";
	   				GKPowerPackDialogFragment gkPowerPackDialogFragment = new GKPowerPackDialogFragment(description);
	   				gkPowerPackDialogFragment.show(fm, "gkPowerPackDialogFragment");
	   			} else {
	   				this.fragment.multipleScan = true;
	   				this.fragment.resultItemName = "";
	   				this.fragment.scanType = "remove";
	   				Intent intent2 = new Intent("com.google.zxing.client.android.SCAN");
	   				this.fragment.getActivity().startActivityForResult(intent2, 5);
	   			}
	            break;
	        }
		
		// Every path, including the upgrade dialog and unknown ids, reports the click as consumed.
		return true;
	}
}
