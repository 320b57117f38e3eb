package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.ixnonix.model.PlaceDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Picking a store on the map: the search screen's map button hands the user's fix and the found
 * stores to the map, which marks them; a tapped store is picked with its details, and a long press
 * marks a place of the user's own.
 */
@RunWith(RobolectricTestRunner.class)
public class PickLocationMapTest {

	private PickLocationMapActivity map;

	@Before
	public void openTheMapFromTheSearch() throws Exception {
		Context context = TestSupport.freshDatabase();
		TestSupport.server();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.77);
		fix.setLongitude(-122.42);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		Intent intent = new Intent(context, PickLocationSearchActivity.class).putExtra("placeName", "Market");
		final PickLocationSearchActivity search = Robolectric.buildActivity(PickLocationSearchActivity.class, intent).setup().get();
		assertTrue(TestSupport.waitFor(() -> search.lv.getAdapter() != null));
		search.findViewById(R.id.back_nav).performClick();
		Intent result = shadowOf(search).getResultIntent();
		assertEquals("openMapView", result.getStringExtra("command"));
		assertEquals("37.77", result.getStringExtra("user_latitude"));

		Intent mapIntent = new Intent(context, PickLocationMapActivity.class).putExtras(result);
		map = Robolectric.buildActivity(PickLocationMapActivity.class, mapIntent).setup().visible().get();
	}

	@Test
	public void tappedStoreIsPickedWithItsDetails() throws Exception {
		assertEquals(2, map.mapOverlays.size());
		assertEquals(1, ((ItemizedOverlay<?>) map.mapOverlays.get(0)).size());
		assertEquals(3, map.itemizedOverlay.size());

		tap(map.nearPlaces.results.get(1).geometry.location.lat, map.nearPlaces.results.get(1).geometry.location.lng);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Corner Grocery", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(TestSupport.waitFor(() -> map.isFinishing()));
		Intent result = shadowOf(map).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		assertNull(result.getStringExtra("command"));
		PlaceDetails details = (PlaceDetails) result.getSerializableExtra("placeDetails");
		assertEquals("(415) 555-0102", details.result.formatted_phone_number);
	}

	@Test
	public void longPressMarksAPlaceOfTheUsersOwn() throws Exception {
		MapView view = map.mapView;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2, 0));
		assertTrue(TestSupport.waitFor(() -> map.mapOverlays.size() == 3));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, view.getWidth() / 2, view.getHeight() / 2, 0));
		assertEquals(4, map.nearPlaces.results.size());
		assertTrue(map.nearPlaces.results.get(3).isCustom());

		GeoPoint pressed = map.overlayitem.getPoint();
		tap(pressed.getLatitudeE6() / 1E6, pressed.getLongitudeE6() / 1E6);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(TestSupport.waitFor(() -> map.isFinishing()));
		Intent result = shadowOf(map).getResultIntent();
		assertEquals("processCustomData", result.getStringExtra("command"));
		PlaceDetails details = (PlaceDetails) result.getSerializableExtra("placeDetails");
		assertTrue(details.result.isCustom());
		assertEquals(pressed.getLatitudeE6() / 1E6, details.result.geometry.location.lat, 1e-6);
		assertEquals(details.result.geometry.location.lat + " - " + details.result.geometry.location.lng, details.result.name);
	}

	/** A tap just above the point, on its marker. */
	private void tap(double lat, double lng) {
		Point pixel = map.mapView.getProjection().toPixels(new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6)), null);
		long now = SystemClock.uptimeMillis();
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pixel.x, pixel.y - 4, 0));
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, pixel.x, pixel.y - 4, 0));
	}
}
