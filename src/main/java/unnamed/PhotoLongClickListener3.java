/*
 * Long-pressing a photo shows its options menu for the view's tag map.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class PhotoLongClickListener3 implements View.OnLongClickListener {
	private PantryListAdapter holder;

	PhotoLongClickListener3 (PantryListAdapter holder) {
		this.holder = holder;
	}

	@SuppressWarnings("unchecked")
	public final boolean onLongClick(View v) {
		// A popup menu anchored to the view on API levels above 10, otherwise an alert menu.
		if (Build.VERSION.SDK_INT > 10) {
			this.holder.fragment.showPhotoPopupMenu(v, (Map)v.getTag());
		}
		else {
			this.holder.fragment.showPhotoAlertMenu((Map)v.getTag());
		}
		// Always consumes the long press.
		return true;
	}	
}
