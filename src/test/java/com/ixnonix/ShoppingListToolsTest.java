package com.ixnonix;

import static com.ixnonix.ItemViewTest.texts;
import static com.ixnonix.ShoppingListTest.EGGS;
import static com.ixnonix.ShoppingListTest.ONION;
import static com.ixnonix.ShoppingListTest.itemMenu;
import static com.ixnonix.ShoppingListTest.listItem;
import static com.ixnonix.ShoppingListTest.openList;
import static com.ixnonix.ShoppingListTest.page;
import static com.ixnonix.ShoppingListTest.row;
import static com.ixnonix.ShoppingListTest.topMenu;
import static com.ixnonix.ShoppingListTest.upgradeShown;
import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static com.ixnonix.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.List;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

/**
 * The tools of one list: check all, quick-edit quantities, sort, aisle tags, moving, copying and
 * adding to other lists, price comparison, scan, voice, photo, the category browser and the aisle
 * order, with the premium gates a free user meets there.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListToolsTest {

	private Context context;
	private ShoppingListDao dao;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		dao = DatabaseManager.getCategoryDao(context);
		dao.addItemToCartWithQuantity(ONION, 1f, 4, 1L, false);
		dao.addItemToCartWithQuantity(EGGS, 1f, 4, 1L, false);
	}

	private static AlertDialog alert() {
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Ticks the named rows of the shown multi-choice dialog and presses its positive button. */
	private static void pick(String... names) {
		AlertDialog dialog = alert();
		ListView rows = dialog.getListView();
		List<String> wanted = Arrays.asList(names);
		for (int i = 0; i < rows.getCount(); i++) {
			if (wanted.contains(rows.getItemAtPosition(i).toString())) {
				shadowOf(rows).performItemClick(i);
			}
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Chooses the named row of the shown single-choice dialog. */
	private static void choose(String name) {
		AlertDialog dialog = alert();
		ListView rows = dialog.getListView();
		for (int i = 0; i < rows.getCount(); i++) {
			if (name.equals(rows.getItemAtPosition(i).toString())) {
				shadowOf(rows).performItemClick(i);
				idle();
				if (dialog.isShowing() && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null && dialog.getButton(DialogInterface.BUTTON_POSITIVE).isShown()) {
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
					idle();
				}
				return;
			}
		}
		throw new AssertionError(name + " not offered");
	}

	@Test
	public void checkAllAndUncheckAllFromTheTopMenu() throws Exception {
		ShoppingListFragment page = page(openList(context, 0));
		topMenu(page, R.id.I_CHECK_LIST);
		assertEquals("2", column("select count(*) from gk_shopping_list_item where _id = 1 and checked = 'Y'"));
		assertTrue(((android.widget.CheckBox) row(page, "Eggs").findViewById(R.id.itemCheckBox)).isChecked());
		topMenu(page, R.id.I_UNCHECK_LIST);
		assertEquals("0", column("select count(*) from gk_shopping_list_item where _id = 1 and checked = 'Y'"));
	}

	@Test
	public void quickEditPlusAndMinusChangeTheQuantity() throws Exception {
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		tap(activity, page.getView().findViewById(R.id.quickEditIcon));
		tap(activity, row(page, "Onion").findViewById(R.id.plusButton));
		tap(activity, row(page, "Onion").findViewById(R.id.plusButton));
		assertEquals(3f, Float.parseFloat(listItem("quantity", ONION)), 0f);
		tap(activity, row(page, "Onion").findViewById(R.id.minusButton));
		assertEquals(2f, Float.parseFloat(listItem("quantity", ONION)), 0f);
		tap(activity, row(page, "Eggs").findViewById(R.id.removeItemImageView));
		assertEquals(null, listItem("item_id", EGGS));
	}

	private static String sortBy(ShoppingListMainActivity activity, int itemId) throws Exception {
		ShoppingListFragment page = page(activity);
		tap(activity, page.getView().findViewById(R.id.sortImageView));
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		String before = TestSupport.screenText(activity);
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
		assertTrue(TestSupport.waitFor(() -> !TestSupport.screenText(activity).equals(before)));
		StringBuilder rows = new StringBuilder();
		for (com.ixnonix.model.CartVO vo : page.shoppingLists) {
			rows.append(vo.isHeaderElement() ? "[" + vo.getHeaderName() + "]" : vo.getItemName()).append(' ');
		}
		return rows.toString().trim();
	}

	@Test
	public void sortRegroupsTheRowsWithCheckedItemsLastAndIsSavedForTheList() throws Exception {
		dao.addItemToCartWithQuantity(ShoppingListTest.BEEF, 1f, 1, 1L, false);
		dao.addItemToCartWithQuantity(35563L, 1f, 4, 1L, false);
		dao.assignAisleTagForItem(ONION, 1L, 3L);
		dao.toggleChecked(35563L, 1L);
		DatabaseManager.database.execSQL("update gk_shopping_list_item set priority = 1 where item_id = " + ShoppingListTest.BEEF);
		ShoppingListMainActivity activity = openList(context, 0);
		assertEquals("[E] Eggs [G] Ground Beef [O] Onion [Checked Items (Shopped)] Pizza Dough", sortBy(activity, R.id.I_ALPHA));
		assertEquals("ItemName", dao.getListSortType(1L));
		assertEquals("[No Tag] Eggs Ground Beef [Aisle 3] Onion [Checked Items (Shopped)] Pizza Dough", sortBy(activity, R.id.I_TAG));
		assertEquals("[High Priority] Ground Beef [No Priority] Eggs Onion [Checked Items (Shopped)] Pizza Dough", sortBy(activity, R.id.I_PRIORITY));
		assertEquals("Priority", dao.getListSortType(1L));
	}

	@Test
	public void aisleTagsAreCreatedAssignedAndDeleted() throws Exception {
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		topMenu(page, R.id.I_CREATE_AISLE_TAG);
		ShoppingListTest.answer(activity, "Deli Counter");
		assertEquals("N", column("select deleted from gk_list_item_tag where name = 'Deli Counter'"));

		itemMenu(page, "Onion", R.id.setAisleTag);
		choose("Deli Counter");
		assertEquals(column("select _id from gk_list_item_tag where name = 'Deli Counter'"), listItem("list_item_tag", ONION));

		topMenu(page, R.id.I_DELETE_ASSIGNED_AISLE_TAGS);
		pick("Deli Counter");
		assertEquals("Y", column("select deleted from gk_list_item_tag where name = 'Deli Counter'"));
	}

	@Test
	public void moveAndCopyItemsToAnotherList() throws Exception {
		long hardware = TestSupport.newList("Hardware");
		ShoppingListFragment page = page(openList(context, 0));
		topMenu(page, R.id.I_COPY_ITEM_TO_LIST_ALL);
		pick("Eggs");
		choose("Hardware");
		assertEquals("N", column("select deleted from gk_shopping_list_item where _id = " + hardware + " and item_id = " + EGGS));
		assertEquals("N", column("select deleted from gk_shopping_list_item where _id = 1 and item_id = " + EGGS));

		topMenu(page, R.id.I_MOVE_ITEM_TO_LIST_ALL);
		pick("Onion");
		choose("Hardware");
		assertEquals("N", column("select deleted from gk_shopping_list_item where _id = " + hardware + " and item_id = " + ONION));
		assertEquals(null, listItem("item_id", ONION));
	}

	@Test
	public void addToMultipleListsPutsTheItemOnTheTickedLists() throws Exception {
		long hardware = TestSupport.newList("Hardware");
		ShoppingListFragment page = page(openList(context, 0));
		itemMenu(page, "Onion", R.id.addToMultipleLists);
		pick("Hardware");
		assertEquals("N", column("select deleted from gk_shopping_list_item where _id = " + hardware + " and item_id = " + ONION));
	}

	@Test
	public void priceComparisonShowsThePricesOfEveryList() throws Exception {
		long hardware = TestSupport.newList("Hardware");
		dao.addItemToCartWithQuantity(ONION, 1f, 4, hardware, false);
		dao.setListPrice(1L, ONION, 2f);
		dao.setListPrice(hardware, ONION, 1.5f);
		ShoppingListMainActivity activity = openList(context, 0);
		itemMenu(page(activity), "Onion", R.id.priceComparison);
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("price_comparison_dialog");
		String shown = TestSupport.screenText(activity) + texts(dialog.getDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains("Groceries") && shown.contains("Hardware") && shown.contains("1.50") && shown.contains("2.00"));
	}

	@Test
	public void scanAddsTheItemWithThatBarcode() throws Exception {
		DatabaseManager.database.execSQL("update gk_item set barcode_value = '0123456789012', barcode_type = 'EAN_13' where _id = 34799");
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		tap(activity, page.getView().findViewById(R.id.barcodeImageView));
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.item_scan_add_once));
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "0123456789012").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
		idle();
		assertEquals("N", listItem("deleted", 34799L));
		assertTrue(TestSupport.screenText(activity).contains("Ground Beef"));
	}

	@Test
	public void withoutAScannerAppTheScanSaysSoInsteadOfCrashing() throws Exception {
		ShoppingListMainActivity activity = openList(context, 0);
		shadowOf(activity.getApplication()).checkActivities(true);
		tap(activity, page(activity).getView().findViewById(R.id.barcodeImageView));
		TestSupport.popup(R.id.item_scan_add_once);
		assertEquals("No barcode scanner app found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** Scans the code with the add-once scan and runs the product lookup it starts. */
	private static void scanUnknown(ShoppingListMainActivity activity, String code) {
		tap(activity, page(activity).getView().findViewById(R.id.barcodeImageView));
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.item_scan_add_once));
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).clearNextStartedActivities();
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
		idle();
		Intent lookup = shadowOf(activity).getNextStartedService();
		assertEquals(code, lookup.getStringExtra("barcodeValue"));
		org.robolectric.Robolectric.buildService(com.ixnonix.services.ProductLookupService.class, lookup).create().startCommand(0, 1);
	}

	@Test
	public void scanOfAnUnknownCodeLooksItUpAndOffersTheFoundProductOrANewItem() throws Exception {
		TestSupport.server();
		ShoppingListMainActivity activity = openList(context, 0);
		scanUnknown(activity, "071234000029");
		Intent[] edit = new Intent[1];
		assertTrue(TestSupport.waitFor(() -> (edit[0] = shadowOf(activity).getNextStartedActivity()) != null));
		assertEquals(EditItemActivity.class.getName(), edit[0].getComponent().getClassName());
		assertEquals("Large Brown Eggs, 12 ct", edit[0].getStringExtra("itemName"));
		assertEquals("071234000029", edit[0].getStringExtra("barcodeValue"));

		scanUnknown(activity, "000000000000");
		assertTrue(TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("FragmentTwoButtonDialog") != null));
		activity.onPositiveButtonPressed();
		Intent addNew = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditItemActivity.class.getName(), addNew.getComponent().getClassName());
		assertEquals("000000000000", addNew.getStringExtra("barcodeValue"));
	}

	@Test
	public void voiceSearchPutsTheSpokenWordsInTheSearchField() throws Exception {
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new android.content.pm.ActivityInfo();
		recognizer.activityInfo.packageName = "speech";
		recognizer.activityInfo.name = "Recognizer";
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("android.speech.action.RECOGNIZE_SPEECH"), recognizer);
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		tap(activity, page.getView().findViewById(R.id.searchAddButton));
		tap(activity, page.getView().findViewById(R.id.voiceSearchButton));
		assertEquals(1400, TestSupport.speak(activity, "spinach"));
		assertEquals("Spinach", ((TextView) page.getView().findViewById(R.id.multiInputTextView)).getText().toString().trim());
	}

	@Test
	public void toolbarOpensTheCategoryBrowserAndTheAisleOrder() throws Exception {
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		tap(activity, page.getView().findViewById(R.id.itemViewIcon));
		Intent browse = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemViewMainActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals(1L, browse.getLongExtra("defaultListId", 0));

		topMenu(page, R.id.I_AISLE_SORT_MANUAL);
		Intent aisles = shadowOf(activity).getNextStartedActivity();
		assertEquals(AisleReorderActivity.class.getName(), aisles.getComponent().getClassName());
		assertEquals(1L, aisles.getLongExtra("shoppingListId", 0));
	}

	@Test
	public void anItemPhotoFromTheCameraIsSavedAndOpensZoomed() throws Exception {
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		row(page, "Onion").findViewById(R.id.itemPhoto).performLongClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.add_photo_camera_context_item));
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(page.imageFile)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertTrue(TestSupport.waitFor(() -> "Y".equals(column("select has_photo_locally from gk_item where _id = " + ONION))));
		assertTrue(TestSupport.savedPicture(column("select photo_location from gk_item where _id = " + ONION)));
		shadowOf(activity).clearNextStartedActivities();
		ShoppingListFragment reopened = page(openList(context, 0));
		android.widget.ImageView thumbnail = (android.widget.ImageView) row(reopened, "Onion").findViewById(R.id.itemPhoto);
		assertTrue(TestSupport.waitFor(() -> thumbnail.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
		thumbnail.performClick();
		Intent zoom = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZoomPhotoActivity.class.getName(), zoom.getComponent().getClassName());
	}

	/** The phone's media store, answering the file of its one picture. */
	public static class Gallery extends android.content.ContentProvider {
		static java.io.File picture;

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
			android.database.MatrixCursor media = new android.database.MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME});
			media.addRow(new Object[] {picture.getAbsolutePath(), picture.getName()});
			return media;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return "image/jpeg";
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void anItemPhotoFromTheGalleryIsSavedAndTheWebSearchIsPremium() throws Exception {
		// the picture folders the app's start makes
		unnamed.Utility.createGKDirectoriesIfNotExist(context);
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		row(page, "Eggs").findViewById(R.id.itemPhoto).performLongClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.add_photo_gallery_context_item));
		ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
		// The media store answers the picked picture's file, as a phone's gallery does.
		java.io.File photo = new java.io.File(context.getCacheDir(), "IMG_0007.jpg");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		Gallery.picture = photo;
		Robolectric.setupContentProvider(Gallery.class, "media");
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertTrue(TestSupport.waitFor(() -> "Y".equals(column("select has_photo_locally from gk_item where _id = " + EGGS))));
		assertTrue(TestSupport.savedPicture(column("select photo_location from gk_item where _id = " + EGGS)));

		row(page(activity), "Eggs").findViewById(R.id.itemPhoto).performLongClick();
		popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.add_photo_image_search_item));
		assertTrue(upgradeShown(activity));
	}

	@Test
	public void freeUserMeetsTheUpgradeDialogForBulkTagsTaxSharingAndScanCheckOff() throws Exception {
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		int[] gated = {R.id.I_ASSIGN_AISLE_TAGS, R.id.I_BULK_ASSIGN_TAX_RATE, R.id.I_SHARE_SAVED_LISTS};
		for (int item : gated) {
			topMenu(page, item);
			assertTrue(upgradeShown(activity));
			((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("gkPowerPackDialogFragment")).dismiss();
			idle();
		}
		tap(activity, page.getView().findViewById(R.id.barcodeImageView));
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.item_scan_checkoff_once));
		assertTrue(upgradeShown(activity));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void quickEditMinusLeavesAQuantityBelowOneAsItIs() throws Exception {
		dao.addItemToCartWithQuantity(ShoppingListTest.BEEF, 0.5f, 4, 1L, false);
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		tap(activity, page.getView().findViewById(R.id.quickEditIcon));
		tap(activity, row(page, "Ground Beef").findViewById(R.id.minusButton));
		assertEquals("0.5", ((TextView) row(page, "Ground Beef").findViewById(R.id.incr_qty)).getText().toString());
		assertEquals(0.5f, Float.parseFloat(listItem("quantity", ShoppingListTest.BEEF)), 0f);
	}
}
