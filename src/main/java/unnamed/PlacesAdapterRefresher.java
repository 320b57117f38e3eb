/*
 * Posted by NearPlacesResultHandler after new place rows have been added. It tells the list's
 * adapter, cast to BaseAdapter as the SimpleAdapter created there is, that the data changed, and
 * then redraws the visible rows.
 */
package unnamed;

import android.widget.BaseAdapter;

final class PlacesAdapterRefresher implements Runnable {

	private NearPlacesResultHandler task;

	PlacesAdapterRefresher(NearPlacesResultHandler task) {
		super();
		this.task = task;
	}

	public final void run() {

		((BaseAdapter) task.task.activity.lv.getAdapter()).notifyDataSetChanged();
		task.task.activity.lv.invalidateViews();
	}

}
