/*
 * Raises the item's quantity by one and keeps any fraction, so 2.5 becomes 3.5. It then shows the
 * new value through the activity's formatter.
 */
package unnamed;

import android.view.View;

import com.ixnonix.EditItemActivity;

public final class QuantityIncrementListener implements View.OnClickListener {
	private EditItemActivity activity;
	
	public QuantityIncrementListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View paramView) {
        float quantity = activity.editItemVO.getQuantity();
        quantity++;
        activity.editItemVO.setQuantity(quantity);
        
        activity.qtyEditText.setText(activity.df.format(activity.editItemVO.getQuantity()));


	}
}
