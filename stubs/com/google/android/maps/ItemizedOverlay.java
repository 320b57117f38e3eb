// Stand-in for Google Maps v1: an overlay of marked items.
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws each item's marker at its point, and turns a tap on a marker into onTap(index). The
 * subclass supplies the items through size() and createItem(); populate() reads them.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	/** Markers smaller than this (in pixels) are hit-tested as this size. */
	private static final int MIN_HIT_SIZE = 32;

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** Sets the marker's bounds so that its bottom centre sits on the point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = Math.max(0, marker.getIntrinsicWidth());
		int height = Math.max(0, marker.getIntrinsicHeight());
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Called when the marker of item i is tapped; true if handled. */
	protected boolean onTap(int index) {
		return false;
	}

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		Point pixel = new Point();
		for (Item item : items) {
			mapView.getProjection().toPixels(item.getPoint(), pixel);
			canvas.save();
			canvas.translate(pixel.x, pixel.y);
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(point, null);
		Point pixel = new Point();
		// The last drawn marker is on top, so it is tested first.
		for (int i = items.size() - 1; i >= 0; i--) {
			mapView.getProjection().toPixels(items.get(i).getPoint(), pixel);
			if (hitBounds().contains(tap.x - pixel.x, tap.y - pixel.y) && onTap(i)) {
				return true;
			}
		}
		return false;
	}

	private Rect hitBounds() {
		Rect bounds = new Rect(defaultMarker.getBounds());
		if (bounds.width() < MIN_HIT_SIZE) {
			bounds.inset((bounds.width() - MIN_HIT_SIZE) / 2, 0);
		}
		if (bounds.height() < MIN_HIT_SIZE) {
			bounds.top = bounds.bottom - MIN_HIT_SIZE;
		}
		return bounds;
	}
}
