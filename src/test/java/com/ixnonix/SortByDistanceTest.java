package com.ixnonix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.ixnonix.model.Place;
import com.ixnonix.model.PlaceDetails;
import com.ixnonix.model.ShoppingListEditVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BillingHelper;
import unnamed.DatabaseManager;

/**
 * Sorting the lists by the distance of their stores: a paid feature. A free user gets the upgrade
 * dialog; once the upgrade is bought there, the lists page puts the nearest store's list on top.
 */
@RunWith(RobolectricTestRunner.class)
public class SortByDistanceTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		TestSupport.server();
		createList("Bayview", 37.7299, -122.3925);
		createList("Corner", 37.7712, -122.4224);
	}

	@After
	public void unpaid() {
		BillingHelper.answerPaidForTest(null);
	}

	@Test
	public void upgradedUserSeesTheNearestStoreFirst() throws Exception {
		BillingHelper.answerPaidForTest("com.ixnonix.freeapp.iab.gkpowerpack");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ShopFragment shop = (ShopFragment) main.fragmentsMap.get(0);
		String before = TestSupport.screenText(main);
		assertTrue(before, before.indexOf("Bayview") < before.indexOf("Corner"));
		shop.getView().findViewById(R.id.fs_sort_by_location_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment upgrade = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("gkPowerPackDialogFragment");
		upgrade.getView().findViewById(R.id.powerPackUpgradeButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shop.premiumApp);

		shop.getView().findViewById(R.id.fs_sort_by_location_button).performClick();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.77);
		fix.setLongitude(-122.42);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shop.sortByDistanceMode);
		String after = TestSupport.screenText(main);
		assertTrue(after, after.indexOf("Corner") < after.indexOf("Bayview"));
	}

	private void createList(String name, double lat, double lng) {
		ShoppingListEditVO list = new ShoppingListEditVO();
		list.setName(name);
		list.placeDetails = new PlaceDetails();
		list.placeDetails.result = new Place();
		list.placeDetails.result.name = name;
		list.placeDetails.result.geometry = new Place.Geometry();
		list.placeDetails.result.geometry.location = new Place.Location();
		list.placeDetails.result.geometry.location.lat = lat;
		list.placeDetails.result.geometry.location.lng = lng;
		DatabaseManager.getCategoryDao(context).createShoppingList(context, list);
	}
}
