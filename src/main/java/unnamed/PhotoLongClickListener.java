/*
 * A long press on a row photo shows the activity's photo menu, as a popup from API level 11 and an
 * alert menu before that; returning true consumes the press.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class PhotoLongClickListener implements View.OnLongClickListener {
	private FavListAdapter adapter;

	PhotoLongClickListener(FavListAdapter adap) {
		this.adapter = adap;
	}

	public final boolean onLongClick(View view) {
		if (Build.VERSION.SDK_INT > 10) {
			adapter.favActivity.showPhotoPopupMenu(view, (Map<String, Object>)view.getTag());
		} else {
			adapter.favActivity.showPhotoAlertMenu((Map<String, Object>)view.getTag());
		}
		return true;
	};
}
