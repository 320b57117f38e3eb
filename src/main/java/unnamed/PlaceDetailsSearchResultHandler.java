/*
 * Runs on the UI thread after PlaceDetailsSearchTask completes and reads the search activity's
 * placeDetails. On "OK" with a result, it logs the coordinates and returns the serializable
 * response under "placeDetails" with the command "showPlaceDetails" and RESULT_OK, then closes the
 * activity. Every other status, and a null response, becomes an alert dialog instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

final class PlaceDetailsSearchResultHandler
		implements Runnable {

	private PlaceDetailsSearchTask task;

	PlaceDetailsSearchResultHandler(PlaceDetailsSearchTask task) {
		this.task = task;
	}

	public final void run() {
		// Get json response status
		if (task.activity.placeDetails != null) {
			String status = task.activity.placeDetails.status;
			// Check for all possible status
			if (status.equals("OK")) {
				// The result has to be non-null because the log lines below read its geometry;
				// "OK" without a result shows nothing and leaves the activity open.
				if (task.activity.placeDetails.result != null) {
					Intent data = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("placeDetails",
							task.activity.placeDetails);

					Log.d("PickLocationSearchActivity",
							Double.toString(task.activity.placeDetails.result.geometry.location.lat) );
					Log.d("PickLocationSearchActivity",
							Double.toString(task.activity.placeDetails.result.geometry.location.lng));

					// The command here is "showPlaceDetails", while DoneButtonListener finishes
					// the same activity with "openMapView".
					data.putExtra("command", "showPlaceDetails");
					data.putExtras(bundle);
					task.activity.setResult(Activity.RESULT_OK, data);

					task.activity.finish();
				}
			} else if (status.equals("ZERO_RESULTS")) {
				// Zero results found
				task.activity.alert.showAlertDialog(task.activity, "Near Places",
						"Sorry no place found.", false);
			} else if (status.equals("UNKNOWN_ERROR")) {
				task.activity
						.alert.showAlertDialog(task.activity, "Places Error",
								"Sorry unknown error occured.", false);
			} else if (status.equals("OVER_QUERY_LIMIT")) {
				task.activity.alert.showAlertDialog(task.activity,
						"Places Error",
						"Sorry query limit to google places is reached", false);
			} else if (status.equals("REQUEST_DENIED")) {
				task.activity.alert
						.showAlertDialog(task.activity, "Places Error",
								"Sorry error occured. Request is denied", false);
			} else if (status.equals("INVALID_REQUEST")) {
				task.activity
						.alert.showAlertDialog(task.activity, "Places Error",
								"Sorry error occured. Invalid Request", false);
			} else {
				task.activity
						.alert.showAlertDialog(task.activity, "Places Error",
								"Sorry error occured.", false);
			}
		} else {
			task.activity.alert.showAlertDialog(task.activity, "Places Error",
					"Sorry error occured.", false);
		}
	}

}
