/*
 * Click handler that runs a new NearPlacesTask for the text currently in the search box. Each
 * click creates a fresh task, because an AsyncTask instance can be executed only once.
 */
package unnamed;

import android.view.View;

import com.ixnonix.PickLocationSearchActivity;

public final class SearchButtonListener2 implements View.OnClickListener {
	
	
	private PickLocationSearchActivity activity;
	
	public SearchButtonListener2(PickLocationSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		new NearPlacesTask(activity, activity.searchEditText.getText().toString()).execute();
	}

	
}
