/*
 * Shows the top menu on click: topPopupMenu on API level 11 and above, where PopupMenu exists, and
 * topAlertMenu on older devices.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.FavViewActivity;

public final class TopMenuClickListener implements View.OnClickListener{

	private FavViewActivity activity;

	public TopMenuClickListener(FavViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (Build.VERSION.SDK_INT > 10) {
			activity.topPopupMenu(v);
		} else {
			// Target low-API code here
			activity.topAlertMenu(v);
		}
	}

}
