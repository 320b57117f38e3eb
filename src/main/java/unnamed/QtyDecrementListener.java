/*
 * Lowers an item's quantity by one from the minus control in its row. The tag supplies the
 * position into shoppingLists and the quantity TextView. A decrement is written first to the DAO,
 * with argument 1 and the fragment's auto-subtract setting, then comes the sync, then the
 * in-memory item and the label. Whether or not anything changed, the label bounces and the price
 * details are recomputed on every tap.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixnonix.model.CartVO;

import java.util.Map;
import com.ixnonix.R;

final class QtyDecrementListener implements View.OnClickListener {
	private ShoppingListAdapter2 adapter;

	QtyDecrementListener(ShoppingListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		Map<String, Object> cartMap = (Map<String, Object>) view.getTag();
		TextView qtyTextViewSnapshot = (TextView) cartMap.get("qtyIncrTextView");
		int position = ((Integer) cartMap.get("position")).intValue();
		CartVO cartItem = adapter.fragment.shoppingLists.get(position);
		float quantity = cartItem.getQuantity();
		// A quantity of 1 or less is left unchanged; the animation and the price refresh
		// still run. Example: 3 becomes 2, 1.5 becomes 0.5, while 1 and 0.5 stay as they are.
		if (quantity > 1) {
			float newQ = quantity - 1;
			// The stored value changes before the item and the label, so a failure here leaves the
			// screen at the old quantity.
			adapter.fragment.shoppingListDAO.updateQuantityAndPantry(cartItem.getItemId(), adapter.fragment.listId, newQ, 1, adapter.fragment.autoSubtractInventoryStock);
			Utility.startPostNewSync(adapter.activity);
			cartItem.setQuantity(newQ);
			quantity = newQ;
			qtyTextViewSnapshot.setText("" + adapter.fragment.df.format(quantity));
		}
		Animation animation = AnimationUtils.loadAnimation(adapter.activity, R.anim.quantity_bounce);
		qtyTextViewSnapshot.startAnimation(animation);

		adapter.fragment.refreshPriceDetails();
	}
}
