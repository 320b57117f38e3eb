// Stand-in for the Android geofence sample's requester, which sends geofences to Google Play services.
package com.example.android.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;

import java.util.List;

/**
 * Play services are not on this device (GooglePlayServicesUtil says so, and callers check it
 * first), so an add request is only refused while another is in progress and otherwise dropped.
 */
public class GeofenceRequester {
	private final Context context;
	private boolean inProgress;

	public GeofenceRequester(Context context) {
		this.context = context;
	}

	public void addGeofences(List<Geofence> geofences) throws UnsupportedOperationException {
		if (inProgress) {
			throw new UnsupportedOperationException();
		}
	}

	public void setInProgressFlag(boolean flag) {
		inProgress = flag;
	}

	/** The intent the transitions would be sent to. */
	public PendingIntent getRequestPendingIntent() {
		Intent intent = new Intent("com.example.android.geofence.ACTION_GEOFENCE_TRANSITION").setPackage(context.getPackageName());
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
