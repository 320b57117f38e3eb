// Stand-in for the Android geofence sample's geofence description.
package com.example.android.geofence;

import com.google.android.gms.location.Geofence;

/**
 * A circle around a point, with its id, expiry and transition type.
 */
public class SimpleGeofence {
	private final String id;
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final long expirationDuration;
	private final int transitionType;

	public SimpleGeofence(String id, double latitude, double longitude, float radius, long expirationDuration, int transitionType) {
		this.id = id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.expirationDuration = expirationDuration;
		this.transitionType = transitionType;
	}

	public Geofence toGeofence() {
		return new Geofence() {
			@Override
			public String getRequestId() {
				return id;
			}
		};
	}
}
