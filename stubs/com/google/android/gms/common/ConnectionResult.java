// Stand-in for Google Play services' connection result.
package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * A Play services status code, with the intent that would resolve it; the app only hands it on.
 */
public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;

	public ConnectionResult(int statusCode, PendingIntent resolution) {
	}
}
