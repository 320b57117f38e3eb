/*
 * Collects image URLs for ImageSearchActivity2 from a pair of asynchronous responses. Each
 * callback bumps the shared count and adds the URLs of a non-empty JSON response; at count 2 the
 * grid is laid out, and the no-images message appears if no URL arrived.
 */
package unnamed;

import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.ixnonix.ImageSearchActivity2;
import com.ixnonix.model.GoogleImageSearchResult;

import org.json.JSONObject;

public final class SearchResultCallbackV2 extends AjaxCallback {

	private ImageSearchActivity2 activity;
	private final Gson gson;
	
	public SearchResultCallbackV2(ImageSearchActivity2 activity, Gson gson) {
		this.activity = activity;
		this.gson = gson;
	}
	
	@Override
	public final void callback(String url, Object object,
			AjaxStatus apiResponse) {

		try {
			// Counted before parsing, so empty or "{}" responses still move count toward 2.
			activity.count++;

			if (result != null 
					&& ((JSONObject) result).toString().trim().length() > 0
					&& !((JSONObject) result).toString().trim().equalsIgnoreCase("{}")){

				
				activity.googleImageSearchResult = gson.fromJson(((JSONObject) result).toString(), GoogleImageSearchResult.class);

				if (activity.googleImageSearchResult != null) {
					

					activity.imageURLs.addAll( activity.googleImageSearchResult.getImageURLs());
				}

			}

			if (activity.count ==2) {
				
				activity.setGridView();
				
			}
			


			// Example: both responses "{}", count 2 and imageURLs empty, so the message is shown.
			if (activity.count == 2 && activity.imageURLs != null && activity.imageURLs.size() == 0) {
				
				// Any exception also shows the no-images message.
				activity.noImagesFoundTextView.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			// if an exception happens with searching google, just show no more photo messaage
			activity.noImagesFoundTextView.setVisibility(View.VISIBLE);
		}		
	}
}
