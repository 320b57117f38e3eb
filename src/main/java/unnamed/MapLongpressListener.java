/*
 * Turns a long press on the custom map view into marker work that MapLongpressRunnable does on the
 * activity's UI thread.
 */
package unnamed;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.ixnonix.MyCustomMapView;
import com.ixnonix.PickLocationMapActivity;

public final class MapLongpressListener implements MyCustomMapView.OnLongpressListener {
	 PickLocationMapActivity activity;
	
	 public MapLongpressListener (PickLocationMapActivity activity) {
	        this.activity = activity;
	   }

	@Override
	public final void onLongpress(final MapView mapView, final GeoPoint p) {
	    // runOnUiThread runs the work at once when already on the UI thread and posts it
	    // otherwise.
	    activity.runOnUiThread(new MapLongpressRunnable(this, p));
	}

}
