/*
 * Handles the list-quantity plus button of a pantry row and finds the item by the position in the
 * clicked view's tag map.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ixnonix.model.PantryVO;

import java.util.Map;

final class QuantityIncrementListener2 implements android.view.View.OnClickListener {
	private PantryListAdapter adapter;
	
	QuantityIncrementListener2(PantryListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(final View v)
	{
		// get quantity in list
		Map<?, ?> viewsMap = (Map<?, ?>) v.getTag();
		TextView quantityIncrementTextView = (TextView) viewsMap.get("qtyIncrTextView");	
		
		float quantity = 0;
		int position = (Integer) viewsMap.get("position");
		PantryVO vo = adapter.fragment.pantryList.get(position);
		// There is no upper bound: the quantity plus one is saved on the item and through
		// shoppingListDAO and shown in the stepper, then a sync starts; e.g. 2.5 becomes 3.5.
		quantity = vo.getQuantityInList();
		quantity += 1;
		vo.setQuantityInList(quantity);
		this.adapter.fragment.shoppingListDAO.updateListQtyFromPantry(vo.getItemId(), quantity);
		quantityIncrementTextView.setText(String.valueOf(this.adapter.fragment.df.format(quantity)));
		
		// start sync
		Utility.startPostNewSync(this.adapter.activity);
	}
}
