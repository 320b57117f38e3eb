/*
 * No-op dismiss listener the adapter attaches to the search ListPopupWindow on API 11 and up.
 */
package unnamed;

import android.widget.PopupWindow;

final class ListPopupDismissListener implements PopupWindow.OnDismissListener {
	ListPopupDismissListener(ShoppingItemCursorAdapter adapter)
	{
	}
	@Override
	public void onDismiss() {
		
	}
}
