/*
 * Toggles whether a history item is in the shopping list when its in-list icon is tapped, then
 * syncs and rebuilds the list at the same scroll position.
 */
package unnamed;

import android.view.View;

import com.ixnonix.model.HistoryVO;

final class InListClickListener implements View.OnClickListener {
	
	private HistoryListAdapter adapter;
	private final int position;
	
	InListClickListener(HistoryListAdapter adapter, int _position) {
        this.adapter = adapter;
        this.position = _position;
    }
	
	@Override
	public final void onClick(View view) {
		if(view != null){
            HistoryVO vo = adapter.historyActivity.shoppingLists.get(this.position);
			// The activity's autoSubtractInventoryStock flag is passed unchanged to the DAO
			// toggle.
			adapter.historyActivity.shoppingListDAO.toggleInList(vo, adapter.historyActivity.autoSubtractInventoryStock);

            Utility.startPostNewSync(adapter.context);
			
			int index = adapter.historyActivity.getListView().getFirstVisiblePosition();
			View v = adapter.historyActivity.getListView().getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();

			adapter.historyActivity.setupListAdapter(index, top);
			
		}
	}
}
