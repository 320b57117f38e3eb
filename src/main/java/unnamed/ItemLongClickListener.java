/*
 * Opens the item editor in edit mode on a long press of a non-header history row.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnonix.EditItemActivity;
import com.ixnonix.model.HistoryVO;

import java.util.Map;

final class ItemLongClickListener implements View.OnLongClickListener {
	
	private HistoryListAdapter adapter;
	
	ItemLongClickListener(HistoryListAdapter adapter) {
        this.adapter = adapter;
    }
	
	@Override
	public final boolean onLongClick(View view) {
		Map<String, Object> dataset = (Map<String, Object>) view.getTag();
		int position = (Integer) dataset.get("position");
        HistoryVO vo = adapter.historyActivity.shoppingLists.get(position);
		
		if(!vo.isHeaderElement()){
		
			Intent editItemIntent = new Intent(adapter.context, EditItemActivity.class);
			Bundle extras = new Bundle();
			
			// isInList is sent as "Y" whatever the row's own in-list value, and the list id comes
			// from the activity, not from the row.
			extras.putString("mode", "edit");
			extras.putLong("listId", adapter.historyActivity.listId);
			extras.putString("isInList", "Y");
			extras.putString("from", "history");
			extras.putLong("checkoutId", vo.getCheckoutId());
			extras.putLong("itemId", vo.getItemId());
			extras.putLong("categoryId", vo.getCategoryId());
			
			editItemIntent.putExtras(extras);
			adapter.historyActivity.startActivityForResult(editItemIntent, 1);
		}

		// Returning true, even for headers, consumes the press so the short-tap toggle does not
		// also run.
		return true;
    }
}
