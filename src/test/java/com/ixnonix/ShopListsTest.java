package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

/**
 * The lists page of the home screen: lists with their progress, opening one, creating, editing,
 * deleting and reordering lists, pull-to-refresh, and the premium gates a free user meets there.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopListsTest {

	private Context context;
	private ShoppingListDao dao;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		dao = DatabaseManager.getCategoryDao(context);
	}

	private MainActivity home() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static ShopFragment lists(MainActivity main) {
		return (ShopFragment) main.fragmentsMap.get(0);
	}

	private static void rowMenu(ListView list, int position, int itemId) {
		list.getChildAt(position).findViewById(R.id.listMenuLayout).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
	}

	@Test
	public void listsShowTheirProgressAndOpenIntoTheListScreen() throws Exception {
		dao.addItemToCartWithQuantity(34497L, 1f, 4, 1L, false);
		dao.addItemToCartWithQuantity(34716L, 2f, 4, 1L, false);
		dao.toggleChecked(34497L, 1L);
		MainActivity main = home();
		String screen = TestSupport.screenText(main);
		assertTrue(screen, screen.contains("Groceries\n1 / 2"));

		ListView list = lists(main).getListView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ShoppingListMainActivity.class.getName(), open.intent.getComponent().getClassName());
		assertEquals(1L, open.intent.getLongExtra("listId", 0));

		ShoppingListMainActivity listScreen = Robolectric.buildActivity(ShoppingListMainActivity.class, open.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		screen = TestSupport.screenText(listScreen);
		assertTrue(screen, screen.contains("Onion") && screen.contains("Eggs"));
	}

	private static int shownImage(android.view.View row, int id) {
		return shadowOf(((android.widget.ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void badgeTurnsRedForHighPriorityItemsAndAStoreClosedTodayIsMarked() throws Exception {
		dao.addItemToCartWithQuantity(34497L, 1f, 1, 1L, false);
		dao.addItemToCartWithQuantity(34716L, 1f, 4, 1L, false);
		dao.addItemToCartWithQuantity(34799L, 1f, 4, 1L, false);
		dao.toggleChecked(34716L, 1L);
		DatabaseManager.database.execSQL("insert into gk_place (_id, place_name) values (1, 'Corner Store')");
		for (int day = 0; day < 7; day++) {
			DatabaseManager.database.execSQL("insert into gk_place_timings (_id, day, open_timing, close_timing, deleted) values (1, " + day + ", 0, 0, 'N')");
		}
		MainActivity main = home();
		android.view.View row = lists(main).getListView().getChildAt(0);
		TextView count = (TextView) row.findViewById(R.id.countTextView);
		assertEquals("1 / 3", count.getText().toString());
		assertEquals(android.graphics.Color.parseColor("#E33B1B"), count.getCurrentTextColor());
		assertEquals(unnamed.Utility.getDrawableId(context, "gk_progress_3_red"), shownImage(row, R.id.badgeButton));
		assertEquals(unnamed.Utility.getDrawableId(context, "gk_close"), shownImage(row, R.id.shop_open_close));
	}

	@Test
	public void addListCreatesAListThatThePageShows() throws Exception {
		MainActivity main = home();
		TestSupport.tap(main, main.findViewById(R.id.fs_add_list_button));
		ShadowActivity.IntentForResult create = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(EditShoppingListActivity2.class.getName(), create.intent.getComponent().getClassName());
		EditShoppingListActivity2 edit = Robolectric.buildActivity(EditShoppingListActivity2.class, create.intent).setup().get();
		edit.listNameEditText.setText("Hardware");
		edit.findViewById(R.id.overflowMenuButton).performClick();
		assertTrue(edit.isFinishing());
		shadowOf(main).receiveResult(create.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		String screen = TestSupport.screenText(main);
		assertTrue(screen, screen.contains("Hardware"));
		assertEquals(2, dao.getShoppingLists(-1).size());
	}

	@Test
	public void editFromTheRowMenuSavesNameStoreAddressAndOpeningHours() throws Exception {
		MainActivity main = home();
		rowMenu(lists(main).getListView(), 0, R.id.menu_edit_list);
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("edit", open.intent.getStringExtra("mode"));
		EditShoppingListActivity2 edit = Robolectric.buildActivity(EditShoppingListActivity2.class, open.intent).setup().get();
		assertEquals("Groceries", edit.listNameEditText.getText().toString());
		edit.listNameEditText.setText("Weekly Shop");

		EditListTest.pickPlace(edit, null, null);
		assertEquals("Corner Store", edit.addLocationButton.getText().toString());
		edit.onFinishEditDialog("1 Main St", 1, false);

		edit.findViewById(R.id.monOpenButton).performClick();
		Intent picker = shadowOf(edit).getNextStartedActivity();
		assertEquals(DueTimePickerActivity.class.getName(), picker.getComponent().getClassName());
		shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("hour", 9).putExtra("min", 30));
		edit.findViewById(R.id.tueOpenButton).performClick();
		picker = shadowOf(edit).getNextStartedActivity();
		shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("openAllDay", true));
		edit.findViewById(R.id.wedOpenButton).performClick();
		picker = shadowOf(edit).getNextStartedActivity();
		shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("closed", true));

		edit.findViewById(R.id.overflowMenuButton).performClick();
		assertTrue(edit.isFinishing());
		try (Cursor place = DatabaseManager.database.rawQuery("select l.name, p.place_name, p.address from gk_shopping_list l, gk_place p where l._id = 1 and p._id = 1", null)) {
			assertTrue(place.moveToFirst());
			assertEquals("Weekly Shop", place.getString(0));
			assertEquals("Corner Store", place.getString(1));
			assertEquals("1 Main St", place.getString(2));
		}
		// Sunday to Saturday, unset days -1; Wednesday, marked closed, has no row.
		assertEquals("-1 -1|930 -1|1 2359|-1 -1|-1 -1|-1 -1|", timings());
		shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestSupport.screenText(main).contains("Weekly Shop"));
	}

	@Test
	public void theAddressQuestionComesBackWholeAfterARotation() throws Exception {
		MainActivity main = home();
		TestSupport.tap(main, lists(main).getListView().getChildAt(0).findViewById(R.id.listMenuLayout));
		TestSupport.popup(R.id.menu_edit_list);
		org.robolectric.android.controller.ActivityController<EditShoppingListActivity2> editScreen =
				Robolectric.buildActivity(EditShoppingListActivity2.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
		EditShoppingListActivity2 edit = editScreen.get();
		EditListTest.pickPlace(edit, "1 Main St", null);
		shadowOf(Looper.getMainLooper()).idle();
		TestSupport.tap(edit, edit.addressText);
		edit = editScreen.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		FragmentEditNameDialog address = (FragmentEditNameDialog) edit.getSupportFragmentManager().findFragmentByTag("FragmentEditNameDialog");
		assertEquals("Enter Address", ((TextView) address.getDialog().findViewById(R.id.alert_title_texview)).getText().toString());
		address.mEditText.setText("2 Side St");
		TestSupport.tapInItsWindow(address.getDialog().findViewById(R.id.alertOkButton));
		TestSupport.tap(edit, edit.findViewById(R.id.overflowMenuButton));
		assertEquals("2 Side St", TestSupport.column("select address from gk_place where _id = 1"));
	}

	private static String timings() {
		StringBuilder text = new StringBuilder();
		try (Cursor c = DatabaseManager.database.rawQuery("select open_timing, close_timing from gk_place_timings where _id = 1 and deleted = 'N' order by day", null)) {
			while (c.moveToNext()) {
				text.append(c.getInt(0)).append(' ').append(c.getInt(1)).append('|');
			}
		}
		return text.toString();
	}

	@Test
	public void deletingAnotherListKeepsTheChosenList() throws Exception {
		long hardware = TestSupport.newList("Hardware");
		TestSupport.newList("Garden");
		DatabaseManager.getGroceryDao(context).setDefaultListId(hardware);
		MainActivity main = home();
		TestSupport.tap(main, lists(main).getListView().getChildAt(2).findViewById(R.id.listMenuLayout));
		TestSupport.popup(R.id.menu_delete_list);
		assertEquals("Are you sure you want to delete list 'Garden'?", dialogText(main, "FragmentTwoButtonDialog"));
		DialogFragment question = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FragmentTwoButtonDialog");
		TestSupport.tapInItsWindow(((android.app.AlertDialog) question.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(hardware, DatabaseManager.getGroceryDao(context).getDefaultList().get("listId"));
	}

	@Test
	public void theDeleteQuestionComesBackWholeAfterARotation() throws Exception {
		TestSupport.newList("Hardware");
		org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		TestSupport.tap(home.get(), lists(home.get()).getListView().getChildAt(1).findViewById(R.id.listMenuLayout));
		TestSupport.popup(R.id.menu_delete_list);
		MainActivity main = home.recreate().get();
		assertEquals("Are you sure you want to delete list 'Hardware'?", dialogText(main, "FragmentTwoButtonDialog"));
		android.app.AlertDialog question = (android.app.AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FragmentTwoButtonDialog")).getDialog();
		assertEquals("Delete", question.getButton(android.app.AlertDialog.BUTTON_POSITIVE).getText().toString());
		TestSupport.tapInItsWindow(question.getButton(android.app.AlertDialog.BUTTON_NEGATIVE));
		assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("FragmentTwoButtonDialog"));
		assertEquals(2, dao.getShoppingLists(-1).size());
	}

	@Test
	public void theCannotDeleteMessageComesBackWholeAfterARotation() throws Exception {
		org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		TestSupport.tap(home.get(), lists(home.get()).getListView().getChildAt(0).findViewById(R.id.listMenuLayout));
		TestSupport.popup(R.id.menu_delete_list);
		dialogText(home.get(), "FragmentTwoButtonDialog");
		TestSupport.tapInItsWindow(((android.app.AlertDialog) ((DialogFragment) home.get().getSupportFragmentManager()
				.findFragmentByTag("FragmentTwoButtonDialog")).getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
		MainActivity main = home.recreate().get();
		assertEquals("Application requires a minimum of one list. You can rename it if you need to.", dialogText(main, "one button dialog"));
		android.app.AlertDialog message = (android.app.AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("one button dialog")).getDialog();
		assertEquals("Ok", message.getButton(android.app.AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void deleteAsksThenRemovesTheListButKeepsTheLastOne() throws Exception {
		TestSupport.newList("Hardware");
		MainActivity main = home();
		ShopFragment page = lists(main);
		rowMenu(page.getListView(), 1, R.id.menu_delete_list);
		assertEquals("Are you sure you want to delete list 'Hardware'?", dialogText(main, "FragmentTwoButtonDialog"));
		main.onPositiveButtonPressed();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(1, dao.getShoppingLists(-1).size());
		assertEquals(1, page.getListView().getCount());

		rowMenu(page.getListView(), 0, R.id.menu_delete_list);
		main.onPositiveButtonPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Application requires a minimum of one list. You can rename it if you need to.", dialogText(main, "one button dialog"));
		assertEquals(1, dao.getShoppingLists(-1).size());
	}

	@Test
	public void draggingAListKeepsTheNewOrder() throws Exception {
		TestSupport.newList("Hardware");
		MainActivity main = home();
		ShopFragment page = lists(main);
		TestSupport.tap(main, page.getView().findViewById(R.id.header_quick_edit_button));
		android.view.View second = page.getListView().getChildAt(1);
		TestSupport.drag(main, second.findViewById(R.id.dragAndDrop), -2 * second.getHeight());
		assertTrue(TestSupport.waitFor(() -> "Hardware".equals(dao.getShoppingLists(-1).get(0).getName())));
		TextView first = (TextView) lists(home()).getListView().getChildAt(0).findViewById(R.id.listTextView);
		assertEquals("Hardware", first.getText().toString());
	}

	@Test
	public void freeUserMeetsTheUpgradeDialogForAFourthListSortByDistanceAndSharing() throws Exception {
		long hardware = TestSupport.newList("Hardware");
		TestSupport.newList("Pharmacy");
		DatabaseManager.database.execSQL("insert into gk_place (_id, latitude, longitude) values (1, 37.77, -122.42), (" + hardware + ", 37.78, -122.41)");
		MainActivity main = home();
		TestSupport.tap(main, main.findViewById(R.id.fs_add_list_button));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertTrue(upgradeShown(main));
		dismissUpgrade(main);

		TestSupport.tap(main, lists(main).sortByLocationButton);
		assertTrue(upgradeShown(main));
		dismissUpgrade(main);

		rowMenu(lists(main).getListView(), 0, R.id.menu_share_list);
		assertTrue(upgradeShown(main));
	}

	@Test
	public void pullToRefreshAndNewSyncDataReloadTheLists() throws Exception {
		MainActivity main = home();
		TestSupport.newList("Hardware");
		TestSupport.drag(main, lists(main).getListView(), 150);
		assertTrue(TestSupport.waitFor(() -> lists(main).getListView().getCount() == 2));

		TestSupport.newList("Pharmacy");
		android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(
				new Intent("NewSyncDataAvailableNotification").putExtra("action", "getNew").putExtra("message", "success"));
		assertTrue(TestSupport.waitFor(() -> lists(main).getListView().getCount() == 3));
	}

	private static boolean upgradeShown(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentByTag("gkPowerPackDialogFragment") != null;
	}

	private static void dismissUpgrade(MainActivity main) {
		((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("gkPowerPackDialogFragment")).dismiss();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String dialogText(MainActivity main, String tag) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
		return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
	}
}
