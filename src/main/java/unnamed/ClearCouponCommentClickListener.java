/*
 * Clears the coupon comment on click: it nulls the comment on editItemVO, then hides its layout
 * and empties the shown text so the screen matches the cleared value.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class ClearCouponCommentClickListener implements View.OnClickListener {

	private EditItemActivity activity;
	
	public ClearCouponCommentClickListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void onClick(View v) {
		activity.editItemVO.setCouponComment(null);
		activity.couponCommentLayout.setVisibility(View.GONE);
		activity.couponCommentTextView.setText("");
	}
	

}
