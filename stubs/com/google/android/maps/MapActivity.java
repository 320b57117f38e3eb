// Stand-in for Google Maps v1: the activity a MapView lives in.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	/** Whether the map shows a route (the maps service's terms asked for this). */
	protected abstract boolean isRouteDisplayed();
}
