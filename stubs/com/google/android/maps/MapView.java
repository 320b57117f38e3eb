// Stand-in for Google Maps v1's map view: no map tiles can be had, so it draws its overlays on a plain background.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A map with a centre and latitude/longitude spans (a linear {@link Projection}). It draws a
 * plain background (green for satellite mode, grey otherwise) with its overlays on top; touches
 * go to the overlays, and a tap (no drag) goes to their onTap, topmost first.
 */
public class MapView extends ViewGroup {

	/** Smallest span shown, about 1 km, so a single point still gives a usable view. */
	private static final int MIN_SPAN_E6 = 10000;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final Projection projection = new Projection(this);
	private final MapController controller = new MapController(this);
	private GeoPoint centre = new GeoPoint(0, 0);
	private int latitudeSpanE6 = MIN_SPAN_E6;
	private int longitudeSpanE6 = MIN_SPAN_E6;
	private boolean satellite;
	private float downX;
	private float downY;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public GeoPoint getMapCenter() {
		return centre;
	}

	public int getLatitudeSpan() {
		return latitudeSpanE6;
	}

	public int getLongitudeSpan() {
		return longitudeSpanE6;
	}

	public void setSatellite(boolean on) {
		satellite = on;
		invalidate();
	}

	/** The stand-in has no zoom buttons; the map zooms only through its controller. */
	public void setBuiltInZoomControls(boolean on) {
	}

	void setCenter(GeoPoint point) {
		centre = point;
		invalidate();
	}

	void setSpans(int latSpanE6, int lonSpanE6) {
		latitudeSpanE6 = Math.max(MIN_SPAN_E6, latSpanE6);
		longitudeSpanE6 = Math.max(MIN_SPAN_E6, lonSpanE6);
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(satellite ? Color.rgb(0x5A, 0x7D, 0x4A) : Color.rgb(0xE8, 0xE4, 0xDC));
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		List<Overlay> topFirst = new ArrayList<Overlay>(overlays);
		Collections.reverse(topFirst);
		for (Overlay overlay : topFirst) {
			if (overlay.onTouchEvent(event, this)) {
				return true;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
				GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
				for (Overlay overlay : topFirst) {
					if (overlay.onTap(point, this)) {
						break;
					}
				}
			}
		}
		return true;
	}
}
