/*
 * Raises an item's pantry stock by one on a plus click. It uses the tag map's position to find the
 * item, updates the counter text, the item object and the stored quantity, then starts a sync.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.ixnonix.model.RecipeItemVO;

import java.util.Map;

final class StockIncrementListener implements View.OnClickListener {

    private RecipeItemAdapter adapter;
    
    StockIncrementListener(RecipeItemAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        Map<String, Object> map = (Map<String, Object>) v.getTag();
        TextView stockIncrTextView = (TextView) map.get("stockIncrTextView");
        int position = (Integer) map.get("position");
        
        RecipeItemVO itemData = adapter.fragment.recipeItemList.get(position);
        // There is no upper limit and fractions carry over, e.g. 2.5 becomes 3.5.
        float currentPantryQty = itemData.getQuantityInPantry()+1;
        stockIncrTextView.setText(""+adapter.fragment.df.format(currentPantryQty));
        itemData.setQuantityInPantry(currentPantryQty);
        
        adapter.fragment.itemDAO.updatePantryQuantity(itemData.getItemId(), itemData.getPantryId(), currentPantryQty);
        Utility.startPostNewSync(adapter.activity);
    }
}
