package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.ixnonix.services.GCMIntentService;
import com.ixnonix.services.ServerMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.concurrent.Callable;

import localserver.LocalServer;
import unnamed.DatabaseManager;

/**
 * What runs without a screen: the boot receiver re-arming the alarms, the daily server message,
 * the device profile against the local server, a pushed message, and the home-screen widget.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

	private Context context;
	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		server = TestSupport.server();
		TestSupport.forgetLocalBroadcasts();
	}

	/** Later tests must not reach this test's screens through the shared broadcast manager. */
	@After
	public void tearDown() throws Exception {
		TestSupport.forgetLocalBroadcasts();
	}

	private ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				return alarm;
			}
		}
		return null;
	}

	private Notification notification(int id) {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private static boolean waitForServices(Callable<Boolean> condition) throws Exception {
		return TestSupport.waitFor(() -> {
			TestSupport.runStartedServices();
			return condition.call();
		});
	}

	@Test
	public void bootReArmsCardAlertsAndTheDailyServerMessage() throws Exception {
		DatabaseManager.database.execSQL("insert into gk_reward_card(_id, name, card_type, expiry_set, expiry_year, expiry_month, expiry_day,"
				+ " alert_set, alert_days, alert_hours, alert_minutes, order_id) values(7, 'Half off', 'coupon', 'Y', 2099, 0, 10, 'Y', 2, 0, 0, 0)");
		int messageId = server.backend.addMessage("New recipes", "Twenty new recipes are in the app.", null);

		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlarmManager.ScheduledAlarm cardAlert = alarmFor(RewardsEventReceiver.class);
		Calendar due = Calendar.getInstance();
		due.set(2099, 0, 8, 7, 30, 0);
		assertEquals(due.getTimeInMillis() / 1000, cardAlert.triggerAtTime / 1000);
		assertEquals("Half off", shadowOf(cardAlert.operation).getSavedIntent().getStringExtra("itemName"));

		// the daily alarm (10:00 to 18:59): its receiver starts the message service, which asks the server
		ShadowAlarmManager.ScheduledAlarm daily = alarmFor(DailyServerMessageReceiver.class);
		assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
		int hour = Instant.ofEpochMilli(daily.triggerAtTime).atZone(ZoneId.systemDefault()).getHour();
		assertTrue("hour " + hour, hour >= 10 && hour <= 18);
		daily.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(waitForServices(() -> notification(9501) != null));
		assertEquals("New recipes", shadowOf(notification(9501)).getContentTitle().toString());
		assertEquals(messageId, PreferenceManager.getDefaultSharedPreferences(context).getInt("messageId", -1));
	}

	@Test
	public void dailyMessageOffersAnUpdateOnlyToOlderVersionsAndShowsEachMessageOnce() throws Exception {
		server.backend.latestVersionCode = Integer.MAX_VALUE;
		int messageId = server.backend.addMessage("Hello", "Welcome.", null);
		try {
			context.startService(new Intent(context, ServerMessagingService.class));
			// the update notice comes first, the message last
			assertTrue(waitForServices(() -> notification(9500) != null && notification(9501) != null));
		} finally {
			server.backend.latestVersionCode = 0;
		}
		assertEquals(messageId, PreferenceManager.getDefaultSharedPreferences(context).getInt("messageId", -1));
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// run on this thread, so that nothing can come after the checks
		Robolectric.buildIntentService(ServerMessagingService.class, new Intent(context, ServerMessagingService.class)).create().handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(notification(9501));
		assertNull(notification(9500));
	}

	@Test
	public void homeScreenRegistersTheDeviceProfileOnTheServer() throws Exception {
		server.backend.profiles.clear();
		// the home screen asks for it while the profile is not registered
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(waitForServices(() -> PreferenceManager.getDefaultSharedPreferences(context).getBoolean("appDetailsRegisteredOnServer", false)));
		assertEquals("FREE", server.backend.profiles.values().iterator().next().get("appType").getAsString());
	}

	@Test
	public void pushedMessageIsHandedToTheSyncManager() throws Exception {
		context.startService(new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(context, GCMIntentService.class)
				.putExtra("action", "disEnableApp"));
		assertTrue(waitForServices(() -> "Y".equals(PreferenceManager.getDefaultSharedPreferences(context).getString("disableApp", null))));
	}

	@Test
	public void widgetShowsTheCurrentListAndStepsToTheNext() throws Exception {
		TestSupport.newList("Hardware");
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		int widget = shadowOf(manager).createWidget(GKAppWidgetProvider.class, R.layout.widget_layout);
		TestSupport.runStartedServices();
		View view = shadowOf(manager).getViewFor(widget);
		assertEquals("Groceries", ((TextView) view.findViewById(R.id.ListName)).getText().toString());

		view.findViewById(R.id.widgetDownButton).performClick();
		TestSupport.runStartedServices();
		view = shadowOf(manager).getViewFor(widget);
		assertEquals("Hardware", ((TextView) view.findViewById(R.id.ListName)).getText().toString());
	}
}
