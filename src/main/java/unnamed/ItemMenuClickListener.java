/*
 * Opens the item menu for the row's tag map: a popup anchored to the button on API level 11 and
 * up, and an alert menu on older levels.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class ItemMenuClickListener implements View.OnClickListener {
	private FavListAdapter adapter;

	ItemMenuClickListener(FavListAdapter adap) {
		this.adapter = adap;
	}

	public final void onClick(View view) {
		if (Build.VERSION.SDK_INT > 10) {
			adapter.favActivity.showItemPopupMenu(view, (Map<String, Object>)view.getTag());
		} else {
			adapter.favActivity.showItemAlertMenu((Map<String, Object>)view.getTag());
		}
	};
}
