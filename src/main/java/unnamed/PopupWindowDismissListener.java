package unnamed;

import android.widget.PopupWindow;

/**
 * No-op dismiss listener the adapter attaches to the search PopupWindow below API 11.
 */
final class PopupWindowDismissListener implements PopupWindow.OnDismissListener {
	PopupWindowDismissListener(ShoppingItemCursorAdapter adapter)
	{
	}
	@Override
	public void onDismiss() {
		
	}
}
