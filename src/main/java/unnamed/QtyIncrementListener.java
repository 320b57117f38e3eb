/*
 * Raises an item's quantity by one from the plus control in its row, with no upper limit. The new
 * value is computed from the item at the tag's position in shoppingLists. The DAO write uses the
 * item id of the CartVO given to the constructor, with argument -1 where the decrement listener
 * passes 1. After the sync, both that CartVO and the list item get the new quantity.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixnonix.model.CartVO;

import java.util.Map;
import com.ixnonix.R;

final class QtyIncrementListener implements View.OnClickListener {
	private final CartVO item;

	private ShoppingListAdapter2 adapter;

	QtyIncrementListener(ShoppingListAdapter2 adapter, CartVO item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		Map<String, Object> cartMap = (Map<String, Object>) view.getTag();
		int position = ((Integer) cartMap.get("position")).intValue();
		TextView qtyTextViewSnapshot = (TextView) cartMap.get("qtyIncrTextView");
		CartVO cartItem = adapter.fragment.shoppingLists.get(position);
		float quantity = cartItem.getQuantity();
		// Example: 2.5 becomes 3.5, so a fractional quantity keeps its fraction.
		float newQ = quantity + 1;
		adapter.fragment.shoppingListDAO.updateQuantityAndPantry(item.getItemId(), adapter.fragment.listId, newQ, -1, adapter.fragment.autoSubtractInventoryStock);
		Utility.startPostNewSync(adapter.activity);
		Animation animation = AnimationUtils.loadAnimation(adapter.activity, R.anim.quantity_bounce);
		qtyTextViewSnapshot.startAnimation(animation);

		cartItem.setQuantity(newQ);
		this.item.setQuantity(newQ);
		quantity = newQ;

		// The label is formatted through the fragment's df, and then the price totals are
		// recomputed from the updated item.
		qtyTextViewSnapshot.setText("" + adapter.fragment.df.format(quantity));
		adapter.fragment.refreshPriceDetails();
	}
}
