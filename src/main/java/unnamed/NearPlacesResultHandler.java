/*
 * Runs on the UI thread after NearPlacesTask finishes and turns the activity's nearPlaces response
 * into list rows or an alert. It first empties the shared placesListItems. On status "OK" with
 * results, it adds one map per place holding its reference, name and vicinity. The first time, it
 * builds a SimpleAdapter over that same list; later runs keep that adapter and post
 * PlacesAdapterRefresher to redraw it. Any other status, or a null response, shows an alert
 * matching the status.
 */
package unnamed;

import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;

import com.ixnonix.PickLocationSearchActivity;
import com.ixnonix.R;
import com.ixnonix.model.Place;

import java.util.HashMap;

final class NearPlacesResultHandler implements Runnable {

	final NearPlacesTask task;

	NearPlacesResultHandler(NearPlacesTask task) {
		super();
		this.task = task;
	}

	public final void run() {
		// clearing previous list items
		if (task.activity.placesListItems != null
				&& task.activity.placesListItems.size() > 0) {
			// Removing all of its own elements empties the list in place, so an adapter already
			// built over this same list object sees the change.
			task.activity.placesListItems.removeAll(task.activity.placesListItems);
			// When no usable result will follow, the adapter is told at once so the old rows
			// disappear; for a usable result the refresh waits until the new rows have been added.
			if (!(task.activity.nearPlaces != null
					&& task.activity.nearPlaces.status.equals("OK")
					&& task.activity.nearPlaces.results != null)
					&& task.activity.lv.getAdapter() instanceof BaseAdapter) {
				((BaseAdapter) task.activity.lv.getAdapter()).notifyDataSetChanged();
			}
		}

		// check for all possible status
		if (task.activity.nearPlaces != null
				&& task.activity.nearPlaces.status.equals("OK")) {
			// Successfully got places details
			if (task.activity.nearPlaces.results != null) {

				// loop through each place
				for (Place p : task.activity.nearPlaces.results) {
					// Each row is keyed by the activity's KEY_ constants. The adapter binds only
					// KEY_NAME and KEY_VICINITY to the two text views, and the reference stays in
					// the map for loading the place's details later.
					HashMap<String, String> map = new HashMap<String, String>();
					// reference is used to get "place full details"
					map.put(PickLocationSearchActivity.KEY_REFERENCE, p.reference);

					// Place name
					map.put(PickLocationSearchActivity.KEY_NAME, p.name);
					// Place vicinity
					map.put(PickLocationSearchActivity.KEY_VICINITY, p.vicinity);

					// adding HashMap to ArrayList
					task.activity.placesListItems.add(map);
				}
				// A null adapter means no successful search has filled the list yet, so one is
				// created here; later searches only refresh it.
				if (task.activity.lv.getAdapter() == null) {
					// list adapter
					SimpleAdapter adapter = new SimpleAdapter(task.activity, task.activity.placesListItems,
							R.layout.page_search_itemrow,
							new String[] { PickLocationSearchActivity.KEY_NAME,
									PickLocationSearchActivity.KEY_VICINITY }, new int[] {
									R.id.placeNameView, R.id.placeAddressView });

					// Adding data into listview
					task.activity.lv.setAdapter(adapter);
				} else {
					task.activity.runOnUiThread(new PlacesAdapterRefresher(this));
				}

			}
		} else if (task.activity.nearPlaces != null
				&& task.activity.nearPlaces.status.equals("ZERO_RESULTS")) {
			// Zero results found
			task.activity.alert
					.showAlertDialog(
							task.activity,
							"Near Places",
							"Sorry no places found. Try to change the types of places",
							false);
		} else if (task.activity.nearPlaces != null
				&& task.activity.nearPlaces.status.equals("UNKNOWN_ERROR")) {
			task.activity.alert.showAlertDialog(task.activity, "Places Error",
					"Sorry unknown error occured.", false);
		} else if (task.activity.nearPlaces != null
				&& task.activity.nearPlaces.status.equals("OVER_QUERY_LIMIT")) {
			task.activity.alert.showAlertDialog(task.activity, "Places Error",
					"Sorry query limit to google places is reached", false);
		} else if (task.activity.nearPlaces != null
				&& task.activity.nearPlaces.status.equals("REQUEST_DENIED")) {
			task.activity.alert
					.showAlertDialog(task.activity, "Places Error",
							"Sorry error occured. Request is denied", false);
		} else if (task.activity.nearPlaces != null
				&& task.activity.nearPlaces.status.equals("INVALID_REQUEST")) {
			task.activity.alert.showAlertDialog(task.activity, "Places Error",
					"Sorry error occured. Invalid Request", false);
		} else {
			// Reached for a null response, including one cleared by a failed request in
			// NearPlacesTask, and for any status not matched above.
			task.activity.alert.showAlertDialog(task.activity, "Places Error",
					"Sorry error occured.", false);
		}
	}
}
