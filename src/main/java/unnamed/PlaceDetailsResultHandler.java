/*
 * Runs on the UI thread after PlaceDetailsTask completes and reads the map activity's
 * placeDetails. With status "OK" and a non-null result, it returns the whole response as a
 * serializable "placeDetails" extra with RESULT_OK and finishes the activity. Each other known
 * status gets its own alert, and an unlisted status or a null response gets a generic one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

final class PlaceDetailsResultHandler implements Runnable {

	private PlaceDetailsTask task;

	PlaceDetailsResultHandler(PlaceDetailsTask task) {
		this.task = task;
	}

	public final void run() {
		// Get json response status
		if (task.activity.placeDetails != null) {
			String status = task.activity.placeDetails.status;
			// Check for all possible status
			if (status.equals("OK")) {
				// "OK" with a null result matches no branch, so nothing is shown and the activity
				// stays open.
				if (task.activity.placeDetails.result != null) {
					
					Log.d("PickLocationMapActivity", "Processed PlaceDetails.. return back to EditShoppingListActivity ************************** " +task.activity.placeDetails);
					
					// The details go into a Bundle that is merged into the Intent's extras, so the
					// caller reads them under the key "placeDetails".
					Intent data = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("placeDetails", task.activity.placeDetails);
					data.putExtras(bundle);
					task.activity.setResult(Activity.RESULT_OK, data);
					task.activity.finish();
					
				}
			} else if (status.equals("ZERO_RESULTS")) {
				// Zero results found
				task.activity.alert.showAlertDialog(task.activity,
						"Near Places",
						"Sorry no place found.", false);
			} else if (status.equals("UNKNOWN_ERROR")) {
				task.activity.alert.showAlertDialog(task.activity, "Places Error",
						"Sorry unknown error occured.", false);
			} else if (status.equals("OVER_QUERY_LIMIT")) {
				task.activity.alert.showAlertDialog(task.activity, "Places Error",
						"Sorry query limit to google places is reached", false);
			} else if (status.equals("REQUEST_DENIED")) {
				task.activity.alert.showAlertDialog(task.activity, "Places Error",
						"Sorry error occured. Request is denied", false);
			} else if (status.equals("INVALID_REQUEST")) {
				task.activity.alert.showAlertDialog(task.activity, "Places Error",
						"Sorry error occured. Invalid Request", false);
			} else {
				task.activity.alert.showAlertDialog(task.activity, "Places Error",
						"Sorry error occured.", false);
			}
		} else {
			task.activity.alert.showAlertDialog(task.activity, "Places Error",
					"Sorry error occured.", false);
		}
	}

}
