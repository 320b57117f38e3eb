package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

/**
 * Opens the menu for a reward row. The tag is the row's Map from getView.
 */
final class RewardMenuClickListener implements View.OnClickListener {

	private RewardCardAdapter adapter;

	RewardMenuClickListener(RewardCardAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// PopupMenu needs API 11 or higher, so older devices use the dialog instead.
		if (Build.VERSION.SDK_INT > 10) {
			// call the REAL popupmenu
			adapter.fragment.showListItemPopupMenu(v, (Map) v.getTag());
		} else {
			// call the alert dialog version of pseudo popupmenu
			adapter.fragment.showListItemAlertMenu((Map) v.getTag());
		}

	}
}
