/*
 * Abstract receiver for a location search result; the location passed may be null.
 */
package unnamed;

import android.location.Location;

public abstract class  LocationCallback {
	public abstract void onLocationFound(Location loc);
}
