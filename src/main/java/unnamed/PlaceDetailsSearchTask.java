package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.ixnonix.PickLocationSearchActivity;

/**
 * Background Async Task to load the details of a Google place
 * 
 * */
public final class PlaceDetailsSearchTask extends AsyncTask<String, Integer, String> {

	/**
	 * The search screen; the dialog, the Places client and the details result are stored on it.
	 */
	PickLocationSearchActivity activity;

	PlaceDetailsSearchTask(PickLocationSearchActivity activity) {
		this.activity = activity;
	}

	/**
	 * Before starting background thread Show Progress Dialog
	 * */
	@Override
	final protected void onPreExecute() {
		super.onPreExecute();
		// Stored on the activity so onPostExecute can dismiss it. It cannot be cancelled while the
		// lookup runs.
		activity.pDialog = new ProgressDialog(activity);
		activity.pDialog.setMessage("Loading profile ...");
		activity.pDialog.setIndeterminate(false);
		activity.pDialog.setCancelable(false);
		activity.pDialog.show();
	}

	/**
	 * getting the place details
	 * */
	protected String doInBackground(String... args) {
		// reference of place
		String reference = args[0];

		// creating Places class object
		activity.googlePlaces = new GooglePlacesApi();

		// A failure is printed and placeDetails is cleared, so no earlier result is reused; the
		// handler chooses the alert.
		try {
			Log.d("SinglePlaceActivity", "Reference is ****************** :"
					+ reference);
			// Loading place in background thread
			activity.placeDetails = activity.googlePlaces
					.getPlaceDetails(reference);

		} catch (Exception e) {
			e.printStackTrace();
			activity.placeDetails = null;
		}
		// Always null; callers read activity.placeDetails.
		return null;
	}

	/**
	 * After completing background task dismiss the progress dialog and show the
	 * data in UI
	 * **/
	final protected void onPostExecute(String file_url) {
		// dismiss the dialog

		activity.pDialog.dismiss();

		// updating UI
		activity.runOnUiThread(new PlaceDetailsSearchResultHandler(this));
	}

}
