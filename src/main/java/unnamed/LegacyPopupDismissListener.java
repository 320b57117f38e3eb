/*
 * Dismiss listener for the pre-API 11 search popup; both the constructor and onDismiss are empty.
 */
package unnamed;

import android.widget.PopupWindow;

final class LegacyPopupDismissListener implements PopupWindow.OnDismissListener {
    LegacyPopupDismissListener(ItemSearchAdapter itemSearchAdapter) {
    }

    @Override
    public final void onDismiss() {
    }
}
