/*
 * Fetches one page of image search results for ImageSearchActivity2 on a background thread and
 * chains itself until four pages are done. Each run appends thumbnail URLs to imageURLs and bumps
 * googleDeprecatedAPICount; onPostExecute hides the progress bar after the fourth page and posts a
 * SearchTaskFinisherV2, which shows the grid, restarts the activity or starts the next page.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnonix.ImageSearchActivity2;
import com.ixnonix.helper.HttpClient;
import com.ixnonix.model.ResponseData;
import com.ixnonix.model.Result;

public final class SearchTaskV2 extends AsyncTask {


	ImageSearchActivity2 activity;
	
	@Override
	protected final Object doInBackground(Object... params) {
		
		return fetchSearchPage();
	}
	
	@Override
	protected final void onPostExecute(Object v) {
		
		// turn off the progressbar
		if (activity.googleDeprecatedAPICount == 4 && activity.foundMatch) {
			try {			
				activity.progressBar.setVisibility(View.GONE);
			} catch (Exception e) {
				// ignored
			}
		} else if (activity.googleDeprecatedAPICount == 4 && !activity.foundMatch) {
			try {			
				activity.progressBar.setVisibility(View.GONE);
			} catch (Exception e) {
				// ignored
			}

		}

		activity.runOnUiThread(new SearchTaskFinisherV2(this));

	}
	
	// private so that you can only construct this with 
	// ImageSearchActivity2 and byte
	private SearchTaskV2(ImageSearchActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * b is unused; passing it selects this public constructor.
	 */
	public SearchTaskV2(ImageSearchActivity2 activity, byte b) {
		this(activity);
	}
	
	@Override
	protected final void onPreExecute() {
		// Only the first page of a chain shows the progress bar.
		if (activity.googleDeprecatedAPICount == 0) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	private Void fetchSearchPage() {
		Gson gson;
		try {
			gson = new Gson();
			JsonObject jsonObjReceived;

			
			JsonParser jsonParser;
			jsonParser = new JsonParser();
			

			// searchText must already be URL encoded; eight results are asked for, starting at
			// googleDeprecatedAPIStartIndex, and the host can be replaced through the
			// server.imageSearch system property.
			jsonObjReceived = HttpClient.getJson(System.getProperty("server.imageSearch", "https://ajax.googleapis.com") + "/ajax/services/search/images?v=1.0&q=" + activity.searchText + "&rsz=8&start=" + activity.googleDeprecatedAPIStartIndex + "&safe=active&userip=" + activity.userIP);

			if (jsonObjReceived != null) {
				Log.d("ImageSearchActivity2","jsonObjReceived.toString() is ***************** :" + jsonObjReceived);
				
				gson = new Gson();

				JsonElement element = jsonObjReceived.get("responseData");
				
				if (element != null) {
					activity.googleResponseData = gson.fromJson(element.toString(), ResponseData.class);
					if (activity.googleResponseData != null) {
						Log.d("ImageSearchActivity","fetchDeprecatedGoogleImageSearchAPI : GoogleImageSearchResult is not null :" + activity.googleResponseData);
						
						if (activity.googleResponseData.getResults() != null) {
							for (Result result : activity.googleResponseData.getResults()) {
								if (result != null) {
									activity.somePhotosFound = true;
									activity.foundMatch = true;
									// Only the thumbnail URL of each non-null result is kept; one
									// such result sets both found flags.
									activity.imageURLs.add(result.getTbUrl());
								} 
							} 
						}
						

					} else {
						activity.foundMatch = false;
					}
				}
				
			}

			Thread.sleep(150);
		}
		
		catch (Exception ecp) {
			// Any failure keeps the URLs added by earlier pages.
			activity.foundMatch = false;
		}
		
		// Incremented on success and failure alike, so a chain stops after four pages.
		activity.googleDeprecatedAPICount++;

		return null;
	}
	
}
