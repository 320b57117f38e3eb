/*
 * Dismiss listener set on the API 11 and later search popup; both the constructor and onDismiss
 * are empty.
 */
package unnamed;

import android.widget.PopupWindow;

final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    PopupDismissListener2(ItemSearchAdapter itemSearchAdapter) {
    }

    @Override
    public final void onDismiss() {
    }
}
