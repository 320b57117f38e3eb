/*
 * Ends the map picker when Done is tapped. It returns RESULT_OK with the user's coordinates,
 * nearPlaces (including any long-press points) and the command "openSearchView".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixnonix.PickLocationMapActivity;

public final class PickLocationDoneListener implements View.OnClickListener {
	 private PickLocationMapActivity activity;

	public PickLocationDoneListener(PickLocationMapActivity activity) {
		this.activity = activity;

	 }

	@Override
	public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("user_latitude", activity.user_latitude);
        intent.putExtra("user_longitude", activity.user_longitude);
        intent.putExtra("near_places", activity.nearPlaces);
        intent.putExtra("command", "openSearchView");
        activity.setResult(Activity.RESULT_OK, intent);
        // finish() comes after setResult so the caller receives this intent.
        activity.finish();
	}

}
