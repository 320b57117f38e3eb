package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.ixnonix.model.PlaceDetails;
import com.ixnonix.services.LocationProximityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.DatabaseManager;

/**
 * Picking a store for a list by search: the edit screen opens the search with the list name, the
 * search lists the stores near the GPS fix from the places server, a row click fetches the
 * details, and saving the list stores the place and its opening hours.
 */
@RunWith(RobolectricTestRunner.class)
public class PickLocationSearchTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		TestSupport.server();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.77);
		fix.setLongitude(-122.42);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	@Test
	public void searchPicksAStoreThatTheSavedListKeeps() throws Exception {
		Intent create = new Intent(context, EditShoppingListActivity2.class).putExtra("mode", "create").putExtra("listName", "").putExtra("listId", 0L);
		EditShoppingListActivity2 edit = Robolectric.buildActivity(EditShoppingListActivity2.class, create).setup().get();
		edit.listNameEditText.setText("Market");
		edit.addLocationButton.performClick();
		Intent searchIntent = shadowOf(edit).getNextStartedActivity();
		assertEquals(PickLocationSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
		assertEquals("Market", searchIntent.getStringExtra("placeName"));

		final PickLocationSearchActivity search = Robolectric.buildActivity(PickLocationSearchActivity.class, searchIntent).setup().get();
		final ListView list = search.lv;
		assertTrue(TestSupport.waitFor(() -> list.getAdapter() != null));
		assertEquals(3, list.getAdapter().getCount());
		String screen = TestSupport.screenText(search);
		assertTrue(screen, screen.contains("Green Valley Market") && screen.contains("Harbor Supermarket"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(TestSupport.waitFor(() -> search.isFinishing()));
		Intent result = shadowOf(search).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		assertEquals("showPlaceDetails", result.getStringExtra("command"));
		PlaceDetails details = (PlaceDetails) result.getSerializableExtra("placeDetails");
		assertEquals(37.7765, details.result.geometry.location.lat, 1e-6);

		shadowOf(edit).receiveResult(searchIntent, Activity.RESULT_OK, result);
		assertTrue(edit.addLocationButton.getText().toString().startsWith("Green Valley Market"));
		edit.findViewById(R.id.overflowMenuButton).performClick();
		assertTrue(edit.isFinishing());
		String services = "";
		for (Intent service; (service = shadowOf(edit).getNextStartedService()) != null;) {
			services += service.getComponent().getClassName() + " ";
		}
		assertTrue(services, services.contains(LocationProximityService.class.getName()));
		try (Cursor place = DatabaseManager.database.rawQuery("select p.place_name, p.phone, p.latitude, count(t.day) from gk_place p, gk_shopping_list l"
				+ " left join gk_place_timings t on t._id = p._id where p._id = l._id and l.name = 'Market'", null)) {
			assertTrue(place.moveToFirst());
			assertEquals("Green Valley Market", place.getString(0));
			assertEquals("(415) 555-0101", place.getString(1));
			assertEquals(37.7765, place.getDouble(2), 1e-6);
			assertEquals(7, place.getInt(3));
		}
	}

	@Test
	public void searchingAgainReplacesTheRowsOrAlertsWhenNoStoreIsNear() throws Exception {
		Intent intent = new Intent(context, PickLocationSearchActivity.class).putExtra("placeName", "Market");
		final PickLocationSearchActivity search = Robolectric.buildActivity(PickLocationSearchActivity.class, intent).setup().get();
		assertTrue(TestSupport.waitFor(() -> search.lv.getAdapter() != null));

		search.searchEditText.setText("Hardware");
		search.findViewById(R.id.searchButton).performClick();
		// The progress dialog is an alert dialog too: wait for the one that answers the search.
		assertTrue(TestSupport.waitFor(() -> "Sorry no places found. Try to change the types of places".equals(alertMessage())));
		assertEquals(0, search.lv.getAdapter().getCount());

		search.searchEditText.setText("Harbor");
		search.findViewById(R.id.searchButton).performClick();
		assertTrue(TestSupport.waitFor(() -> search.lv.getAdapter().getCount() == 1));
		assertTrue(TestSupport.screenText(search).contains("400 Embarcadero, San Francisco"));
	}

	@Test
	public void searchNeedsAnAnsweringServerAConnectionAndALocationProvider() throws Exception {
		System.setProperty("server.places", "http://127.0.0.1:1");
		try {
			Robolectric.buildActivity(PickLocationSearchActivity.class).setup();
			assertTrue(TestSupport.waitFor(() -> "Sorry error occured.".equals(alertMessage())));
		} finally {
			TestSupport.server();
		}

		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Robolectric.buildActivity(PickLocationSearchActivity.class).setup();
		assertEquals("Couldn't get location information. Please enable GPS", alertMessage());

		for (NetworkInfo network : ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		Robolectric.buildActivity(PickLocationSearchActivity.class).setup();
		assertEquals("Please connect to working Internet connection", alertMessage());
	}

	private static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}
}
