/*
 * Fallback run by the finder's timer when no fix arrived in time: it unregisters both listeners,
 * then reports the last known location of the enabled providers, preferring the more recent.
 */
package unnamed;

import android.location.Location;
import android.location.LocationManager;

import java.util.TimerTask;

final class LocationTimeoutTask extends TimerTask {
	LocationTimeoutTask(LocationFinder locationFinder) {
		super();
		finder = locationFinder;
	}

	@Override
	public final void run() {
		Location gpsloc = null;
		Location netloc = null;
		finder.locationManager.removeUpdates(finder.gpsListener);
		finder.locationManager.removeUpdates(finder.networkListener);
		if (finder.gpsEnabled) gpsloc = finder.locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (finder.networkEnabled) netloc = finder.locationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (gpsloc != null && netloc != null) {
			// Compares fix times; on a tie the network location is reported. If neither provider
			// has a last known location, the callback receives null.
			if (gpsloc.getTime() > netloc.getTime())
				finder.listener.onLocationFound(gpsloc);
			else
				finder.listener.onLocationFound(netloc);
		} else {
			if (gpsloc != null)
				finder.listener.onLocationFound(gpsloc);
			else if (netloc != null)
				finder.listener.onLocationFound(netloc);
			else
				finder.listener.onLocationFound(null);
		}
	}

	private LocationFinder finder;
}
