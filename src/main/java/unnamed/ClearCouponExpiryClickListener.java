/*
 * Clears the coupon expiry date on click: it nulls it on editItemVO, then hides the expiry layout
 * and blanks its text so the UI agrees with the item.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class ClearCouponExpiryClickListener implements View.OnClickListener {

	private EditItemActivity activity;
	
	public ClearCouponExpiryClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void onClick(View v) {
		activity.editItemVO.setCouponExpiryDt(null);
		activity.couponExpiryLayout.setVisibility(View.GONE);
		activity.couponExpiryTextView.setText("");
		
	}
	

}
