// Stand-in for Google Play services' connection result.
package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * A Play services status code, with the intent that would resolve it.
 */
public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;

	private final int statusCode;
	private final PendingIntent resolution;

	public ConnectionResult(int statusCode, PendingIntent resolution) {
		this.statusCode = statusCode;
		this.resolution = resolution;
	}

	public int getErrorCode() {
		return statusCode;
	}
}
