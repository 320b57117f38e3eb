/*
 * Shows the coupon popup menu on click, but only on API levels above 10; older devices get no
 * response.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.EditItemActivity;

public final class CouponMenuClickListener implements View.OnClickListener {
	private EditItemActivity activity;
	
	public CouponMenuClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {
		
	      if (Build.VERSION.SDK_INT > 10) {
			  activity.showCouponPopupMenu(paramView);	    	  
	      }

	}
}
