/*
 * Dismiss listener set on the API 11+ suggestion popup; closing the popup triggers nothing.
 */
package unnamed;

import android.widget.PopupWindow;

final class ScrollPopupDismissListener implements PopupWindow.OnDismissListener
{

 ScrollPopupDismissListener(SearchSuggestionAdapter adapter)
 {
 }

 @Override
 public final void onDismiss()
 {
	}

}
