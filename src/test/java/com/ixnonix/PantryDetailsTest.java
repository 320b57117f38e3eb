package com.ixnonix;

import static com.ixnonix.PantryItemsTest.ONION;
import static com.ixnonix.PantryItemsTest.itemMenu;
import static com.ixnonix.PantryItemsTest.openPantry;
import static com.ixnonix.PantryItemsTest.page;
import static com.ixnonix.PantryItemsTest.pantryItem;
import static com.ixnonix.PantryItemsTest.row;
import static com.ixnonix.PantryItemsTest.stock;
import static com.ixnonix.TestSupport.actionBarItem;
import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static com.ixnonix.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import unnamed.DatabaseManager;

/**
 * An item's storage details (EditPantryActivity with its date and alert pickers) and what their
 * alarms do when they go off (PantryEventReceiver): the expiry alert notification, and the auto
 * re-add onto the shopping list once the item has expired.
 */
@RunWith(RobolectricTestRunner.class)
public class PantryDetailsTest {

	private Context context;
	private int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		TestSupport.forgetLocalBroadcasts();
	}

	/** Opens the details screen the pager started, as the system would. */
	private static EditPantryActivity details(PantryViewPagerActivity pager) {
		ShadowActivity.IntentForResult open = shadowOf(pager).getNextStartedActivityForResult();
		assertEquals(EditPantryActivity.class.getName(), open.intent.getComponent().getClassName());
		return Robolectric.buildActivity(EditPantryActivity.class, open.intent).setup().get();
	}

	/** Opens the onion's details from its row menu in the first location. */
	private EditPantryActivity onionDetails() {
		PantryViewPagerActivity pager = openPantry(context, 1, 0);
		itemMenu(page(pager), "Onion", R.id.shopping_item_edit_pantry);
		return details(pager);
	}

	/** Clicks the picker button and hands the picker's answer back. */
	private static void pick(EditPantryActivity details, int button, Intent answer) {
		details.findViewById(button).performClick();
		Intent picker = shadowOf(details).getNextStartedActivity();
		shadowOf(details).receiveResult(picker, Activity.RESULT_OK, answer);
	}

	private static com.ixnonix.model.PantryVO onion(PantryFragment page) {
		for (com.ixnonix.model.PantryVO vo : page.pantryList) {
			if (!vo.isHeaderElement() && vo.getItemId() == ONION) {
				return vo;
			}
		}
		throw new AssertionError("Onion not in the pantry");
	}

	private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private Intent alarm(String type) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (type.equals(intent.getStringExtra("notificationType"))) {
				return intent;
			}
		}
		return null;
	}

	@Test
	public void detailsSaveStockNoteExpiryAndAlertAndTheAlertNotifies() throws Exception {
		stock(1, ONION, 2);
		EditPantryActivity details = onionDetails();
		((EditText) details.findViewById(R.id.pantryStockQuantityEditText)).setText("5");
		((EditText) details.findViewById(R.id.shoppingListNoteEditText2)).setText("top shelf");
		pick(details, R.id.pickExpiryDateButton, new Intent().putExtra("delete", "N").putExtra("year", nextYear)
				.putExtra("month", 2).putExtra("day", 10).putExtra("formattedDate", "Mar 10"));
		pick(details, R.id.pickExpiryTimeButton, new Intent().putExtra("hour", 9).putExtra("min", 15).putExtra("formattedTime", "9:15 AM"));
		pick(details, R.id.repeatButton, new Intent().putExtra("delete", "N").putExtra("type", 1).putExtra("periodType", 2)
				.putExtra("periodValue", 3).putExtra("formattedPeriod", "Every 3 weeks"));
		pick(details, R.id.pickAlertButton, new Intent().putExtra("delete", "N").putExtra("days", 1)
				.putExtra("formattedAlertDate", "1 day before"));
		actionBarItem(details, 2);
		assertTrue(details.isFinishing());
		assertEquals("9|15|Y|1|2|3", pantryItem("expiry_hour || '|' || expiry_minute || '|' || repetition_set || '|' || repetition_type"
				+ " || '|' || repetition_period_type || '|' || repetition_value", ONION));
		assertEquals("Pantry item updated", shadowOf(details).getResultIntent().getStringExtra("toastMessage"));
		assertEquals("5|top shelf|Y|" + nextYear + "|2|10|Y|1",
				pantryItem("cast(qty_in_stock as int) || '|' || note || '|' || expiry_set || '|' || expiry_year || '|' || expiry_month"
						+ " || '|' || expiry_day || '|' || alert_set || '|' || alert_days", ONION));

		Intent expiry = alarm("expiry");
		Intent alert = alarm("alert");
		assertNotNull(expiry);
		assertNotNull(alert);
		assertEquals(ONION, alert.getLongExtra("itemId", 0));

		new PantryEventReceiver().onReceive(context, alert);
		Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification((int) ONION);
		assertNotNull(shown);
		String title = shadowOf(shown).getContentTitle().toString();
		assertTrue(title, title.contains("Pantry"));
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(PantryViewPagerActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void theStockMinusLeavesAStockBelowOneAsItIs() throws Exception {
		stock(1, ONION, 0.5f);
		EditPantryActivity details = onionDetails();
		tap(details, details.findViewById(R.id.pantryMinusStockImageButton));
		assertEquals("0.5", ((EditText) details.findViewById(R.id.pantryStockQuantityEditText)).getText().toString());
	}

	@Test
	public void anExpiredAutoAddItemGoesBackOnItsListAndAlertsCanBeSwitchedOff() throws Exception {
		stock(1, ONION, 0);
		DatabaseManager.database.execSQL("update gk_pantry_item set auto_add = 'Y', auto_add_qty = 3 where item_id = " + ONION);
		DatabaseManager.database.execSQL("insert into gk_item_list(_id, list_id, enabled, deleted) values(" + ONION + ", 1, 'Y', 'N')");
		PantryViewPagerActivity pager = openPantry(context, 1, 0);
		Intent expired = new Intent(context, PantryEventReceiver.class).putExtra("itemId", ONION).putExtra("pantryId", 1L)
				.putExtra("notificationType", "expiry");
		new PantryEventReceiver().onReceive(context, expired);
		assertEquals("N|3", column("select deleted || '|' || cast(quantity as int) from gk_shopping_list_item where _id = 1 and item_id = " + ONION));
		// The alarm service tells the open pantry page, which shows the item on its list again.
		TestSupport.runStartedServices();
		assertTrue(TestSupport.waitFor(() -> onion(page(pager)).getQuantityInList() == 3f));

		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("disableExpiryNotificationAlerts", true).commit();
		new PantryEventReceiver().onReceive(context, new Intent(expired).putExtra("notificationType", "alert"));
		assertNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification((int) ONION));
	}

	@Test
	public void removingTheExpiryClearsAlertAndAutoAdd() throws Exception {
		stock(1, ONION, 2);
		DatabaseManager.database.execSQL("update gk_pantry_item set expiry_set = 'Y', expiry_year = ?, expiry_month = 1, expiry_day = 1,"
				+ " alert_set = 'Y', alert_days = 1, auto_add = 'Y' where item_id = ?", new Object[] { nextYear, ONION });
		PantryViewPagerActivity pager = openPantry(context, 1, 0);
		row(page(pager), "Onion").findViewById(R.id.nameLayout).performLongClick();
		EditPantryActivity details = details(pager);
		pick(details, R.id.pickExpiryDateButton, new Intent().putExtra("delete", "Y"));
		actionBarItem(details, 2);
		assertEquals("N|N|N", pantryItem("expiry_set || '|' || alert_set || '|' || auto_add", ONION));
		assertNull(alarm("alert"));
	}

	@Test
	public void theAlertOfAnItemInAnotherLocationOpensThatLocation() throws Exception {
		DatabaseManager.database.execSQL("insert into gk_pantry(_id, name, note, image_name, is_default, sort_type, deleted) values(7, 'Fridge', '', 'storage_fridge', 'N', 'ItemName', 'N')");
		stock(7, PantryItemsTest.EGGS, 1);
		stock(7, ONION, 1);
		PantryViewPagerActivity pager = openPantry(context, 7, 1);
		row(page(pager), "Onion").findViewById(R.id.nameLayout).performLongClick();
		EditPantryActivity details = details(pager);
		pick(details, R.id.pickExpiryDateButton, new Intent().putExtra("delete", "N").putExtra("year", nextYear)
				.putExtra("month", 2).putExtra("day", 10).putExtra("formattedDate", "Mar 10"));
		pick(details, R.id.pickAlertButton, new Intent().putExtra("delete", "N").putExtra("days", 1));
		actionBarItem(details, 2);

		new PantryEventReceiver().onReceive(context, alarm("alert"));
		Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification((int) ONION);
		assertTrue(shadowOf(shown).getContentTitle().toString().contains("Fridge"));
		assertEquals("the Fridge page", 1, shadowOf(shown.contentIntent).getSavedIntent().getIntExtra("position", -1));
	}

	@Test
	public void autoAddAfterExpiryAsksForTargetListsWhenThereAreNone() throws Exception {
		stock(1, ONION, 1);
		DatabaseManager.database.execSQL("update gk_pantry_item set expiry_set = 'Y', expiry_year = ?, expiry_month = 1, expiry_day = 1,"
				+ " expiry_hour = 7, expiry_minute = 30 where item_id = ?", new Object[] { nextYear, ONION });
		EditPantryActivity details = onionDetails();
		details.findViewById(R.id.pantryAutoAddAlertCheckBox).performClick();
		android.app.AlertDialog lists = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(lists).clickOnItem(0);
		lists.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(details.findViewById(R.id.qtyToAutoAddLinearLayout).isShown());
		actionBarItem(details, 2);
		assertEquals("Y", pantryItem("auto_add", ONION));
		assertEquals(1, DatabaseManager.getCategoryDao(context).getListsForPantryItem(ONION).size());
		assertEquals("expiry", alarm("expiry").getStringExtra("notificationType"));
	}

	@Test
	public void aLocationCreatedFromTheDetailsTakesTheItem() throws Exception {
		stock(1, ONION, 2);
		EditPantryActivity details = onionDetails();
		details.findViewById(R.id.pageNavigationRightButton).performClick();
		ShadowActivity.IntentForResult create = shadowOf(details).getNextStartedActivityForResult();
		assertEquals(5, create.requestCode);
		EditPantryLocationActivity location = Robolectric.buildActivity(EditPantryLocationActivity.class, create.intent).setup().get();
		((EditText) location.findViewById(R.id.pantryNameEditText)).setText("Garage");
		actionBarItem(location, android.view.Menu.FIRST + 1);
		shadowOf(details).receiveResult(create.intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
		idle();
		String garage = column("select _id from gk_pantry where name = 'Garage'");
		assertEquals("Garage", ((android.widget.Spinner) details.findViewById(R.id.pantryLocationSpinner)).getSelectedItem().toString());
		actionBarItem(details, 2);
		assertEquals("N|2", column("select deleted || '|' || cast(qty_in_stock as int) from gk_pantry_item where _id = " + garage + " and item_id = " + ONION));
		assertNull(column("select 1 from gk_pantry_item where deleted = 'N' and _id = 1 and item_id = " + ONION));
	}

	@Test
	public void checkingOutARepeatingItemSetsItsNextExpiryWhoseAlarmReAddsIt() throws Exception {
		stock(1, ONION, 0);
		DatabaseManager.database.execSQL("update gk_pantry_item set expiry_set = 'Y', expiry_year = 2020, expiry_month = 0, expiry_day = 1,"
				+ " repetition_set = 'Y', repetition_type = 1, repetition_period_type = 1, repetition_value = 1, auto_add = 'Y', auto_add_qty = 2"
				+ " where item_id = " + ONION);
		DatabaseManager.database.execSQL("insert into gk_item_list(_id, list_id, enabled, deleted) values(" + ONION + ", 1, 'Y', 'N')");
		unnamed.ShoppingListDao lists = DatabaseManager.getCategoryDao(context);
		lists.addItemToCartWithQuantity(ONION, 1f, 4, 1L, false);
		lists.toggleChecked(ONION, 1L);
		lists.clearCheckedItems(1L, context);

		Calendar nextWeek = Calendar.getInstance();
		nextWeek.add(Calendar.DATE, 7);
		assertEquals(nextWeek.get(Calendar.YEAR) + "|" + nextWeek.get(Calendar.MONTH) + "|" + nextWeek.get(Calendar.DAY_OF_MONTH),
				pantryItem("expiry_year || '|' || expiry_month || '|' || expiry_day", ONION));
		Intent expiry = alarm("expiry");
		assertEquals(ONION, expiry.getLongExtra("itemId", 0));
		assertEquals(1L, expiry.getLongExtra("pantryId", 0));
		assertNull("checked out", column("select 1 from gk_shopping_list_item where deleted = 'N' and _id = 1 and item_id = " + ONION));

		new PantryEventReceiver().onReceive(context, expiry);
		assertEquals("N|2", column("select deleted || '|' || cast(quantity as int) from gk_shopping_list_item where _id = 1 and item_id = " + ONION));
	}
}
