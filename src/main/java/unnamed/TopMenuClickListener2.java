/*
 * Shows the fragment's top menu on click: as a popup menu anchored to the clicked view on API
 * level 11 and above, otherwise through showTopAlertMenu.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.ItemViewFragment;

public final class TopMenuClickListener2 implements View.OnClickListener {
	
	private ItemViewFragment fragment;

	public TopMenuClickListener2(ItemViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View b) {
		if (Build.VERSION.SDK_INT > 10) {
			fragment.showTopPopupMenu(b);
		} else {
			fragment.showTopAlertMenu();
		}
	}
}
