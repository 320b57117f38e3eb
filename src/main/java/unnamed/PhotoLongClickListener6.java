/*
 * On a long press of an item photo, shows the photo menu for the view's tag: a popup above API 10,
 * an alert menu otherwise.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class PhotoLongClickListener6 implements View.OnLongClickListener {
	private ShoppingListAdapter2 adapter;

	PhotoLongClickListener6(ShoppingListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onLongClick(View view) {
		if (Build.VERSION.SDK_INT > 10) {
			adapter.fragment.showPhotoPopupMenu(view, (Map<String, Object>) view.getTag());
		} else {
			adapter.fragment.showPhotoAlertMenu((Map<String, Object>) view.getTag());
		}

		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
