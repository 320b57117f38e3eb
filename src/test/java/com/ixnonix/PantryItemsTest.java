package com.ixnonix;

import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static com.ixnonix.TestSupport.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.ixnonix.model.PantryVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.DatabaseManager;
import unnamed.ItemDao;

/**
 * A storage location's items (PantryFragment pages of PantryViewPagerActivity): the list and its
 * sort, add by search, stock steps, edit mode, shopping lists and target lists, remove, and moving
 * items to another location.
 */
@RunWith(RobolectricTestRunner.class)
public class PantryItemsTest {

	static final long ONION = 34497L, EGGS = 34716L;

	private Context context;
	private ItemDao items;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		TestSupport.forgetLocalBroadcasts();
		items = DatabaseManager.getShoppingDao(context);
	}

	static void stock(long pantryId, long itemId, float qty) {
		PantryVO vo = new PantryVO();
		vo.setPantryId(pantryId);
		vo.setItemId(itemId);
		vo.setQuantityInPantry(qty);
		DatabaseManager.getShoppingDao(RuntimeEnvironment.getApplication()).savePantryItem(vo, true);
	}

	static PantryViewPagerActivity openPantry(Context context, long pantryId, int position) {
		Intent intent = new Intent(context, PantryViewPagerActivity.class).putExtra("pantryId", pantryId).putExtra("position", position);
		PantryViewPagerActivity activity = Robolectric.buildActivity(PantryViewPagerActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	static PantryFragment page(PantryViewPagerActivity activity) {
		return activity.pantryMap.get(((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
	}

	/** The shown row of the item with that name. */
	static View row(PantryFragment page, String name) {
		for (int i = 0; i < page.pantryList.size(); i++) {
			PantryVO vo = page.pantryList.get(i);
			if (!vo.isHeaderElement() && name.equals(vo.getItemName())) {
				return page.getListView().getChildAt(i - page.getListView().getFirstVisiblePosition());
			}
		}
		throw new AssertionError(name + " not in the pantry");
	}

	static void itemMenu(PantryFragment page, String name, int itemId) {
		row(page, name).findViewById(R.id.itemMenuButton).performClick();
		popup(itemId);
	}

	static String pantryItem(String column, long item) {
		return column("select " + column + " from gk_pantry_item where _id = 1 and item_id = " + item);
	}

	static AlertDialog alert() {
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void itemsShowInTheirGroupsAndTheRowMenuStepsTheStock() throws Exception {
		stock(1, ONION, 2);
		stock(1, EGGS, 0);
		PantryViewPagerActivity activity = openPantry(context, 1, 0);
		PantryFragment page = page(activity);
		String screen = TestSupport.screenText(activity);
		assertTrue(screen, screen.contains("Onion") && screen.contains("Eggs"));

		itemMenu(page, "Onion", R.id.shopping_item_stock_increase);
		assertEquals("3", pantryItem("cast(qty_in_stock as int)", ONION));
		itemMenu(page, "Onion", R.id.shopping_item_decrease);
		itemMenu(page, "Onion", R.id.shopping_item_decrease);
		assertEquals("1", pantryItem("cast(qty_in_stock as int)", ONION));

		row(page, "Eggs").findViewById(R.id.itemMenuButton).performClick();
		assertNull("no stock, nothing to decrease", ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.shopping_item_decrease));
	}

	@Test
	@Config(qualifiers = "zh")
	public void theRowsShowInALanguageWithShortMonthNames() throws Exception {
		stock(1, ONION, 2);
		PantryViewPagerActivity activity = openPantry(context, 1, 0);
		String screen = TestSupport.screenText(activity);
		assertTrue(screen, screen.contains("Onion"));
	}

	@Test
	public void theSortChosenIsKeptForTheLocation() throws Exception {
		stock(1, ONION, 2);
		stock(1, EGGS, 1);
		PantryFragment page = page(openPantry(context, 1, 0));
		page.getView().findViewById(R.id.sortButton).performClick();
		popup(R.id.sort_by_category);
		assertEquals("Category", column("select sort_type from gk_pantry where _id = 1"));
		page = page(openPantry(context, 1, 0));
		assertTrue(page.pantryList.get(0).isHeaderElement());
	}

	/** Types into a search field and picks the dropdown row with that name. */
	static void searchAndPick(AutoCompleteTextView search, String text, String name) throws Exception {
		search.requestFocus();
		// Typed, the cursor stands at the end, where the field's tokenizer takes the search word.
		search.getText().clear();
		search.getText().append(text);
		pick(search, name);
	}

	/** Taps the dropdown row with that name once the search offers it. */
	static void pick(AutoCompleteTextView search, String name) throws Exception {
		TestSupport.tapInItsWindow(TestSupport.dropDownRow(search, name));
	}

	@Test
	public void searchAddsAKnownItemAndANewOne() throws Exception {
		PantryViewPagerActivity activity = openPantry(context, 1, 0);
		PantryFragment page = page(activity);
		assertTrue(page.emptyLayout.isShown());
		TestSupport.tap(activity, page.getView().findViewById(R.id.searchAddButton));
		assertFalse("no + before a pick", page.addImageView.isShown());
		searchAndPick(page.searchTextView, "Egg", "Eggs");
		assertEquals("N|1", pantryItem("deleted || '|' || cast(qty_in_stock as int)", EGGS));
		assertTrue(TestSupport.screenText(activity).contains("Item: 'Eggs' Added To Pantry"));

		searchAndPick(page.searchTextView, "Dragon Fruit", "Dragon Fruit");
		TestSupport.tap(activity, page.addImageView);
		assertEquals("N", column("select p.deleted from gk_pantry_item p, gk_item i where p.item_id = i._id and p._id = 1 and i.name = 'Dragon Fruit'"));
		TestSupport.tap(activity, page.getView().findViewById(R.id.searchDoneButton));
		idle();
		String screen = TestSupport.screenText(activity);
		assertTrue(screen, screen.contains("Eggs") && screen.contains("Dragon Fruit"));
	}

	/** Drawn as on a device (text measured), so the option row has a device's widths. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theQuantityListAndUnitChipsOfANewNameAreStored() throws Exception {
		PantryViewPagerActivity activity = openPantry(context, 1, 0);
		PantryFragment page = page(activity);
		TestSupport.tap(activity, page.getView().findViewById(R.id.searchAddButton));
		searchAndPick(page.searchTextView, "Dragon Fruit", "Dragon Fruit");
		TestSupport.tap(activity, page.getView().findViewById(R.id.searchQtyButton));
		pick(page.searchTextView, "3");
		assertFalse(page.getView().findViewById(R.id.searchQtyButton).isEnabled());
		TestSupport.tap(activity, page.getView().findViewById(R.id.searchListButton));
		pick(page.searchTextView, "Groceries");
		TestSupport.tap(activity, page.getView().findViewById(R.id.searchUnitButton));
		pick(page.searchTextView, "Bottle");
		TestSupport.tap(activity, page.addImageView);
		String item = column("select _id from gk_item where name = 'Dragon Fruit' and unit_id = 4");
		assertEquals("3", pantryItem("cast(qty_in_stock as int)", Long.parseLong(item)));
		assertEquals("N", column("select deleted from gk_item_list where list_id = 1 and _id = " + item));
	}

	@Test
	public void theVoiceButtonFillsTheSearchWithWhatWasSaid() throws Exception {
		PantryViewPagerActivity activity = openPantry(context, 1, 0);
		PantryFragment page = page(activity);
		TestSupport.tap(activity, page.getView().findViewById(R.id.searchAddButton));
		TestSupport.tap(activity, page.getView().findViewById(R.id.pantryVoiceSearchImageView));
		assertEquals(1999, TestSupport.speak(activity, "cheddar"));
		assertEquals("Cheddar ", page.searchTextView.getText().toString());
		assertTrue(page.searchTextView.isPopupShowing());
	}

	@Test
	public void editModeShowsStepsThatChangeStockAndADeleteThatAsks() throws Exception {
		stock(1, ONION, 1);
		PantryFragment page = page(openPantry(context, 1, 0));
		assertFalse(row(page, "Onion").findViewById(R.id.stockPlus).isShown());
		page.getView().findViewById(R.id.quickEditButton).performClick();
		idle();
		assertTrue(page.editMode);
		row(page, "Onion").findViewById(R.id.stockPlus).performClick();
		idle();
		assertEquals("2", pantryItem("cast(qty_in_stock as int)", ONION));
		row(page, "Onion").findViewById(R.id.stockMinus).performClick();
		row(page, "Onion").findViewById(R.id.stockMinus).performClick();
		row(page, "Onion").findViewById(R.id.stockMinus).performClick();
		idle();
		assertEquals("0", pantryItem("cast(qty_in_stock as int)", ONION));

		String kept = column("select is_pantry_item from gk_item where _id = " + ONION);
		row(page, "Onion").findViewById(R.id.deleteItemButton).performClick();
		alert().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals("Y", pantryItem("deleted", ONION));
		assertEquals("a plain remove keeps it for auto add", kept, column("select is_pantry_item from gk_item where _id = " + ONION));
	}

	@Test
	public void aStepAndARemoveInOneLocationLeaveTheItemInAnotherAsItWas() throws Exception {
		DatabaseManager.database.execSQL("insert into gk_pantry(_id, name, note, image_name, is_default, sort_type, deleted) values(7, 'Fridge', '', 'storage_fridge', 'N', 'ItemName', 'N')");
		stock(1, ONION, 1);
		stock(7, ONION, 5);
		PantryViewPagerActivity activity = openPantry(context, 1, 0);
		PantryFragment page = page(activity);
		TestSupport.tap(activity, page.getView().findViewById(R.id.quickEditButton));
		TestSupport.tap(activity, row(page, "Onion").findViewById(R.id.stockPlus));
		assertEquals("2", pantryItem("cast(qty_in_stock as int)", ONION));
		TestSupport.tap(activity, row(page, "Onion").findViewById(R.id.deleteItemButton));
		TestSupport.tapInItsWindow(alert().getButton(AlertDialog.BUTTON_NEUTRAL));
		assertEquals("Y", pantryItem("deleted", ONION));
		assertEquals("N|5", column("select deleted || '|' || cast(qty_in_stock as int) from gk_pantry_item where _id = 7 and item_id = " + ONION));
	}

	@Test
	public void removeAndDoNotAutoAddTakesTheItemOutOfThePantryForGood() throws Exception {
		stock(1, ONION, 2);
		PantryFragment page = page(openPantry(context, 1, 0));
		itemMenu(page, "Onion", R.id.shopping_item_remove);
		assertEquals("Confirm To Remove", shadowOf(alert()).getTitle().toString());
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Y", pantryItem("deleted", ONION));
		assertEquals("N", column("select is_pantry_item from gk_item where _id = " + ONION));
		assertTrue(page.emptyLayout.isShown());
	}

	@Test
	public void aTapPutsTheItemOnChosenListsThenAddsOneMore() throws Exception {
		stock(1, ONION, 2);
		PantryFragment page = page(openPantry(context, 1, 0));
		row(page, "Onion").findViewById(R.id.inListImage).performClick();
		AlertDialog lists = alert();
		assertEquals("Check to add to list.\nUncheck to remove from list.", shadowOf(lists).getTitle().toString());
		shadowOf(lists).clickOnItem(0);
		lists.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("N|1", column("select deleted || '|' || cast(quantity as int) from gk_shopping_list_item where _id = 1 and item_id = " + ONION));

		row(page, "Onion").findViewById(R.id.inListImage).performClick();
		idle();
		assertEquals("2", column("select cast(quantity as int) from gk_shopping_list_item where _id = 1 and item_id = " + ONION));

		itemMenu(page, "Onion", R.id.shopping_item_remove_list);
		assertEquals("Y", column("select deleted from gk_shopping_list_item where _id = 1 and item_id = " + ONION));
	}

	@Test
	public void targetListsAreKeptForAutoAdd() throws Exception {
		stock(1, ONION, 2);
		PantryFragment page = page(openPantry(context, 1, 0));
		itemMenu(page, "Onion", R.id.shopping_list_target_pantry);
		AlertDialog lists = alert();
		assertEquals("Pick lists to auto add in the future", shadowOf(lists).getTitle().toString());
		shadowOf(lists).clickOnItem(0);
		lists.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, DatabaseManager.getCategoryDao(context).getListsForPantryItem(ONION).size());
	}

	@Test
	public void chosenItemsMoveToAnotherLocation() throws Exception {
		stock(1, ONION, 2);
		stock(1, EGGS, 3);
		DatabaseManager.database.execSQL("insert into gk_pantry(_id, name, note, image_name, is_default, sort_type, deleted) values(7, 'Fridge', '', 'storage_fridge', 'N', 'ItemName', 'N')");
		PantryViewPagerActivity activity = openPantry(context, 1, 0);
		PantryFragment page = page(activity);
		page.getView().findViewById(R.id.overflowButton).performClick();
		popup(R.id.changePantryMenuItem);
		AlertDialog pick = alert();
		int eggs = java.util.Arrays.asList(page.itemNames).indexOf("Eggs");
		shadowOf(pick).clickOnItem(eggs);
		pick.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog where = alert();
		assertEquals("Move Items To Different Pantry Location :", shadowOf(where).getTitle().toString());
		where.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("N|3", column("select deleted || '|' || cast(qty_in_stock as int) from gk_pantry_item where _id = 7 and item_id = " + EGGS));
		assertEquals("Y", pantryItem("deleted", EGGS));
		assertEquals("N", pantryItem("deleted", ONION));
		assertEquals("[Onion]", names(page).toString());
		((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		assertEquals("[Eggs]", names(page(activity)).toString());
	}

	static java.util.List<String> names(PantryFragment page) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (PantryVO vo : page.pantryList) {
			if (!vo.isHeaderElement()) {
				names.add(vo.getItemName());
			}
		}
		return names;
	}

	@Test
	public void withOneLocationThereIsNothingToMoveTo() throws Exception {
		stock(1, ONION, 2);
		PantryFragment page = page(openPantry(context, 1, 0));
		page.getView().findViewById(R.id.overflowButton).performClick();
		assertNull(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.changePantryMenuItem));
	}

	/** Picks the scanner menu item and hands the scanned code back, as the scanner app would. */
	private static void scan(PantryViewPagerActivity activity, PantryFragment page, int itemId, String code) {
		page.getView().findViewById(R.id.barcodeButtonPantry).performClick();
		popup(itemId);
		Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
		shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
		idle();
	}

	@Test
	public void withoutAScannerAppTheScanStartsNothingAndThePantryStays() throws Exception {
		PantryViewPagerActivity activity = openPantry(context, 1, 0);
		PantryFragment page = page(activity);
		shadowOf(activity.getApplication()).checkActivities(true);
		TestSupport.tap(activity, page.getView().findViewById(R.id.barcodeButtonPantry));
		popup(R.id.scan_add_item_barcode_single);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aScannedBarcodeAddsTheItemThenRaisesItsStockButDeductIsPaid() throws Exception {
		DatabaseManager.database.execSQL("update gk_item set barcode_value = '012345678905' where _id = " + EGGS);
		PantryViewPagerActivity activity = openPantry(context, 1, 0);
		PantryFragment page = page(activity);
		scan(activity, page, R.id.scan_add_item_barcode_single, "012345678905");
		assertEquals("N", pantryItem("deleted", EGGS));
		assertEquals("[Eggs]", names(page).toString());
		float before = Float.parseFloat(pantryItem("qty_in_stock", EGGS));
		scan(activity, page, R.id.scan_add_item_barcode_single, "012345678905");
		assertEquals(before + 1, Float.parseFloat(pantryItem("qty_in_stock", EGGS)), 0f);

		page.getView().findViewById(R.id.barcodeButtonPantry).performClick();
		popup(R.id.scan_deduct_item_barcode_single);
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("gkPowerPackDialogFragment"));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	/** Answers the camera the screen started: a picture written where it asked, then OK. */
	static void takePhoto(Activity activity) throws Exception {
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath())) {
			picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
	}

	@Test
	public void anUnknownBarcodeIsLookedUpAndSavedFromTheNewItemEditorAndAnItemElsewhereIsRefused() throws Exception {
		TestSupport.server();
		PantryViewPagerActivity activity = openPantry(context, 1, 0);
		PantryFragment page = page(activity);
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		scan(activity, page, R.id.scan_add_item_barcode_single, "071234000012");
		Intent lookup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(com.ixnonix.services.ProductLookupService.class.getName(), lookup.getComponent().getClassName());
		assertEquals("addNew", lookup.getStringExtra("mode"));
		Robolectric.buildIntentService(com.ixnonix.services.ProductLookupService.class, lookup).create().handleIntent();
		Intent[] editor = new Intent[1];
		// The scanner was started too; the editor is the screen with a component.
		assertTrue(TestSupport.waitFor(() -> (editor[0] = shadowOf(activity).getNextStartedActivity()) != null && editor[0].getComponent() != null));
		assertEquals(EditItemActivity.class.getName(), editor[0].getComponent().getClassName());
		assertEquals("Whole Milk, 1 gal", editor[0].getStringExtra("itemName"));
		assertEquals("create", editor[0].getStringExtra("mode"));
		BarcodeLookupTest.save(activity, editor[0], "Whole Milk, 1 gal");
		assertTrue(names(page).contains("Whole Milk, 1 gal"));

		DatabaseManager.database.execSQL("insert into gk_pantry(_id, name, note, image_name, is_default, sort_type, deleted) values(7, 'Fridge', '', 'storage_fridge', 'N', 'ItemName', 'N')");
		stock(7, EGGS, 1);
		DatabaseManager.database.execSQL("update gk_item set barcode_value = '012345678905' where _id = " + EGGS);
		scan(activity, page, R.id.scan_add_item_barcode_single, "012345678905");
		assertEquals("Item In Another Pantry", shadowOf(alert()).getTitle().toString());
		assertNull(pantryItem("deleted", EGGS));
	}

	@Test
	public void aCameraPhotoBecomesTheItemsPictureAndWebSearchIsPaid() throws Exception {
		stock(1, ONION, 1);
		PantryViewPagerActivity activity = openPantry(context, 1, 0);
		PantryFragment page = page(activity);
		row(page, "Onion").findViewById(R.id.itemPhoto).performLongClick();
		popup(R.id.item_list_image_popup_web);
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("gkPowerPackDialogFragment"));

		row(page, "Onion").findViewById(R.id.itemPhoto).performLongClick();
		popup(R.id.item_list_image_popup_capture);
		takePhoto(activity);
		assertTrue(TestSupport.waitFor(() -> "Y".equals(column("select has_photo_locally from gk_item where _id = " + ONION))));
		assertEquals("gk/.images/" + ONION + ".jpg", column("select photo_location from gk_item where _id = " + ONION));
		assertTrue(TestSupport.savedPicture("gk/.images/" + ONION + ".jpg"));
	}

	@Test
	public void theListQuantityStepsFromThePantryRowInEditMode() throws Exception {
		stock(1, ONION, 1);
		DatabaseManager.getCategoryDao(context).addItemToCartWithQuantity(ONION, 2f, 4, 1L, false);
		PantryFragment page = page(openPantry(context, 1, 0));
		page.getView().findViewById(R.id.quickEditButton).performClick();
		idle();
		row(page, "Onion").findViewById(R.id.quantityPlus).performClick();
		idle();
		assertEquals("3", column("select cast(quantity as int) from gk_shopping_list_item where _id = 1 and item_id = " + ONION));
		row(page, "Onion").findViewById(R.id.quantityMinus).performClick();
		idle();
		assertEquals("2", column("select cast(quantity as int) from gk_shopping_list_item where _id = 1 and item_id = " + ONION));
	}

	@Test
	public void syncedChangesReloadTheOpenPage() throws Exception {
		PantryViewPagerActivity activity = openPantry(context, 1, 0);
		PantryFragment page = page(activity);
		stock(1, ONION, 1);
		android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("NewSyncDataAvailableNotification").putExtra("action", "getSyncData").putExtra("message", "success"));
		idle();
		assertEquals("[Onion]", names(page).toString());
	}
}
