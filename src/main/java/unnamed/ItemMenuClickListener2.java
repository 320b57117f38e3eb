/*
 * Opens the item menu for a history row from its menu button, passing the row map to the activity.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class ItemMenuClickListener2 implements View.OnClickListener {
	
	private HistoryListAdapter adapter;
	
	ItemMenuClickListener2(HistoryListAdapter adapter) {
        this.adapter = adapter;
    }
	
	@Override
	public final void onClick(View view) {
		
		// Above API 10 this shows an anchored popup menu; otherwise it shows an alert-dialog menu.
		if(Build.VERSION.SDK_INT > 10){
			adapter.historyActivity.showItemPopupMenu(view, (Map<String, Object>) view.getTag());
		} else {
			adapter.historyActivity.showItemAlertMenu((Map<String, Object>) view.getTag());		
		}
	}
}
