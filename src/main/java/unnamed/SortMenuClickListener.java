/*
 * Shows the fragment's sort choices on click: as a popup menu anchored to the clicked view on API
 * level 11 and above, otherwise through showSortAlertMenu.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.ItemViewFragment;

public final class SortMenuClickListener implements View.OnClickListener {
	
	private ItemViewFragment fragment;

	public SortMenuClickListener(ItemViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View b) {
		if (Build.VERSION.SDK_INT > 10) {
			fragment.showSortPopupMenu(b);
		} else {
			fragment.showSortAlertMenu();
		}
	}
}
