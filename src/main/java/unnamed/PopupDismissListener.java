/*
 * Dismiss listener set on the suggestion popup before API 11; closing the popup triggers nothing.
 */
package unnamed;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener
{

 PopupDismissListener(SearchSuggestionAdapter adapter)
 {
 }

 @Override
 public final void onDismiss()
 {
	}

}
