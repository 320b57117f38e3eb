/*
 * Toggles an item's in-list state when its name area is tapped, the same action
 * InListClickListener performs for the icon. It then syncs and rebuilds the list at the current
 * scroll position.
 */
package unnamed;

import android.view.View;

import com.ixnonix.model.HistoryVO;

final class RowClickListener implements View.OnClickListener {
	
	private HistoryListAdapter adapter;
	private final int position;
	
	RowClickListener(HistoryListAdapter adapter, int _position) {
        this.adapter = adapter;
        this.position = _position;
    }
	
	@Override
	public final void onClick(View view) {
		if(view != null){
            // Acts on the position captured at bind time; the tapped view's tag is not read.
            HistoryVO vo = adapter.historyActivity.shoppingLists.get(this.position);
			adapter.historyActivity.shoppingListDAO.toggleInList(vo, adapter.historyActivity.autoSubtractInventoryStock);
			
			Utility.startPostNewSync(adapter.context);
			
			int index = adapter.historyActivity.getListView().getFirstVisiblePosition();
			View v = adapter.historyActivity.getListView().getChildAt(0);
			int top = (v == null) ? 0 : v.getTop();

			adapter.historyActivity.setupListAdapter(index, top);
			
		}
	}
}
