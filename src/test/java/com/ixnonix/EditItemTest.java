package com.ixnonix;

import static com.ixnonix.ItemViewTest.texts;
import static com.ixnonix.ShoppingListTest.listItem;
import static com.ixnonix.ShoppingListTest.upgradeShown;
import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnonix.model.CheckoutSummary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.FileOutputStream;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

/**
 * The item editor: the price it stores from quantity, tax and coupon, the fields it refuses, an
 * item bought earlier edited from the history, a scanned barcode, a new item tag, a camera photo,
 * and the upgrade gate of the web photo search.
 */
@RunWith(RobolectricTestRunner.class)
public class EditItemTest {

	static final long ONION = 34497L;

	private Context context;
	private ShoppingListDao dao;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		dao = DatabaseManager.getCategoryDao(context);
		dao.addItemToCart(ONION, 1L, false);
	}

	/** The editor of the onion on list 1, as the item view's row menu opens it. */
	private EditItemActivity editOnion() {
		Intent intent = new Intent(context, EditItemActivity.class).putExtra("mode", "edit").putExtra("listId", 1L)
				.putExtra("isInList", "Y").putExtra("from", "itemView").putExtra("itemId", ONION)
				.putExtra("categoryId", 1L).putExtra("listName", "Groceries");
		EditItemActivity editor = Robolectric.buildActivity(EditItemActivity.class, intent).setup().get();
		idle();
		return editor;
	}

	private static void type(EditItemActivity editor, int id, String text) {
		((EditText) editor.findViewById(id)).setText(text);
	}

	private static boolean save(EditItemActivity editor) {
		editor.findViewById(R.id.actionBarActionFourImageView).performClick();
		idle();
		return editor.isFinishing();
	}

	@Test
	public void taxAndCouponSetThePricePerUnitTheListCompares() throws Exception {
		EditItemActivity editor = editOnion();
		type(editor, R.id.qtyEditText, "2");
		type(editor, R.id.priceEditText, "3.00");
		((CheckBox) editor.findViewById(R.id.taxCheckBox)).setChecked(true);
		editor.findViewById(R.id.addTaxImageView).performClick();
		ShoppingListTest.answer(editor, "10");
		assertEquals("the new rate is kept for later items", "0,10", column("select taxable_rates from gk_app"));
		((CheckBox) editor.findViewById(R.id.couponCheckBox)).setChecked(true);
		((Spinner) editor.findViewById(R.id.couponTypeSpinner)).setSelection(1);
		idle(); // the selection reaches the editor after the next layout, as on a device
		type(editor, R.id.couponValueEditText, "10");
		assertTrue(save(editor));
		// 2 x 3.00 = 6.00, plus 10% tax, less 10% off = 5.94 for two
		assertEquals(2.97f, Float.parseFloat(listItem("base_unit_price", ONION)), 0.001f);
		assertEquals(3f, Float.parseFloat(listItem("unit_price", ONION)), 0);
		assertEquals("Y", listItem("taxable", ONION));

		editor = editOnion();
		type(editor, R.id.qtyEditText, "5");
		((Spinner) editor.findViewById(R.id.couponTypeSpinner)).setSelection(5);
		idle();
		type(editor, R.id.couponValueEditText, "1");
		assertTrue(save(editor));
		// buy one get one: 3 of 5 paid, 9.00 plus 10% = 9.90 for five
		assertEquals(1.98f, Float.parseFloat(listItem("base_unit_price", ONION)), 0.001f);
	}

	@Test
	public void aBlankNameQuantityOrPriceIsRefused() throws Exception {
		EditItemActivity editor = editOnion();
		type(editor, R.id.itemNameEditText, " ");
		assertFalse(save(editor));
		assertEquals("Name cannot be blank", ((EditText) editor.findViewById(R.id.itemNameEditText)).getError().toString());
		type(editor, R.id.itemNameEditText, "Onion");
		type(editor, R.id.qtyEditText, "0");
		assertFalse(save(editor));
		assertEquals("Quantity cannot be 0", ((EditText) editor.findViewById(R.id.qtyEditText)).getError().toString());
		type(editor, R.id.qtyEditText, "1");
		type(editor, R.id.priceEditText, "");
		assertFalse(save(editor));
		assertEquals("Price cannot be blank", ((EditText) editor.findViewById(R.id.priceEditText)).getError().toString());
		assertEquals("Onion", column("select name from gk_item where _id = " + ONION));
	}

	@Test
	public void anItemInTheHistoryIsEditedThere() throws Exception {
		dao.toggleChecked(ONION, 1L);
		CheckoutSummary summary = new CheckoutSummary();
		summary.setShoppingListId(1L);
		summary.setShoppingListName("Groceries");
		summary.setDateShopped("Mar-05-2025");
		summary.setTimeShopped("6:30pm");
		summary.setTotalItems(1);
		summary.setHasPhoto("N");
		summary.setHasPhotoLocally("N");
		long checkout = dao.addCheckoutDetails(summary);
		dao.saveListHistory(checkout, 1L, context);

		Intent intent = new Intent(context, HistoryViewActivity.class).putExtra("listId", 1L).putExtra("listName", "Groceries");
		HistoryViewActivity history = Robolectric.buildActivity(HistoryViewActivity.class, intent).setup().get();
		idle();
		ListView rows = history.getListView();
		View onion = null;
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (texts(rows.getChildAt(i)).contains("Onion") && rows.getChildAt(i).findViewById(R.id.menuButton).isShown()) {
				onion = rows.getChildAt(i);
			}
		}
		onion.findViewById(R.id.menuButton).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_edit_history));
		Intent edit = shadowOf(history).getNextStartedActivity();
		assertEquals("history", edit.getStringExtra("from"));

		EditItemActivity editor = Robolectric.buildActivity(EditItemActivity.class, edit).setup().get();
		type(editor, R.id.priceEditText, "4.40");
		editor.findViewById(R.id.favImageView).performClick();
		assertTrue(save(editor));
		assertEquals(4.4f, Float.parseFloat(column("select unit_price from gk_list_history where item_id = " + ONION + " and checkout_id = " + checkout)), 0.001f);
		assertEquals("a favourite now", "N", column("select deleted from gk_list_fav where _id = 1 and item_id = " + ONION));
	}

	@Test
	public void webPhotoSearchFromTheEditorOffersTheUpgradeToAFreeUser() throws Exception {
		EditItemActivity editor = editOnion();
		editor.findViewById(R.id.actionBarActionOneImageView).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.checkPhotoUseWebSearch));
		assertTrue(upgradeShown(editor));
		assertNull(shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void aScannedBarcodeAndANewItemTagAreSavedWithTheItem() throws Exception {
		EditItemActivity editor = editOnion();
		for (int id : new int[] { R.id.barcodeDeleteButton, R.id.couponBarcodeLayout, R.id.couponValueEditText }) {
			assertFalse("nothing to remove or fill in yet", editor.findViewById(id).isShown());
		}
		editor.findViewById(R.id.actionBarActionTwoImageView).performClick();
		Intent scanner = shadowOf(editor).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
		shadowOf(editor).receiveResult(scanner, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "071234000012").putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
		idle();
		assertEquals("071234000012", ((TextView) editor.findViewById(R.id.barcodeValueTextView)).getText().toString());
		assertTrue("the barcode is drawn", TestSupport.waitFor(() -> ((ImageView) editor.findViewById(R.id.barcodeImageView)).getDrawable() != null));

		((CheckBox) editor.findViewById(R.id.itemTagCheckBox)).setChecked(true);
		editor.findViewById(R.id.addItemTagImageView).performClick();
		ShoppingListTest.answer(editor, "Local");
		assertEquals("Local", ((Spinner) editor.findViewById(R.id.itemTagSpinner)).getSelectedItem());
		assertTrue(save(editor));
		assertEquals("071234000012", column("select barcode_value from gk_item where _id = " + ONION));
		assertEquals(column("select _id from gk_item_tag where name = 'Local'"), column("select item_tag_id from gk_item where _id = " + ONION));
	}

	@Test
	public void aCameraPhotoTakenInTheEditorIsSavedWithTheItem() throws Exception {
		EditItemActivity editor = editOnion();
		editor.findViewById(R.id.actionBarActionOneImageView).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.checkPhotoUseCamera));
		Intent camera = shadowOf(editor).getNextStartedActivity();
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream picture = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
		}
		shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, new Intent());
		String location = "gk/.images/" + ONION + ".jpg";
		assertTrue(TestSupport.waitFor(() -> TestSupport.savedPicture(location)));
		assertTrue(editor.findViewById(R.id.photoLayout).isShown());
		assertTrue(save(editor));
		assertEquals(location, column("select photo_location from gk_item where _id = " + ONION));
		assertTrue(ProductSearchTest.showsPicture(ItemViewTest.row(ItemViewTest.page(ItemViewTest.open(context, 0).get(), 0), "Onion")));
	}

	private static void couponMenu(EditItemActivity editor, int itemId) {
		editor.findViewById(R.id.couponMenuImageView).performClick();
		TestSupport.popup(itemId);
	}

	@Test
	public void theCouponKeepsItsTaxOrderExpiryCommentAndBarcode() throws Exception {
		EditItemActivity editor = editOnion();
		((CheckBox) editor.findViewById(R.id.couponCheckBox)).setChecked(true);
		((Spinner) editor.findViewById(R.id.couponTypeSpinner)).setSelection(2);
		idle();
		type(editor, R.id.couponValueEditText, "0.50");
		couponMenu(editor, R.id.checkApplyCouponTaxAfterDiscount);
		couponMenu(editor, R.id.checkCouponExpiry);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2027, 2, 5);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
		couponMenu(editor, R.id.checkCouponComment);
		ShoppingListTest.answer(editor, "store coupon");
		couponMenu(editor, R.id.checkCouponBarcode);
		Intent scanner = shadowOf(editor).getNextStartedActivity();
		assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
		shadowOf(editor).receiveResult(scanner, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "5012345678900").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
		idle();
		String screen = TestSupport.screenText(editor);
		assertTrue(screen, screen.contains("Mar-5-2027") && screen.contains("store coupon") && screen.contains("5012345678900"));

		assertTrue(save(editor));
		assertEquals("Y", listItem("coupon", ONION));
		assertEquals("2", listItem("coupon_type_id", ONION));
		assertEquals("Y", listItem("coupon_tax_befr_disc", ONION));
		assertEquals("Mar-5-2027", listItem("coupon_exp_dt", ONION));
		assertEquals("store coupon", listItem("coupon_comment", ONION));
		assertEquals("5012345678900", listItem("coupon_barcode", ONION));
	}

	@Test
	public void anAisleMadeFromTheEditorBecomesTheItemsCategoryAndTheItemViewOpensThere() throws Exception {
		ItemViewMainActivity items = ItemViewTest.open(context, 0).get();
		ItemViewTest.row(ItemViewTest.page(items, 0), "Onion").findViewById(R.id.itemNameLayout).performLongClick();
		Intent edit = shadowOf(items).getNextStartedActivity();
		EditItemActivity editor = Robolectric.buildActivity(EditItemActivity.class, edit).setup().get();
		editor.findViewById(R.id.addCategoryImageView).performClick();
		Intent create = shadowOf(editor).getNextStartedActivity();
		EditAisleActivity aisle = Robolectric.buildActivity(EditAisleActivity.class, create).setup().get();
		((EditText) aisle.findViewById(R.id.nameEditText)).setText("Farmers Market");
		shadowOf(aisle).clickMenuItem(android.view.Menu.FIRST + 1);
		assertTrue(aisle.isFinishing());
		shadowOf(editor).receiveResult(create, shadowOf(aisle).getResultCode(), shadowOf(aisle).getResultIntent());
		idle();
		assertEquals("Farmers Market", String.valueOf(((Spinner) editor.findViewById(R.id.categorySpinner)).getSelectedItem()));

		assertTrue(save(editor));
		assertEquals("Farmers Market", column("select c.name from gk_item i, gk_category c where c._id = i.category_id and i._id = " + ONION));
		Intent result = shadowOf(editor).getResultIntent();
		assertTrue(result.getBooleanExtra("newCatCreated", false));
		assertEquals("Farmers Market", result.getStringExtra("categoryName"));

		shadowOf(items).receiveResult(edit, Activity.RESULT_OK, result);
		idle();
		Intent reopened = shadowOf(items).getNextStartedActivity();
		ItemViewMainActivity again = Robolectric.buildActivity(ItemViewMainActivity.class, reopened).setup().get();
		idle();
		int page = reopened.getIntExtra("position", -1);
		assertEquals("FARMERS MAR..", again.getTitle(page));
		assertNotNull(ItemViewTest.row(ItemViewTest.page(again, page), "Onion"));
	}
}
