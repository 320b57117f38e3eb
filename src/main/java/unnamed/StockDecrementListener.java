/*
 * Lowers an item's pantry stock by one when a row's minus control is clicked. It finds the item
 * through the position in the view's tag map, then updates the shown counter, the item object and
 * the stored pantry quantity, and starts a sync.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ixnonix.model.RecipeItemVO;

import java.util.Map;

final class StockDecrementListener implements View.OnClickListener {

	private RecipeItemAdapter adapter;
	
	StockDecrementListener(RecipeItemAdapter adapter) {
		this.adapter = adapter;
	}
	
    @Override
    public void onClick(View v) {
        Map<String, Object> map = (Map<String, Object>) v.getTag();
        TextView stockIncrTextView = (TextView) map.get("stockIncrTextView");
        
        // The tag must be the map built in RecipeItemAdapter.getView; a missing position key fails
        // the unboxing with a NullPointerException.
        int position = (Integer) map.get("position");
        
        RecipeItemVO itemData = adapter.fragment.recipeItemList.get(position);
        float currentPantryQty = itemData.getQuantityInPantry();
        
        // stock is never lowered below zero
        if (currentPantryQty >= 1) {
            // Only whole units are removed: 3 becomes 2, while 0.5 is left unchanged because it is
            // below 1.
            currentPantryQty = currentPantryQty - 1;
            stockIncrTextView.setText(""+adapter.fragment.df.format(currentPantryQty));
            itemData.setQuantityInPantry(currentPantryQty);
            adapter.fragment.itemDAO.updatePantryQuantity(itemData.getItemId(), itemData.getPantryId(), currentPantryQty);
            Utility.startPostNewSync(adapter.activity);
        }
    }
}
