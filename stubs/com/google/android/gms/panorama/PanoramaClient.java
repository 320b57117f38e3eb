// Stand-in for a Google Play services type that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.panorama;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

/** The panorama client: only its listener types. */
public class PanoramaClient {

	public interface OnPanoramaInfoLoadedListener {
		void onPanoramaInfoLoaded(ConnectionResult status, Intent viewerIntent);
	}

	/** A panorama callback. */
	public interface a {
	}
}
