/*
 * Ends a LocationFinder search on the first network fix, mirroring the GPS listener: it stops the
 * timeout, passes the fix to the callback and unregisters both listeners.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class NetworkLocationListener implements LocationListener {
	NetworkLocationListener(LocationFinder locationFinder) {
		finder = locationFinder;
	}

	@Override
	public final void onLocationChanged(Location loc) {
		// Stops the pending timeout before reporting, so a timeout task that has not started
		// cannot deliver a second result.
		finder.timer.cancel();
		finder.listener.onLocationFound(loc);
		finder.locationManager.removeUpdates(this);
		finder.locationManager.removeUpdates(finder.gpsListener);
	}

	@Override
	public final void onProviderDisabled(String str) {
	};
	@Override
	public final void onProviderEnabled(String s) {
		//no action
	};
	@Override
	public final void onStatusChanged(String s, int status, Bundle extra) {
		//no action
	};
	
	private LocationFinder finder;
}
