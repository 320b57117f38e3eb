// Stand-in for Google Maps v1: converts between map points and screen pixels.
package com.google.android.maps;

import android.graphics.Point;

/**
 * A linear projection: the map's centre is at the middle of the view and its latitude and
 * longitude spans fill the view's height and width.
 */
public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint centre = mapView.getMapCenter();
		int width = Math.max(1, mapView.getWidth());
		int height = Math.max(1, mapView.getHeight());
		long lng = centre.getLongitudeE6() + (long) (x - width / 2) * mapView.getLongitudeSpan() / width;
		long lat = centre.getLatitudeE6() - (long) (y - height / 2) * mapView.getLatitudeSpan() / height;
		return new GeoPoint((int) lat, (int) lng);
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint centre = mapView.getMapCenter();
		int width = Math.max(1, mapView.getWidth());
		int height = Math.max(1, mapView.getHeight());
		out.x = width / 2 + (int) ((long) (point.getLongitudeE6() - centre.getLongitudeE6()) * width / mapView.getLongitudeSpan());
		out.y = height / 2 - (int) ((long) (point.getLatitudeE6() - centre.getLatitudeE6()) * height / mapView.getLatitudeSpan());
		return out;
	}
}
