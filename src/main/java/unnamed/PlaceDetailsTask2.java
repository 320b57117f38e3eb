package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.ixnonix.SinglePlaceActivity;

/**
 * Loads the details of one place for SinglePlaceActivity into its placeDetails field, as
 * PlaceDetailsTask does for the map screen.
 */
public final class PlaceDetailsTask2 extends AsyncTask<String, Integer, String> {

	SinglePlaceActivity activity;

	public PlaceDetailsTask2(SinglePlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.pDialog = new ProgressDialog(activity);
		activity.pDialog.setMessage("Loading profile ...");
		activity.pDialog.setIndeterminate(false);
		activity.pDialog.setCancelable(false);
		activity.pDialog.show();
	}

	protected String doInBackground(String... args) {
		activity.googlePlaces = new GooglePlacesApi();
		try {
			activity.placeDetails = activity.googlePlaces.getPlaceDetails(args[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(String result) {
		activity.pDialog.dismiss();
	}
}
