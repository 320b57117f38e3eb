/*
 * Keeps the coupon controls and the item's coupon flag in step with the switch. Checked shows the
 * type spinner and menu button and stores "Y"; unchecked hides them and stores "N".
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.ixnonix.EditItemActivity;

public final class CouponToggleListener implements CompoundButton.OnCheckedChangeListener {
	private EditItemActivity activity;
	
	public CouponToggleListener(EditItemActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton paramAnonymousCompoundButton, boolean paramAnonymousBoolean) {
        if (paramAnonymousBoolean) {

    		activity.couponTypeSpinner.setVisibility(View.VISIBLE);
    		activity.couponMenuButton.setVisibility(View.VISIBLE);
    		activity.editItemVO.setCoupon("Y");
		} else {

    		// The coupon value field is not touched here; only the spinner and the button are
    		// hidden.
    		activity.couponTypeSpinner.setVisibility(View.GONE);
    		activity.couponMenuButton.setVisibility(View.GONE);  		
    		activity.editItemVO.setCoupon("N");
		}

	}
}
