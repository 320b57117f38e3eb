// Stand-in for the Android geofence sample's remover, which removes geofences from Google Play services.
package com.example.android.geofence;

import android.app.PendingIntent;
import android.content.Context;

import java.util.List;

/**
 * Play services are not on this device, so a removal is only refused while another is in
 * progress and otherwise dropped.
 */
public class GeofenceRemover {
	private boolean inProgress;

	public GeofenceRemover(Context context) {
	}

	public void removeGeofencesById(List<String> geofenceIds) throws UnsupportedOperationException {
		if (inProgress) {
			throw new UnsupportedOperationException();
		}
	}

	public void removeGeofencesByIntent(PendingIntent requestIntent) throws UnsupportedOperationException {
		if (inProgress) {
			throw new UnsupportedOperationException();
		}
	}

	public void setInProgressFlag(boolean flag) {
		inProgress = flag;
	}
}
