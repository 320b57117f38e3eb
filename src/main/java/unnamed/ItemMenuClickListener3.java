/*
 * Opens the options menu for a tapped item row. It first copies the row's tag map into the
 * fragment's menuContextValues, so later menu handlers read the same map.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class ItemMenuClickListener3 implements View.OnClickListener {
	private PantryListAdapter holder;

	ItemMenuClickListener3 (PantryListAdapter holder) {
		this.holder = holder;
	}
	
	@SuppressWarnings("unchecked")
	public final void onClick(View v) {
		// API levels above 10 get a popup menu anchored to the tapped view; older levels fall back
		// to an alert-style menu.
		if (Build.VERSION.SDK_INT > 10) {
			this.holder.fragment.menuContextValues = (Map<String, Object>)v.getTag();
			this.holder.fragment.showItemPopupMenu(v, this.holder.fragment.menuContextValues);
		}
		else {
			this.holder.fragment.menuContextValues = (Map<String, Object>)v.getTag();
			this.holder.fragment.showItemAlertMenu(this.holder.fragment.menuContextValues);
		}
	}	
}
