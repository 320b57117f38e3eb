/*
 * Raises an item's stock by one. The row's tag map supplies the quantity TextView and the
 * position, and the new value is written to the label, the cached PantryVO and the DAO, followed
 * by a sync.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ixnonix.model.PantryVO;

import java.util.Map;

final class StockIncrementClickListener implements View.OnClickListener {
	private PantryListAdapter holder;

	StockIncrementClickListener (PantryListAdapter holder) {
		this.holder = holder;
	}
	
	@SuppressWarnings("unchecked")
	public final void onClick(View v) {
		Map<String,Object> selectedViewMap = (Map<String,Object>)v.getTag();

		TextView stockIncrTextView = (TextView)selectedViewMap.get("stockIncrTextView");

		int position = (Integer)selectedViewMap.get("position");

		PantryVO currentPantry = this.holder.fragment.pantryList.get(position);
		float stockAmt = currentPantry.getQuantityInPantry();
		// There is no sign or upper-bound check here, unlike the decrement handler, so -2 becomes
		// -1.
		float newStockAmt = stockAmt + 1;
		stockIncrTextView.setText(String.valueOf(this.holder.fragment.df.format(newStockAmt)));

		currentPantry.setQuantityInPantry(newStockAmt);

		this.holder.fragment.itemDAO.updatePantryQuantity(currentPantry.getItemId(), this.holder.fragment.pantryId, newStockAmt);

		Utility.startPostNewSync(this.holder.activity);
	}	
}
