/*
 * Opens the sort chooser: a PopupMenu above API level 10, otherwise an alert dialog, as PopupMenu
 * exists only from API 11.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.FavViewActivity;

public final class SortButtonClickListener implements View.OnClickListener {

	private FavViewActivity activity;

	public SortButtonClickListener(FavViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (Build.VERSION.SDK_INT > 10) {
			activity.showSortPopupMenu(v);
		} else {
			activity.showSortAlertMenu();
		}
	}
}
