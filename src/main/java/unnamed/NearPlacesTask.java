package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import com.ixnonix.PickLocationSearchActivity;

/**
 * Background Async Task to Load Google places
 * */
public final class NearPlacesTask extends AsyncTask<String, String, String> {

	PickLocationSearchActivity activity;

	private String query;

	/**
	 * The query is fixed at construction, so text edited while the search runs is not used.
	 */
	public NearPlacesTask(PickLocationSearchActivity activity, String query) {
		super();
		this.activity = activity;
		this.query = query;
	}

	/**
	 * Before starting background thread Show Progress Dialog
	 * */
	@Override
	final protected void onPreExecute() {
		super.onPreExecute();
		activity.pDialog = new ProgressDialog(activity);
		// fromHtml lets the dialog show a bold heading above the message.
		activity.pDialog.setMessage(Html
				.fromHtml("<b>Search</b><br/>Loading Places..."));
		activity.pDialog.setIndeterminate(false);
		activity.pDialog.setCancelable(false);
		activity.pDialog.show();
	}

	final protected String doInBackground(String... args) {

		activity.googlePlaces = new GooglePlacesApi();

		try {

			Log.d("PickLocationSearchActivity",
					"in LoadPlaces.doInBackground ****************** : ");
			// Searches within a radius of 10000.0 around the current GPS fix. The types are one
			// pipe-joined string.
			activity.nearPlaces = activity.googlePlaces.searchNearby(
					activity.gps.getLatitude(), activity.gps.getLongitude(),
					10000.0,
					"establishment|point_of_interest|store|grocery_or_supermarket|shopping_mall|convenience_store|department_store",
					query);
		} catch (Exception e) {
			// A failure is printed and nearPlaces is cleared, so the handler does not report
			// the results of an earlier search.
			e.printStackTrace();
			activity.nearPlaces = null;
		}

		// Always null; results travel through activity.nearPlaces.
		return null;
	}

	/**
	 * After completing background task Dismiss the progress dialog and show the
	 * data in UI
	 * **/
	final protected void onPostExecute(String file_url) {
		// dismiss the dialog
		activity.pDialog.dismiss();
		// updating UI
		activity.runOnUiThread(new NearPlacesResultHandler(this));
	}
}
