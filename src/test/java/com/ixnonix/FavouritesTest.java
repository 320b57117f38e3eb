package com.ixnonix;

import static com.ixnonix.ItemViewTest.texts;
import static com.ixnonix.ShoppingListTest.listItem;
import static com.ixnonix.TestSupport.column;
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;
import unnamed.Utility;

/**
 * A list's favourites: put on and taken off the list, edited, priced across lists, sorted,
 * removed one by one or all at once, added by typing, given aisle tags and tax rates in bulk, and
 * given a photo from the gallery or the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	static final long ONION = 34497L, EGGS = 34716L, BEEF = 34799L, SPAGHETTI = 36127L, EGGPLANT = 34556L;

	private Context context;
	private ShoppingListDao dao;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		dao = DatabaseManager.getCategoryDao(context);
		dao.addToFavsFromItemView(1L, ONION);
		dao.addToFavsFromItemView(1L, EGGS);
		dao.addToFavsFromItemView(1L, BEEF);
	}

	/** The favourites of list 1, as the list screen's favourites button opens them. */
	private FavViewActivity open() {
		Intent intent = new Intent(context, FavViewActivity.class).putExtra("listId", 1L).putExtra("listName", "Groceries");
		FavViewActivity activity = Robolectric.buildActivity(FavViewActivity.class, intent).setup().visible().get();
		idle();
		return activity;
	}

	/** The shown row of the item, named alone or with its size. */
	private static View row(FavViewActivity activity, String name) {
		ListView list = activity.getListView();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.itemName);
			String shown = text == null || !text.isShown() ? "" : text.getText().toString();
			if (shown.equals(name) || shown.startsWith(name + " (")) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static void rowMenu(FavViewActivity activity, String name, int itemId) {
		row(activity, name).findViewById(R.id.menuButton).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertNotNull("menu has " + itemId, popup.getMenu().findItem(itemId));
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
		idle();
	}

	private static String fav(String column, long item) {
		return column("select " + column + " from gk_list_fav where deleted = 'N' and _id = 1 and item_id = " + item);
	}

	@Test
	public void tappingAFavouritePutsItOnTheListAndTakesItOff() throws Exception {
		FavViewActivity activity = open();
		String screen = TestSupport.screenText(activity);
		assertTrue(screen, screen.contains("Onion") && screen.contains("Eggs") && screen.contains("Ground Beef"));

		row(activity, "Eggs").findViewById(R.id.inListImageView).performClick();
		idle();
		assertEquals("N", listItem("deleted", EGGS));
		row(activity, "Eggs").findViewById(R.id.inListImageView).performClick();
		idle();
		assertNull(listItem("deleted", EGGS));
		assertNotNull("still a favourite", fav("item_id", EGGS));
	}

	@Test
	public void editingAFavouriteSavesItsListFields() throws Exception {
		FavViewActivity activity = open();
		rowMenu(activity, "Onion", R.id.menu_edit);
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals("fav", edit.getStringExtra("from"));
		EditItemActivity editor = Robolectric.buildActivity(EditItemActivity.class, edit).setup().get();
		assertEquals("Onion", ((EditText) editor.findViewById(R.id.itemNameEditText)).getText().toString());
		((EditText) editor.findViewById(R.id.priceEditText)).setText("1.75");
		((EditText) editor.findViewById(R.id.qtyEditText)).setText("3");
		((EditText) editor.findViewById(R.id.itemNameEditText)).setText("Red Onion");
		editor.findViewById(R.id.actionBarActionFourImageView).performClick();
		assertTrue(editor.isFinishing());
		assertEquals(1.75f, Float.parseFloat(fav("unit_price", ONION)), 0);
		assertEquals(3f, Float.parseFloat(fav("quantity", ONION)), 0);
		assertEquals("Red Onion", column("select name from gk_item where _id = " + ONION));

		shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		idle();
		assertNotNull(row(activity, "Red Onion"));
	}

	@Test
	public void favouritePricesAreComparedAcrossListsAndTheSortIsKept() throws Exception {
		long weekend = TestSupport.newList("Weekend");
		dao.addItemToCartWithQuantity(ONION, 1f, 4, 1L, false);
		dao.addItemToCartWithQuantity(ONION, 1f, 4, weekend, false);
		dao.setListPrice(1L, ONION, 2f);
		dao.setListPrice(weekend, ONION, 3f);
		dao.addToFavs(1L, ONION);
		FavViewActivity activity = open();

		rowMenu(activity, "Onion", R.id.menu_prices);
		String prices = texts(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_pricing_table));
		assertTrue(prices, prices.contains("Groceries\n2.00  / ea") && prices.contains("Weekend\n3.00  / ea"));

		activity.findViewById(R.id.favListSortImageView).performClick();
		TestSupport.popup(R.id.sort_name);
		assertEquals("ItemName", PreferenceManager.getDefaultSharedPreferences(context).getString("favSortType", null));
		assertEquals("Eggs", activity.shoppingLists.stream().filter(vo -> !vo.isHeaderElement()).findFirst().get().getItemName());
	}

	@Test
	public void aFavouriteIsRemovedAloneOrAllAtOnce() throws Exception {
		FavViewActivity activity = open();
		rowMenu(activity, "Eggs", R.id.menu_delete);
		assertNull(fav("item_id", EGGS));
		assertNotNull(fav("item_id", ONION));
		TestSupport.waitFor(() -> row(activity, "Eggs") == null);
		assertNull(row(activity, "Eggs"));

		shadowOf(activity).clickMenuItem(1);
		idle();
		assertEquals("0", column("select count(*) from gk_list_fav where deleted = 'N' and _id = 1"));
		assertNull(row(activity, "Onion"));
	}

	/** Types into the favourites' search field and taps the dropdown row with that name. */
	private static void searchAndPick(FavViewActivity activity, String text, String name) throws Exception {
		AutoCompleteTextView search = activity.searchTextView;
		search.requestFocus();
		search.getText().insert(search.getSelectionStart(), text);
		TestSupport.tapInItsWindow(TestSupport.dropDownRow(search, name));
	}

	@Test
	public void typingANameAddsAKnownItemOrANewOneWithItsMarkersToTheFavourites() throws Exception {
		FavViewActivity activity = open();
		assertFalse("no \"+\" before a pick", activity.findViewById(R.id.favAddImageView).isShown());
		TestSupport.tap(activity, activity.findViewById(R.id.favListSearchModeImageView));
		assertFalse(activity.findViewById(R.id.favAddImageView).isShown());
		TestSupport.tapInItsWindow(TestSupport.dropDownRow(activity.searchTextView, "Eggplant").findViewById(R.id.searchAdd));
		assertNotNull("added by the row's \"+\"", fav("item_id", EGGPLANT));
		searchAndPick(activity, "Spag", "Spaghetti");
		assertNotNull(fav("item_id", SPAGHETTI));

		TestSupport.tap(activity, activity.findViewById(R.id.favListSearchModeImageView));
		searchAndPick(activity, "Kiwi", "Kiwi");
		TestSupport.tap(activity, activity.findViewById(R.id.favSearchQtyButton));
		searchAndPick(activity, "3", "3");
		TestSupport.tap(activity, activity.findViewById(R.id.favSearchCategoryButton));
		searchAndPick(activity, "Bak", "Bakery");
		assertEquals("Kiwi|~3|^Bakery|", activity.searchTextView.getText().toString());
		TestSupport.tap(activity, activity.findViewById(R.id.favAddImageView));
		assertEquals("a new item in the category typed, three of it", "2 3.0", column("select i.category_id || ' ' || f.quantity from gk_item i, gk_list_fav f"
				+ " where f.item_id = i._id and f._id = 1 and f.deleted = 'N' and i.name = 'Kiwi'"));
	}

	@Test
	public void theVoiceButtonFillsTheSearchWithWhatWasSaid() throws Exception {
		FavViewActivity activity = open();
		TestSupport.tap(activity, activity.findViewById(R.id.favListSearchModeImageView));
		TestSupport.tap(activity, activity.findViewById(R.id.favVoiceSearchImageView));
		assertEquals(1400, TestSupport.speak(activity, "kiwi", "kiwis"));
		assertEquals("Kiwi ", activity.searchTextView.getText().toString());
	}

	/** Types the answer into the app's own input dialog and presses its OK button. */
	private static void answer(String text) {
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.inputEditText)).setText(text);
		dialog.findViewById(R.id.alertOkButton).performClick();
		idle();
	}

	private static void topMenu(FavViewActivity activity, int itemId) {
		activity.findViewById(R.id.favListAdvancedImageView).performClick();
		TestSupport.popup(itemId);
	}

	@Test
	public void checkedFavouritesGetANewAisleTagAndATaxRate() throws Exception {
		DatabaseManager.database.execSQL("update gk_app set taxable_rates = '0,7.5'");
		FavViewActivity activity = open();
		topMenu(activity, R.id.createTag);
		answer("Aisle 20");
		String tag = column("select _id from gk_list_item_tag where deleted = 'N' and name = 'Aisle 20'");
		assertNotNull(tag);

		topMenu(activity, R.id.assignAisleTag);
		ItemViewTest.check(ItemViewTest.latestAlert(), "Onion", "Eggs");
		ItemViewTest.latestAlert().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		ItemViewTest.check(ItemViewTest.latestAlert(), "Aisle 20");
		ItemViewTest.latestAlert().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(tag, fav("list_item_tag", ONION));
		assertEquals(tag, fav("list_item_tag", EGGS));
		assertEquals(null, fav("list_item_tag", BEEF));

		topMenu(activity, R.id.assignTaxRate);
		ItemViewTest.check(ItemViewTest.latestAlert(), "Ground Beef");
		ItemViewTest.latestAlert().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		ItemViewTest.check(ItemViewTest.latestAlert(), "7.5");
		ItemViewTest.latestAlert().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Y", fav("taxable", BEEF));
		assertEquals(7.5f, Float.parseFloat(fav("tax_rate", BEEF)), 0);
		assertEquals("N", fav("taxable", ONION));
	}

	@Test
	public void aGalleryOrCameraPictureBecomesTheFavouritesPhoto() throws Exception {
		Utility.createGKDirectoriesIfNotExist(context);
		FavViewActivity activity = open();
		row(activity, "Eggs").findViewById(R.id.itemPhoto).performLongClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.fav_image_media_pick));
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File picture = new File(context.getCacheDir(), "IMG_0009.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ShoppingListToolsTest.Gallery.picture = picture;
		Robolectric.setupContentProvider(ShoppingListToolsTest.Gallery.class, "media");
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		String location = "gk/.images/" + EGGS + ".jpg";
		assertTrue(TestSupport.waitFor(() -> location.equals(column("select photo_location from gk_item where _id = " + EGGS))));
		assertTrue(TestSupport.savedPicture(location));

		row(activity, "Onion").findViewById(R.id.itemPhoto).performLongClick();
		popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.fav_image_take));
		Intent camera = shadowOf(activity).getNextStartedActivity();
		Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
		assertTrue(TestSupport.waitFor(() -> ("gk/.images/" + ONION + ".jpg").equals(column("select photo_location from gk_item where _id = " + ONION))));
		assertTrue(TestSupport.savedPicture("gk/.images/" + ONION + ".jpg"));
	}
}
