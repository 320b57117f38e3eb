// Stand-in for the Android geofence sample's geofence description.
package com.example.android.geofence;

import com.google.android.gms.location.Geofence;

/**
 * A circle around a point, with its id, expiry and transition type. Play services are not on this
 * device, so nothing reads it back: the geofence it gives is a type only.
 */
public class SimpleGeofence {

	public SimpleGeofence(String id, double latitude, double longitude, float radius, long expirationDuration, int transitionType) {
	}

	public Geofence toGeofence() {
		return new Geofence() {
		};
	}
}
