package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixnonix.model.Place;
import com.ixnonix.model.PlaceDetails;
import com.ixnonix.model.ShoppingListEditVO;
import com.ixnonix.services.AlarmNotificationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import unnamed.DatabaseManager;

/**
 * Store opening and closing reminders: saving a list with a store's hours sets a weekly alarm at
 * each opening and closing time, and a fired alarm makes the lists page reload its lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTimingAlarmTest {

	private final TimeZone zone = TimeZone.getDefault();

	/** A zone without daylight saving: a weekly alarm moved on by seven days keeps its clock time. */
	@Before
	public void setUp() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void storeHoursSetWeeklyAlarmsThatRefreshTheListsPage() throws Exception {
		final Context context = TestSupport.freshDatabase();
		TestSupport.forgetLocalBroadcasts();
		TestSupport.server();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(TestSupport.screenText(main).contains("Corner"));

		Place.Period wednesday = new Place.Period();
		wednesday.open = new Place.Open();
		wednesday.close = new Place.Close();
		wednesday.open.day = wednesday.close.day = 3;
		wednesday.open.time = 830;
		wednesday.close.time = 1745;
		ShoppingListEditVO list = new ShoppingListEditVO();
		list.setName("Corner");
		list.placeDetails = new PlaceDetails();
		list.placeDetails.result = new Place();
		list.placeDetails.result.name = "Corner Grocery";
		list.placeDetails.result.geometry = new Place.Geometry();
		list.placeDetails.result.geometry.location = new Place.Location();
		list.placeDetails.result.opening_hours = new Place.OpeningHours();
		list.placeDetails.result.opening_hours.periods = new ArrayList<Place.Period>();
		list.placeDetails.result.opening_hours.periods.add(wednesday);
		DatabaseManager.getCategoryDao(context).createShoppingList(context, list);

		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(2, alarms.size());
		List<String> times = new ArrayList<String>();
		for (ScheduledAlarm alarm : alarms) {
			assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.interval);
			assertTrue(alarm.triggerAtTime > System.currentTimeMillis() && alarm.triggerAtTime <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 7);
			Calendar trigger = Calendar.getInstance();
			trigger.setTimeInMillis(alarm.triggerAtTime);
			times.add(trigger.get(Calendar.DAY_OF_WEEK) + " " + trigger.get(Calendar.HOUR_OF_DAY) + ":" + trigger.get(Calendar.MINUTE));
		}
		assertTrue(times.toString(), times.contains(Calendar.WEDNESDAY + " 8:30") && times.contains(Calendar.WEDNESDAY + " 17:45"));

		shadowOf(main.getApplication()).clearStartedServices();
		alarms.get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(AlarmNotificationService.class.getName(), service.getComponent().getClassName());
		assertEquals("placetiming", service.getStringExtra("type"));
		Robolectric.buildService(AlarmNotificationService.class, service).create().startCommand(0, 1);
		assertTrue(TestSupport.waitFor(() -> TestSupport.screenText(main).contains("Corner")));
	}
}
