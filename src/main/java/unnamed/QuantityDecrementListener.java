/*
 * Lowers the item's quantity by one and shows the result in the quantity field through the
 * activity's formatter.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class QuantityDecrementListener implements View.OnClickListener {
	private EditItemActivity activity;
	
	public QuantityDecrementListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {
        
        float quantity = activity.editItemVO.getQuantity();
        // At 1 or below, the quantity becomes 0 rather than going negative: 0.5 gives 0, while 2.5
        // gives 1.5.
        if (quantity > 1) {
        	quantity--;
        	activity.editItemVO.setQuantity(quantity);
            activity.qtyEditText.setText(activity.df.format(activity.editItemVO.getQuantity()));
        } else {
        	activity.editItemVO.setQuantity(0);
        	activity.qtyEditText.setText(activity.df.format(0L));
        }


	}
}
