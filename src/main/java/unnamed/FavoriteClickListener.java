/*
 * Toggles the favorite state of a history item, starts a sync and rebuilds the list at the current
 * scroll position.
 */
package unnamed;

import android.view.View;

import com.ixnonix.model.HistoryVO;

import java.util.Map;

final class FavoriteClickListener implements View.OnClickListener {

	private HistoryListAdapter adapter;
	
	FavoriteClickListener(HistoryListAdapter adapter) {
        this.adapter = adapter;
    }
	
	@Override
	public final void onClick(View view) {
		Map<String, Object> dataset = (Map<String, Object>) view.getTag();
		int position = (Integer) dataset.get("position");

		HistoryVO vo1 = adapter.historyActivity.shoppingLists.get(position);
		long itemIdd = vo1.getItemId();
		long listIdd = vo1.getShoppingListId();
		long checkoutIdd = vo1.getCheckoutId();
		
		
		// Only the exact value "N" adds the item; any other value, lowercase "n" included, removes
		// it. The adapter draws the filled star only for "Y", in any case.
		if(vo1.getFavorite().equals("N")){
			adapter.historyActivity.shoppingListDAO.addToFavsFromHistory(listIdd, itemIdd, checkoutIdd);
		} else {
			adapter.historyActivity.shoppingListDAO.removeFavItem(listIdd, itemIdd);
		}
		
		Utility.startPostNewSync(adapter.context);
		
		// Saving the first visible index and its top offset keeps the list from jumping back to
		// the top on rebuild.
		int index = adapter.historyActivity.getListView().getFirstVisiblePosition();
		View v = adapter.historyActivity.getListView().getChildAt(0);
		int top = (v == null) ? 0 : v.getTop();

		adapter.historyActivity.setupListAdapter(index, top);
		
	}
}
