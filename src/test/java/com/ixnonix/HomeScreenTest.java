package com.ixnonix;

import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import unnamed.DatabaseManager;
import unnamed.ListEntry;

/**
 * The home screen: the terms and what's-new dialogs of a start, the rating prompt, the tabbed
 * pages, the side menu with its notifications and rows, the quit prompt and the kill switch.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	private Context context;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	static MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	/** The home screen of a first start, its terms accepted (which opens the tour). */
	static ActivityController<MainActivity> homeController() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		shadowOf(controller.get()).getNextStartedActivity();
		return controller;
	}

	static MainActivity home() {
		return homeController().get();
	}

	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String title(AlertDialog dialog) {
		return String.valueOf(((ShadowAlertDialog) shadowOf(dialog)).getTitle());
	}

	/** The side menu fragment, its menu toggled with the button in the action bar. */
	static SlidingMenuListFragment openMenu(MainActivity main) {
		main.findViewById(R.id.menuToggle).performClick();
		idle();
		return (SlidingMenuListFragment) main.getSupportFragmentManager().findFragmentById(R.id.sliding_menu_frame_id);
	}

	/** Clicks the side-menu row with the given title. */
	static void clickRow(SlidingMenuListFragment menu, String title) {
		ListView list = menu.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((ListEntry) list.getAdapter().getItem(i)).text.equals(title)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no row " + title);
	}

	@Test
	public void firstStartAsksForTheTermsThenOpensTheTourAndLaterStartsShowWhatsNewOnce() throws Exception {
		MainActivity main = start();
		AlertDialog terms = latestAlert();
		assertEquals("Terms Of Service", title(terms));
		assertFalse(shadowOf(terms).isCancelable());
		terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1.1f, prefs.getFloat("termsAcceptedVersion", 0f), 0f);
		Intent tour = shadowOf(main).getNextStartedActivity();
		assertEquals(FeaturesHighlightViewPagerActivity.class.getName(), tour.getComponent().getClassName());

		start();
		AlertDialog whatsNew = latestAlert();
		assertEquals("What's New", title(whatsNew));
		whatsNew.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		ShadowDialog.reset();
		start();
		assertNull("what's new shows once per app version", ShadowDialog.getLatestDialog());
	}

	@Test
	public void ratingPromptComesFromTheFifthLaunchAfterThreeDaysUntilTheUserChooses() throws Exception {
		home();
		SharedPreferences rater = context.getSharedPreferences("apprater", 0);
		for (int launch = 2; launch <= 5; launch++) {
			start();
			assertFalse("no prompt within three days", title(latestAlert()).startsWith("Rate"));
		}
		assertEquals(5, rater.getLong("launch_count", 0));

		rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000).commit();
		start();
		AlertDialog prompt = latestAlert();
		assertEquals("Rate " + context.getString(R.string.app_name), title(prompt));
		prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(rater.getBoolean("dontshowagain", false));

		MainActivity main = start();
		prompt = latestAlert();
		assertTrue("later asks again", title(prompt).startsWith("Rate"));
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=" + context.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(rater.getBoolean("dontshowagain", false));

		start();
		assertFalse(title(latestAlert()).startsWith("Rate"));
		assertEquals("the count stops once the user has chosen", 7, rater.getLong("launch_count", 0));
	}

	@Test
	public void tabsSwitchBetweenTheFivePagesAndANotificationOpensItsPage() throws Exception {
		MainActivity main = home();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		ViewGroup tabRow = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
		String[] titles = { "LISTS", "CARDS", "CATEGORIES", "STOCK", "RECIPES" };
		Class<?>[] pages = { ShopFragment.class, RewardsFragment.class, AisleFragment.class, PantryLocationFragment.class,
				RecipeFragment.class };
		assertEquals(0, pager.getCurrentItem());
		for (int i = titles.length - 1; i >= 0; i--) {
			TextView tab = (TextView) tabRow.getChildAt(i);
			assertEquals(titles[i], tab.getText().toString());
			TestSupport.tap(main, tab);
			assertEquals(i, pager.getCurrentItem());
			assertTrue(pages[i].isInstance(main.fragmentsMap.get(i)));
		}

		Intent cards = new Intent(context, MainActivity.class).putExtra("position", 1);
		MainActivity fromNotification = Robolectric.buildActivity(MainActivity.class, cards).setup().get();
		assertEquals(1, ((ViewPager) fromNotification.findViewById(R.id.pager)).getCurrentItem());
	}

	/** A gift card or coupon that expires the given number of days from today. */
	private static void card(String name, String type, int days) {
		Calendar expiry = Calendar.getInstance();
		expiry.add(Calendar.DAY_OF_MONTH, days);
		DatabaseManager.database.execSQL("insert into gk_reward_card(name, card_type, expiry_set, expiry_year, expiry_month,"
				+ " expiry_day, order_id, deleted) values(?,?,'Y',?,?,?,0,'N')",
				new Object[] { name, type, expiry.get(Calendar.YEAR), expiry.get(Calendar.MONTH), expiry.get(Calendar.DAY_OF_MONTH) });
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void sideMenuOpensWithItsRowsAndCountsWhatExpiresSoon() throws Exception {
		MainActivity main = home();
		View menuFrame = main.findViewById(R.id.sliding_menu_frame_id);
		assertFalse(menuFrame.isShown());
		SlidingMenuListFragment menu = openMenu(main);
		assertTrue(menuFrame.isShown());
		String[] rows = { "Lookup Barcode", "Settings", "Whats New", "User Guide & FAQ's", "Features Highlight", "E-mail Feedback",
				"E-mail Bug Report", "Rate Us", "Website" };
		assertEquals(rows.length, menu.getListView().getAdapter().getCount());
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i], ((ListEntry) menu.getListView().getAdapter().getItem(i)).text);
		}
		assertEquals("0", text(main, R.id.notificationHeaderCount));
		assertEquals("Notifications", text(main, R.id.notificationHeaderLabel));

		card("Book store", "gift", 0);
		card("Cafe", "gift", 2);
		card("Shoe shop", "gift", 3);
		card("Old card", "gift", -1);
		card("Pizza", "coupon", 1);
		main.closeSlidingMenu();
		openMenu(main);
		assertEquals("one count per kind that expires by the day after tomorrow", "2", text(main, R.id.notificationHeaderCount));
		assertEquals("2 Gift Cards Expiring Soon.", text(main, R.id.giftCardNotificationTextView));
		assertEquals("1 Coupon Expiring Soon.", text(main, R.id.couponNotificationTextView));
		assertEquals(View.GONE, main.findViewById(R.id.storageNotificationRow).getVisibility());

		View content = main.findViewById(R.id.notificationContentArea);
		assertFalse(content.isShown());
		main.findViewById(R.id.notificationHeaderArea).performClick();
		assertTrue(content.isShown());
		main.findViewById(R.id.giftCardNotificationRow).performClick();
		idle();
		assertFalse("the menu closes", menuFrame.isShown());
		assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());

		stored(-1);
		stored(1);
		openMenu(main);
		assertEquals("3", text(main, R.id.notificationHeaderCount));
		assertEquals("1 Item Expired In Storage.", text(main, R.id.storageNotificationTextView));
		main.findViewById(R.id.storageNotificationRow).performClick();
		idle();
		assertFalse(menuFrame.isShown());
		assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
	}

	/** An item in the first storage place that expires the given number of days from now. */
	private static void stored(int days) {
		Calendar expiry = Calendar.getInstance();
		expiry.add(Calendar.DAY_OF_MONTH, days);
		DatabaseManager.database.execSQL("insert into gk_pantry_item(_id, item_id, expiry_set, expiry_year, expiry_month, expiry_day,"
				+ " expiry_hour, expiry_minute, deleted) values((select min(_id) from gk_pantry where deleted = 'N'),"
				+ " (select min(_id) from gk_item) + ?, 'Y', ?, ?, ?, ?, ?, 'N')",
				new Object[] { days + 1, expiry.get(Calendar.YEAR), expiry.get(Calendar.MONTH), expiry.get(Calendar.DAY_OF_MONTH),
						expiry.get(Calendar.HOUR_OF_DAY), expiry.get(Calendar.MINUTE) });
	}

	@Test
	public void sideMenuRowsOpenTheirScreens() throws Exception {
		MainActivity main = home();
		SlidingMenuListFragment menu = openMenu(main);
		String[][] rows = { { "Settings", SettingsActivity.class.getName() },
				{ "Features Highlight", FeaturesHighlightViewPagerActivity.class.getName() },
				{ "E-mail Feedback", MailActivity.class.getName() }, { "E-mail Bug Report", MailActivity.class.getName() },
				{ "Rate Us", "market://details?id=com.ixnonix.freeapp" },
				{ "User Guide & FAQ's", "http://www.shopping-helper.example/user-guide.html" },
				{ "Website", "http://www.shopping-helper.example" } };
		for (String[] row : rows) {
			clickRow(menu, row[0]);
			Intent started = shadowOf(main).getNextStartedActivity();
			assertNotNull(row[0], started);
			assertEquals(row[0], row[1], started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString());
			if (row[0].startsWith("E-mail")) {
				assertTrue(started.getStringExtra("messageSubject"), started.getStringExtra("messageSubject").contains("version(free)"));
				assertEquals("feedback@mail.example", started.getStringExtra("toAddress"));
			}
		}
		clickRow(menu, "Whats New");
		assertEquals("What's New", title(latestAlert()));
	}

	@Test
	public void backAsksBeforeQuittingOnlyWhenTheSettingIsOn() throws Exception {
		MainActivity main = home();
		prefs.edit().putBoolean("showConfirmationBeforeExisting", true).commit();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog quit = latestAlert();
		assertEquals("QUIT APP ?", title(quit));
		assertFalse(main.isFinishing());
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());

		main = home();
		prefs.edit().putBoolean("showConfirmationBeforeExisting", false).commit();
		ShadowDialog.reset();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void anUnsupportedVersionIsToldToUpdateOrMailTheDeveloper() throws Exception {
		home();
		prefs.edit().putString("disableApp", "Y").commit();
		MainActivity main = start();
		AlertDialog dialog = latestAlert();
		assertEquals("Version no longer supported", title(dialog));
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("market://details?id=com.ixnonix.freeapp", shadowOf(main).getNextStartedActivity().getDataString());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals(MailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
