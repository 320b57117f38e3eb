/*
 * Handles the list-quantity minus button of a pantry row: it lowers the item's shopping-list
 * quantity by one, stores it through shoppingListDAO, updates the stepper text and starts a sync.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ixnonix.model.PantryVO;

import java.util.Map;

final class QuantityDecrementListener2 implements android.view.View.OnClickListener {
	private final PantryVO vo;
	private PantryListAdapter adapter;
	
	QuantityDecrementListener2(PantryListAdapter adapter, final PantryVO vo) {
		this.adapter = adapter;
		this.vo = vo;
	}
	
	@Override
	public final void onClick(final View v)
	{
		// get quantity in list
		Map<?, ?> viewsMap = (Map<?, ?>) v.getTag();
		
		// The quantity is read from the item captured at bind time, but the new value is written
		// to the item at the map's position; 1 or less is left unchanged, e.g. 3 becomes 2 but 1
		// stays 1.
		float quantity = vo.getQuantityInList();
		TextView quantityIncrementTextView = (TextView) viewsMap.get("qtyIncrTextView");	
		
		int position = (Integer) viewsMap.get("position");
		PantryVO vo1 = adapter.fragment.pantryList.get(position);
		if (quantity > 1) {
			quantity -= 1;
			vo1.setQuantityInList(quantity);
			this.adapter.fragment.shoppingListDAO.updateListQtyFromPantry(vo1.getItemId(), quantity);
			quantityIncrementTextView.setText(String.valueOf(adapter.fragment.df.format(quantity)));
			
			// start sync
			Utility.startPostNewSync(this.adapter.activity);
		}
		
	}
}
