package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMRegistrar;
import com.ixnonix.services.GCMRegistrationService;
import com.ixnonix.services.SyncManagerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.DatabaseManager;

/**
 * What the splash screen's start work does besides opening the home screen: the first start sets
 * up the daily server message and the registrations, a later start only loads, and a synced device
 * without a push id registers again.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	private Context context;

	@Before
	public void noDatabaseYet() throws Exception {
		DatabaseManager.database = null;
		DatabaseManager.context = null;
		DatabaseManager.clearDaoCache();
		Field initialized = DatabaseManager.class.getDeclaredField("initialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		context = RuntimeEnvironment.getApplication();
	}

	/** Runs a splash screen until it opens the home screen; returns the text it showed. */
	private static String splash() throws Exception {
		final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertTrue(TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null && !SplashScreen.threadRunning
				&& splash.progressText.getText().length() > 0));
		return splash.progressText.getText().toString();
	}

	/** The services started since the last call, as class name and action. */
	private static List<String> startedServices() {
		List<String> started = new ArrayList<String>();
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			started.add(service.getComponent().getClassName() + " " + service.getStringExtra("action"));
		}
		return started;
	}

	@Test
	public void firstStartSetsUpTheDailyMessageAndRegistrationsAndALaterStartOnlyLoads() throws Exception {
		assertEquals("Updating app.. please wait.", splash());
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager alarms = shadowOf(alarmManager);
		ShadowAlarmManager.ScheduledAlarm daily = alarms.getNextScheduledAlarm();
		assertNotNull(daily);
		assertEquals(AlarmManager.RTC_WAKEUP, daily.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
		assertEquals(DailyServerMessageReceiver.class.getName(), shadowOf(daily.operation).getSavedIntent().getComponent().getClassName());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(daily.getTriggerAtMs());
		assertTrue("between 10 and 18 o'clock: " + at.getTime(), at.get(Calendar.HOUR_OF_DAY) >= 10 && at.get(Calendar.HOUR_OF_DAY) <= 18);
		List<String> started = startedServices();
		assertTrue(started.toString(), started.contains(GCMRegistrationService.class.getName() + " register"));
		assertTrue(started.toString(), started.contains(SyncManagerService.class.getName() + " postNew"));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("appDetailsRegisteredOnServer", true));

		alarmManager.cancel(daily.operation);
		assertEquals("Loading app.. please wait.", splash());
		assertNull("no second alarm", alarms.getNextScheduledAlarm());
		assertEquals(new ArrayList<String>(), startedServices());
	}

	@Test
	public void aSyncedDeviceWithoutAPushIdRegistersAgainOnALaterStart() throws Exception {
		splash();
		DatabaseManager.database.execSQL("insert into gk_sync_account(_id, email, gcm_registration_id) values(1, ?, ?)",
				new Object[] { "me@mail.example", "an-old-id" });
		assertEquals("", GCMRegistrar.getRegistrationId(context));
		splash();
		assertTrue(GCMRegistrar.getRegistrationId(context).length() > 0);
	}
}
