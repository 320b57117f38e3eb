/*
 * Stores the chosen coupon type as its spinner position and shows the value field for every type
 * except the first.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditItemActivity;

public final class CouponTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	private EditItemActivity activity;
	
	public CouponTypeSelectedListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		// The id saved is the position itself, so the spinner's order must match the coupon type
		// ids.
		activity.editItemVO.setCouponTypeId(position);
		
		// Position 0 hides the value field, positions 1 to 5 all show it, and any position above 5
		// leaves its visibility unchanged.
		if (position == 0) {
			activity.couponValueEditText.setVisibility(View.GONE);		
		} else if (position == 1) {
			activity.couponValueEditText.setVisibility(View.VISIBLE);		
		} else if (position == 2) {
			activity.couponValueEditText.setVisibility(View.VISIBLE);		
		} else if (position == 3) {
			activity.couponValueEditText.setVisibility(View.VISIBLE);		
		} else if (position == 4) {
			activity.couponValueEditText.setVisibility(View.VISIBLE);		
		} else if (position == 5) {
			activity.couponValueEditText.setVisibility(View.VISIBLE);
		}
		
	}

	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
