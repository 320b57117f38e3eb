package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ixnonix.model.Place;
import com.ixnonix.model.PlaceDetails;
import com.ixnonix.model.ShoppingListEditVO;
import com.ixnonix.services.LocationProximityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

/**
 * The proximity alert: the service watches each list whose store has the alert on, and entering
 * the store's region posts a notification while the list has unchecked items and the store is
 * open, at most once in 20 minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class ProximityAlertTest {

	private Context context;
	private ShoppingListDao dao;
	private ShadowNotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		dao = DatabaseManager.getCategoryDao(context);
		notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void enteringTheStoreRegionPostsTheListAlert() throws Exception {
		long listId = createList("Corner", "Y", false, true);
		Robolectric.buildService(LocationProximityService.class).create().startCommand(0, 1);

		enter(listId, true);
		Notification notification = notifications.getNotification((int) listId);
		assertEquals("Proximity Alert: 'Corner'", shadowOf(notification).getContentTitle().toString());
		assertEquals("Near 'Corner' : Priority items in list", shadowOf(notification).getContentText().toString());
		assertEquals("OPEN LIST", notification.actions[0].title.toString());
		Intent open = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
		assertEquals(ShoppingListMainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(listId, open.getLongExtra("listId", -1));
		assertEquals("DRIVE", notification.actions[1].title.toString());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getLong("lastProximityDate" + listId, -1) > 0);
	}

	@Test
	public void eachListsAlertOpensItsOwnList() throws Exception {
		long corner = createList("Corner", "Y", false, true);
		long market = createList("Market", "Y", false, true);
		Robolectric.buildService(LocationProximityService.class).create().startCommand(0, 1);

		enter(corner, true);
		enter(market, true);
		Intent open = shadowOf(notifications.getNotification((int) market).actions[0].actionIntent).getSavedIntent();
		assertEquals(market, open.getLongExtra("listId", -1));
	}

	@Test
	public void alertRepeatsAfterTwentyMinutesAndNeverOnExit() throws Exception {
		long listId = createList("Corner", "Y", false, true);
		Robolectric.buildService(LocationProximityService.class).create().startCommand(0, 1);
		enter(listId, true);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

		enter(listId, true);
		enter(listId, false);
		assertEquals(0, notifications.size());

		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong("lastProximityDate" + listId, System.currentTimeMillis() - 21 * 60 * 1000).commit();
		enter(listId, false);
		assertEquals(0, notifications.size());
		enter(listId, true);
		assertEquals(1, notifications.size());
	}

	@Test
	public void noAlertWithoutTheFlagPendingItemsOrAnOpenStoreOrWhenTurnedOff() throws Exception {
		long alertOff = createList("Alert off", "N", false, true);
		long nothingPending = createList("Nothing pending", "Y", false, false);
		long closedToday = createList("Closed today", "Y", true, true);
		Robolectric.buildService(LocationProximityService.class).create().startCommand(0, 1);

		enter(alertOff, true);
		enter(nothingPending, true);
		enter(closedToday, true);
		assertEquals(0, notifications.size());

		long corner = createList("Corner", "Y", false, true);
		Robolectric.buildService(LocationProximityService.class).create().startCommand(0, 1);
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("disableLocationProximity", true).commit();
		enter(corner, true);
		assertEquals(0, notifications.size());
	}

	@Test
	public void aRestartedServiceWatchesWithOneLocationListenerUntilItIsDestroyed() throws Exception {
		createList("Corner", "Y", false, true);
		ServiceController<LocationProximityService> service = Robolectric.buildService(LocationProximityService.class)
				.create().startCommand(0, 1).startCommand(0, 2);
		ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		assertEquals(1, locations.getLocationUpdateListeners().size());

		service.destroy();
		assertEquals(0, locations.getLocationUpdateListeners().size());
	}

	private void enter(long listId, boolean entering) {
		context.sendBroadcast(new Intent("com.ixnonix.ProximityAlert" + listId).putExtra(LocationManager.KEY_PROXIMITY_ENTERING, entering));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A list with a store near 37.77,-122.42; a closed store has today's hours 0 to 0. */
	private long createList(String name, String alert, boolean closedToday, boolean withItem) {
		Place place = new Place();
		place.name = name;
		place.formatted_address = "85 Valencia St";
		place.geometry = new Place.Geometry();
		place.geometry.location = new Place.Location();
		place.geometry.location.lat = 37.7712;
		place.geometry.location.lng = -122.4224;
		if (closedToday) {
			Place.Period period = new Place.Period();
			period.open = new Place.Open();
			period.close = new Place.Close();
			period.open.day = period.close.day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
			place.opening_hours = new Place.OpeningHours();
			place.opening_hours.periods = new ArrayList<Place.Period>();
			place.opening_hours.periods.add(period);
		}
		ShoppingListEditVO list = new ShoppingListEditVO();
		list.setName(name);
		list.setProximityAlert(alert);
		list.setDistanceFromPlace(500);
		list.placeDetails = new PlaceDetails();
		list.placeDetails.result = place;
		long listId = dao.createShoppingList(context, list);
		if (withItem) {
			dao.addItemToCartWithQuantity(35951, 1, 1, listId, false);
		}
		return listId;
	}
}
