// Stand-in for Google Maps v1: moves and zooms a MapView.
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** Zooms so that the view shows at least these spans (microdegrees). */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		mapView.setSpans(latSpanE6, lonSpanE6);
	}

	/** Centres the map on the point. */
	public void animateTo(GeoPoint point) {
		mapView.setCenter(point);
	}
}
