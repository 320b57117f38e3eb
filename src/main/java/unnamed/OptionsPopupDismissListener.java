/*
 * Handles the options popup closing. The constructor and onDismiss both have empty bodies, so
 * nothing changes.
 */
package unnamed;

import android.widget.PopupWindow;

final class OptionsPopupDismissListener implements PopupWindow.OnDismissListener {
	
	 OptionsPopupDismissListener(PantrySearchAdapter controller) {
	 }

	@Override
	public final void onDismiss() {
	}

}
