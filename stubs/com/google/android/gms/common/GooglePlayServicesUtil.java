// Stand-in for Google Play services' availability check: Play services are not on this device.
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	/** Always SERVICE_MISSING: Play services can't be had here, so callers take their fallback. */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SERVICE_MISSING;
	}

	/** The intent that would install Play services: the store page of its package. */
	public static Intent a(Context context, int errorCode, int requestCode) {
		return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com.google.android.gms"));
	}
}
