/*
 * Lowers an item's stock by one from its row button. It updates the row's quantity text, the
 * in-memory item, and the stored quantity through the DAO, then starts a sync.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ixnonix.model.PantryVO;

import java.util.Map;

final class StockDecrementClickListener implements View.OnClickListener {
	private PantryListAdapter holder;

	StockDecrementClickListener (PantryListAdapter holder) {
		this.holder = holder;
	}
	
	@SuppressWarnings("unchecked")
	public final void onClick(View v) {
		Map<String,Object> selectedViewMap = (Map<String,Object>)v.getTag();

		// The tag map must carry the quantity TextView and an Integer row position.
		TextView stockIncrTextView = (TextView)selectedViewMap.get("stockIncrTextView");

		int position = (Integer)selectedViewMap.get("position");

		PantryVO currentPantry = this.holder.fragment.pantryList.get(position);
		float stockAmt = currentPantry.getQuantityInPantry();
		float newStockAmt = 0;

		// Negative stock is left untouched and nothing is saved. Values below 1, such as 0.5, drop
		// to 0 rather than going negative, and 3.5 becomes 2.5.
		if (stockAmt >= 0) {
			if (stockAmt < 1) {
				newStockAmt = 0;
			}
			else {
				newStockAmt = stockAmt - 1;
			}
			stockIncrTextView.setText(String.valueOf(this.holder.fragment.df.format(newStockAmt)));

			currentPantry.setQuantityInPantry(newStockAmt);

			this.holder.fragment.itemDAO.updatePantryQuantity(currentPantry.getItemId(), this.holder.fragment.pantryId, newStockAmt);

			Utility.startPostNewSync(this.holder.activity);
		}
	}	
}
