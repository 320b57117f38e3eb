/*
 * On click, hands the search activity's current GPS position and its last nearby-places result
 * back to the caller as an OK result with the command "openMapView", then finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixnonix.PickLocationSearchActivity;

public final class DoneButtonListener implements View.OnClickListener {

	private PickLocationSearchActivity activity;

	public DoneButtonListener(PickLocationSearchActivity activity) {
		super();
		this.activity = activity;
	}
	

	@Override
	public void onClick(View v) {

		// The coordinates travel as strings made by Double.toString, so whoever reads
		// "user_latitude" and "user_longitude" has to parse them back into numbers.
		Intent data = new Intent();

		data.putExtra("user_latitude",
				Double.toString(activity.gps.getLatitude()));
		data.putExtra("user_longitude",
				Double.toString(activity.gps.getLongitude()));

		data.putExtra("near_places", activity.nearPlaces);
		data.putExtra("command", "openMapView");
		activity.setResult(Activity.RESULT_OK, data);

		activity.finish();

	}
}
