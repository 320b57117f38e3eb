/*
 * Starts a fresh image search from the text in the ImageSearchActivity2 search field.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.ixnonix.ImageSearchActivity2;

public final class SearchButtonListenerV2 implements View.OnClickListener {

	private ImageSearchActivity2 activity;
	
	public SearchButtonListenerV2(ImageSearchActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// hide the "no images found" message when a new search starts
		activity.noImagesFoundTextView.setVisibility(View.GONE);
		
		activity.hideSoftKeyboard();
		// Earlier results are dropped so the new search's URLs are not mixed with them.
		activity.imageURLs.clear();


		activity.searchText = activity.imageSearchTextView.getText().toString();
		// Encoded for use as a URL query value, so "red car" becomes "red%20car".
		activity.searchText = Uri.encode(activity.searchText);


		activity.fetchDataFromDeprecatedGoogleAPI();
		

	}
}
