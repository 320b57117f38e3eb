// Stand-in for the Android geofence sample's geofence store.
package com.example.android.geofence;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the geofences by id while the app runs.
 */
public class SimpleGeofenceStore {
	private final Map<String, SimpleGeofence> geofences = new HashMap<String, SimpleGeofence>();

	public SimpleGeofenceStore(Context context) {
	}

	public void setGeofence(String id, SimpleGeofence geofence) {
		geofences.put(id, geofence);
	}
}
