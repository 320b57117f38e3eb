/*
 * Maps each coupon popup-menu choice to an action on EditItemActivity. Two choices set
 * couponApplyTaxAfterDiscount to "N" or "Y". The others show a date picker fragment, ask for a
 * coupon comment, or start a barcode scan for a result with request code 2. Every branch returns
 * false, including unknown ids.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.ixnonix.EditItemActivity;
import com.ixnonix.FragmentDatePickerDialog;
import com.ixnonix.R;

public final class CouponMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	private EditItemActivity activity;
	
	public CouponMenuItemClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

        case R.id.checkApplyCouponTaxBeforeDiscount:
        	// Choosing "tax before discount" is stored as the after-discount flag being "N".
        	activity.editItemVO.setCouponApplyTaxAfterDiscount("N");
        	return false;
    	case R.id.checkApplyCouponTaxAfterDiscount:
    		activity.editItemVO.setCouponApplyTaxAfterDiscount("Y");
    		return false;
    	case R.id.checkCouponExpiry:
    	    FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
    	    new FragmentDatePickerDialog(activity.context, 0, 0, 0).show(ft, "dialog");
    		return false;
    	case R.id.checkCouponComment:
    		activity.showInputDialogFragment("Enter Coupon Comment", "", "Coupon comment", 1, true);
    		return false;
    	case R.id.checkCouponBarcode:
    		Intent intent = new Intent("com.google.zxing.client.android.SCAN");
    		try {
    			// The scan intent names only an action, not a class. If no installed app handles
    			// that action, the start throws ActivityNotFoundException and a long toast is
    			// shown instead.
    			activity.startActivityForResult(intent, 2);
    		} catch (ActivityNotFoundException e) {
    			Toast.makeText(activity, "No barcode scanner app found", Toast.LENGTH_LONG).show();
    		}
    		return false;
        default:
            return false;
        }
    }

}
