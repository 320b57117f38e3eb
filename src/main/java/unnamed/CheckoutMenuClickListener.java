/*
 * Opens the checkout-level menu for a history row, passing the tapped view's row map to the
 * activity.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class CheckoutMenuClickListener implements View.OnClickListener {
	
	private HistoryListAdapter adapter;
	
	CheckoutMenuClickListener(HistoryListAdapter adapter) {
        this.adapter = adapter;
    }
	
	@Override
	public final void onClick(View view) {
		
		// API levels above 10 get the anchored popup menu; older devices get the alert-dialog
		// version of the same menu.
		if(Build.VERSION.SDK_INT > 10){
			adapter.historyActivity.showCheckoutHistoryMenu(view, (Map<String, Object>) view.getTag());	
		} else {
			adapter.historyActivity.showCheckoutHistoryAlertMenu((Map<String, Object>) view.getTag());
		}
	}
}
