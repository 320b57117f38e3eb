// Stand-in for the Android geofence sample's constants.
package com.example.android.geofence;

public final class GeofenceUtils {

	public enum REQUEST_TYPE {
		ADD, REMOVE
	}

	public enum REMOVE_TYPE {
		INTENT, LIST
	}

	private GeofenceUtils() {
	}
}
