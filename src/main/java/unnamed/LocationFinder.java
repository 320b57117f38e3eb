/*
 * Searches for a location on GPS and network providers at once with a 20-second timeout. The two
 * listeners and the timeout task read this object's package-private fields, and whichever reports
 * first cancels or unregisters the others.
 */
package unnamed;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.Timer;

// attempt to find location using GPS and Network
public final class LocationFinder {
	public final boolean findLocation(Context context, LocationCallback callback) {
		listener = callback;
		// Fetched once and reused, so later calls keep the manager from the first context.
		if (locationManager == null) {
			locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
			}
		// A provider check that throws leaves its flag at the previous value, false on the first
		// call.
		try {
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			}
		catch (Exception e) { }
		try {
			networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			}
		catch (Exception e) { }
		// When neither provider is enabled, nothing is registered and the callback is never
		// called.
		if ( gpsEnabled || networkEnabled) { 
			if (gpsEnabled) 
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
			if (networkEnabled) 
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
			timer = new Timer();
			timer.schedule(new LocationTimeoutTask(this), 20000);
			return true;
			}
		return false;
	}

	LocationManager locationManager;
	Timer timer;
	boolean gpsEnabled = false;
	boolean networkEnabled = false;
	LocationListener gpsListener = new GpsLocationListener(this);
	LocationListener networkListener = new NetworkLocationListener(this);
	LocationCallback listener;
}
