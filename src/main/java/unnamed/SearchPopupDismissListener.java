package unnamed;

import android.widget.PopupWindow;

/**
 * Closing the search popup needs no cleanup; the controller argument is not kept.
 */
final class SearchPopupDismissListener implements PopupWindow.OnDismissListener {
	
	 SearchPopupDismissListener(PantrySearchAdapter controller) {
	 }

	@Override
	public final void onDismiss() {
	}

}
