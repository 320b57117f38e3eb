package com.ixnonix;

import static com.ixnonix.HomeScreenTest.home;
import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.BillingHelper;
import unnamed.DatabaseManager;

/**
 * The paid features gate: a free user who asks for sync is offered the upgrade, and the store
 * sells nothing; only a purchase that succeeds (the stand-in told so by the test) unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeGateTest {

	private static final String SKU = "com.ixnonix.freeapp.iab.gkpowerpack";
	private Context context;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	@After
	public void unpaid() {
		BillingHelper.answerPaidForTest(null);
	}

	/** The upgrade dialog the click opened, or null when none is shown. */
	private static Fragment offer(MainActivity main) {
		idle();
		return main.getSupportFragmentManager().findFragmentByTag("gkPowerPackDialogFragment");
	}

	/** Whether the profile was sent since the last call (drains the started services). */
	private static boolean profileSent() {
		Intent service;
		boolean sent = false;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			sent |= "registerOrUpdateUserProfile".equals(service.getStringExtra("action"));
		}
		return sent;
	}

	private static String settingsTitle() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		return String.valueOf(settings.getSupportActionBar().getTitle());
	}

	/** Upgrade pressed in the offer that the sync button opens. */
	private static void upgrade(MainActivity main) {
		main.findViewById(R.id.syncButton).performClick();
		offer(main).getView().findViewById(R.id.powerPackUpgradeButton).performClick();
		idle();
	}

	@Test
	public void freeUserAskingForSyncIsOfferedTheUpgradeWhichTheStoreDoesNotSell() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.syncButton).performClick();
		Fragment offer = offer(main);
		assertNotNull(offer);
		String message = ((TextView) offer.getView().findViewById(R.id.powerPackMessage)).getText().toString();
		assertTrue(message, message.startsWith("Syncing, sharing & cloud backup"));

		offer.getView().findViewById(R.id.powerPackUpgradeButton).performClick();
		assertNull(offer(main));
		assertFalse(prefs.getBoolean("plc", false));
		assertNull(prefs.getString("iabOrderId", null));
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.syncButton).performClick();
		offer = offer(main);
		assertNotNull("the offer comes back", offer);
		offer.getView().findViewById(R.id.powerPackCancelButton).performClick();
		assertNull(offer(main));

		HomeScreenTest.openMenu(main);
		main.findViewById(R.id.syncStatusArea).performClick();
		assertNotNull("the side menu's sync row is gated too", offer(main));
		assertFalse(prefs.getBoolean("plc", false));
		assertTrue(settingsTitle(), settingsTitle().endsWith("(Free Version)"));
	}

	@Test
	public void aSuccessfulPurchaseUnlocksSync() throws Exception {
		BillingHelper.answerPaidForTest(SKU);
		MainActivity main = home();
		assertFalse("nothing is owned before the purchase", prefs.getBoolean("plc", false));
		profileSent();
		upgrade(main);

		assertTrue(prefs.getBoolean("plc", false));
		assertTrue(prefs.getString("iabOrderId", ""), prefs.getString("iabOrderId", "").startsWith("test-order-"));
		assertTrue("the profile is sent again as paid", profileSent());

		main.findViewById(R.id.syncButton).performClick();
		assertNull(offer(main));
		assertEquals(SyncLandingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settingsTitle(), settingsTitle().endsWith("(Paid Upgraded Version)"));

		// The side menu's sync row opens it too, and on return the pages show what the sync brought.
		HomeScreenTest.openMenu(main);
		main.findViewById(R.id.syncStatusArea).performClick();
		Intent landing = shadowOf(main).getNextStartedActivity();
		assertEquals(SyncLandingActivity.class.getName(), landing.getComponent().getClassName());
		DatabaseManager.database.execSQL("insert into gk_shopping_list (_id, name, order_id, deleted) values (2, 'Weekend', 1, 'N')");
		shadowOf(main).receiveResult(landing, Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		main.closeSlidingMenu();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(TestSupport.screenText(main).contains("Weekend"));

		// Once an account is registered, sync opens its settings instead.
		DatabaseManager.database.execSQL("insert into gk_sync_account(_id, email, gcm_registration_id) values(1, 'me@mail.example', 'an-id')");
		main.findViewById(R.id.syncButton).performClick();
		assertEquals(SyncSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theServerAndTheStoreKeepThePaidStateInStep() throws Exception {
		BillingHelper.answerPaidForTest(SKU);
		upgrade(home());
		assertTrue(prefs.getBoolean("plc", false));

		// The server turns ads back on ("enableCurrency" Y): the next resume drops the paid state.
		prefs.edit().putString("enableCurrency", "Y").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(prefs.getBoolean("plc", false));

		// Without the server's word, the start's validation finds the owned purchase again.
		prefs.edit().remove("enableCurrency").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(prefs.getBoolean("plc", false));

		// A store that answers but no longer holds the purchase (refunded) takes the paid state back.
		BillingHelper.answerPaidForTest(SKU);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(prefs.getBoolean("plc", false));
	}
}
