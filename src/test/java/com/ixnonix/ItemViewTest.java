package com.ixnonix;

import static com.ixnonix.ShoppingListTest.listItem;
import static com.ixnonix.ShoppingListTest.upgradeShown;
import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.FileOutputStream;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

/**
 * The item view: a list's items one tab per category, tapped onto the list, created, favoured,
 * compared across lists, deleted, sorted, moved or copied to another category, tagged, put on
 * other lists, and given a photo from the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemViewTest {

	static final long ONION = 34497L, EGGPLANT = 34556L;

	private Context context;
	private ShoppingListDao dao;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		dao = DatabaseManager.getCategoryDao(context);
	}

	/** The item view of list 1 at the page of the given category position, as the list screen opens it. */
	static ActivityController<ItemViewMainActivity> open(Context context, int position) {
		Intent intent = new Intent(context, ItemViewMainActivity.class).putExtra("defaultListId", 1L)
				.putExtra("fromListView", true).putExtra("position", position);
		ActivityController<ItemViewMainActivity> controller = Robolectric.buildActivity(ItemViewMainActivity.class, intent).setup().visible();
		idle();
		return controller;
	}

	static ItemViewFragment page(ItemViewMainActivity activity, int position) {
		return activity.itemMap.get(position);
	}

	/** The shown row of the item with that name. */
	static View row(ItemViewFragment page, String name) {
		ListView list = page.getListView();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.itemTextView);
			if (text != null && text.isShown() && name.equals(text.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not shown");
	}

	static void rowMenu(ItemViewFragment page, String name, int itemId) {
		row(page, name).findViewById(R.id.item_row_overflow_menu_button).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertNotNull("menu has " + itemId, popup.getMenu().findItem(itemId));
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
		idle();
	}

	/** The texts shown in the view, one line each. */
	static String texts(View view) {
		StringBuilder text = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return text.toString();
	}

	static void popup(View button, int itemId) {
		button.performClick();
		TestSupport.popup(itemId);
	}

	@Test
	public void tappingAnItemPutsItOnTheListAndTappingAgainAddsOne() throws Exception {
		ItemViewMainActivity activity = open(context, 0).get();
		String screen = TestSupport.screenText(activity);
		assertTrue(screen, screen.contains("PRODUCE"));
		assertTrue(screen, screen.contains("Onion") && screen.contains("Eggplant"));
		ItemViewFragment page = page(activity, 0);

		row(page, "Onion").findViewById(R.id.itemNameLayout).performClick();
		assertEquals(1f, Float.parseFloat(listItem("quantity", ONION)), 0);
		idle();
		row(page, "Onion").findViewById(R.id.itemNameLayout).performClick();
		assertEquals(2f, Float.parseFloat(listItem("quantity", ONION)), 0);
		assertEquals("2", ((TextView) row(page, "Onion").findViewById(R.id.qtyTextView)).getText().toString());
	}

	@Test
	public void addButtonCreatesAnItemInThePagesCategoryKnownToTheList() throws Exception {
		ItemViewMainActivity activity = open(context, 1).get();
		ItemViewFragment page = page(activity, 1);
		page.getView().findViewById(R.id.addItemButton).performClick();
		Intent create = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditItemActivity.class.getName(), create.getComponent().getClassName());
		assertEquals("create", create.getStringExtra("mode"));

		EditItemActivity editor = Robolectric.buildActivity(EditItemActivity.class, create).setup().get();
		((EditText) editor.findViewById(R.id.itemNameEditText)).setText("Rye Bread");
		((EditText) editor.findViewById(R.id.priceEditText)).setText("3.25");
		editor.findViewById(R.id.actionBarActionFourImageView).performClick();
		assertTrue(editor.isFinishing());
		String item = column("select _id from gk_item where deleted = 'N' and name = 'Rye Bread' and category_id = 2");
		assertNotNull(item);
		assertEquals("known to the list, not put on it", "3.25", column("select unit_price from gk_shopping_list_item where deleted = 'Y' and _id = 1 and item_id = " + item));

		shadowOf(activity).receiveResult(create, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		idle();
		assertNotNull(row(page(activity, 1), "Rye Bread"));
	}

	/** The onion on Groceries at 3 and on a new list, Weekend, at 2. */
	private void onionPricedOnTwoLists() {
		long weekend = TestSupport.newList("Weekend");
		dao.addItemToCartWithQuantity(ONION, 1f, 4, 1L, false);
		dao.addItemToCartWithQuantity(ONION, 1f, 4, weekend, false);
		dao.setListPrice(1L, ONION, 3f);
		dao.setListPrice(weekend, ONION, 2f);
	}

	@Test
	public void rowMenuFavoursComparesPricesAcrossListsAndDeletes() throws Exception {
		onionPricedOnTwoLists();
		ItemViewMainActivity activity = open(context, 0).get();
		ItemViewFragment page = page(activity, 0);
		ImageView dearer = (ImageView) row(page, "Onion").findViewById(R.id.price_icon);
		assertEquals("dearer here than on the other list", R.drawable.price_high, shadowOf(dearer.getDrawable()).getCreatedFromResId());

		rowMenu(page, "Onion", R.id.favAddItem);
		assertEquals("1", column("select count(*) from gk_list_fav where deleted = 'N' and _id = 1 and item_id = " + ONION));
		rowMenu(page, "Onion", R.id.favRemoveItem);
		assertEquals("0", column("select count(*) from gk_list_fav where deleted = 'N' and _id = 1 and item_id = " + ONION));

		rowMenu(page, "Onion", R.id.comparePricesItem);
		PriceComparisonDialog prices = (PriceComparisonDialog) activity.getSupportFragmentManager().findFragmentByTag("price_comparison_dialog");
		TableLayout table = (TableLayout) prices.getView().findViewById(R.id.priceTable);
		String shown = texts(table);
		assertEquals(shown, 2, table.getChildCount());
		assertTrue("cheapest first: " + shown, shown.startsWith("Weekend\n2.00") && shown.contains("Groceries\n3.00"));
		prices.getView().findViewById(R.id.closeButton).performClick();
		idle();
		rowMenu(page, "Onion", R.id.listRemoveItem);
		assertNull("off the list", listItem("deleted", ONION));

		rowMenu(page, "Eggplant", R.id.deleteItem);
		assertEquals("Y", column("select deleted from gk_item where _id = " + EGGPLANT));
		TestSupport.waitFor(() -> page.itemList.stream().noneMatch(item -> item.getItemId() == EGGPLANT));
		String screen = TestSupport.screenText(activity);
		assertTrue(screen, !screen.contains("Eggplant") && screen.contains("Onion"));
	}

	@Test
	public void thePriceComparisonStaysWholeWhenTheScreenTurns() throws Exception {
		onionPricedOnTwoLists();
		ActivityController<ItemViewMainActivity> controller = open(context, 0);
		ItemViewMainActivity activity = controller.get();
		TestSupport.tap(activity, row(page(activity, 0), "Onion").findViewById(R.id.item_row_overflow_menu_button));
		TestSupport.popup(R.id.comparePricesItem);

		activity = controller.recreate().get();
		idle();
		PriceComparisonDialog prices = (PriceComparisonDialog) activity.getSupportFragmentManager().findFragmentByTag("price_comparison_dialog");
		String shown = texts(prices.getView());
		assertTrue(shown, shown.startsWith("Onion\n") && shown.contains("Weekend\n2.00") && shown.contains("Groceries\n3.00"));
	}

	@Test
	public void sortIsKeptForTheCategoryAndEditModeStarsAndDeletes() throws Exception {
		dao.addItemToCartWithQuantity(EGGPLANT, 1f, 4, 1L, false);
		ItemViewMainActivity activity = open(context, 0).get();
		ItemViewFragment page = page(activity, 0);
		popup(page.getView().findViewById(R.id.sortButton), R.id.sort_inlist_item_option);
		assertEquals("InList", column("select sort_type from gk_category where _id = 1"));
		assertEquals("Eggplant", page.itemList.stream().filter(item -> !item.isHeaderElement()).findFirst().get().getItemName());
		row(page, "Onion").findViewById(R.id.itemInCartImageView).performClick();
		idle();
		assertEquals(1f, Float.parseFloat(listItem("quantity", ONION)), 0);
		assertTrue("both shown under In List", TestSupport.waitFor(() -> !texts(page.getListView()).contains("Not In List")));

		page.getView().findViewById(R.id.editButton).performClick();
		idle();
		ImageView star = (ImageView) row(page, "Onion").findViewById(R.id.favouriteButton);
		star.performClick();
		idle();
		assertEquals("1", column("select count(*) from gk_list_fav where deleted = 'N' and _id = 1 and item_id = " + ONION));
		assertEquals("a filled star", R.drawable.ic_action_star_10, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		idle();
		assertEquals("0", column("select count(*) from gk_list_fav where deleted = 'N' and _id = 1 and item_id = " + ONION));
		assertEquals("an empty star", R.drawable.ic_action_star_0, shadowOf(star.getDrawable()).getCreatedFromResId());
		row(page, "Onion").findViewById(R.id.itemDeleteImageView).performClick();
		idle();
		assertEquals("Y", column("select deleted from gk_item where _id = " + ONION));
	}

	@Test
	public void aScanWithoutNetworkSaysSoAndLeavesNoProgressDialog() throws Exception {
		ActivityController<ItemViewMainActivity> controller = open(context, 0);
		ItemViewMainActivity activity = controller.get();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(connectivity).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					network.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
		}
		TestSupport.tap(activity, page(activity, 0).getView().findViewById(R.id.scanButton));
		Intent scanner = shadowOf(activity).getNextStartedActivity();
		controller.pause();
		shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "999999999999").putExtra("SCAN_RESULT_FORMAT", "UPC_A"));
		controller.resume();
		idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("progress dialog"));
		assertEquals("No Network", HomeScreenTest.title(HomeScreenTest.latestAlert()));
	}

	@Test
	public void webPhotoSearchOffersTheUpgradeToAFreeUser() throws Exception {
		ItemViewMainActivity activity = open(context, 0).get();
		ItemViewFragment page = page(activity, 0);
		row(page, "Onion").findViewById(R.id.itemPhoto).performLongClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.image_search_item));
		assertTrue(upgradeShown(activity));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	/** Checks the rows of the shown dialog's list whose text starts with one of the names. */
	static void check(AlertDialog dialog, String... names) {
		ListView list = dialog.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			for (String name : names) {
				if (String.valueOf(list.getAdapter().getItem(i)).startsWith(name)) {
					list.performItemClick(list.getChildAt(i), i, i);
				}
			}
		}
		idle();
	}

	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void checkedItemsAreMovedOrCopiedToAnotherCategory() throws Exception {
		ItemViewMainActivity activity = open(context, 0).get();
		ItemViewFragment page = page(activity, 0);
		popup(page.getView().findViewById(R.id.topMenuButton), R.id.action_move_item);
		check(latestAlert(), "Eggplant");
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog categories = latestAlert();
		assertEquals("Bakery", String.valueOf(categories.getListView().getAdapter().getItem(0)));
		categories.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2", column("select category_id from gk_item where _id = " + EGGPLANT));
		assertTrue(page.itemList.stream().noneMatch(item -> item.getItemId() == EGGPLANT));
		assertTrue(page(activity, 1).itemList.stream().anyMatch(item -> item.getItemId() == EGGPLANT));

		popup(page.getView().findViewById(R.id.topMenuButton), R.id.action_copy_item);
		check(latestAlert(), "Onion");
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("1", column("select count(*) from gk_item where deleted = 'N' and name = 'Onion' and category_id = 2"));
		assertEquals("1", column("select category_id from gk_item where _id = " + ONION));
	}

	@Test
	public void anItemTagIsCreatedAssignedAndSortsTheItems() throws Exception {
		ItemViewMainActivity activity = open(context, 0).get();
		ItemViewFragment page = page(activity, 0);
		popup(page.getView().findViewById(R.id.topMenuButton), R.id.action_item_tag);
		ShoppingListTest.answer(activity, "Local");
		String tag = column("select _id from gk_item_tag where deleted = 'N' and name = 'Local'");
		assertNotNull(tag);

		popup(page.getView().findViewById(R.id.topMenuButton), R.id.action_assign_item_tag);
		check(latestAlert(), "Onion");
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog tags = latestAlert();
		check(tags, "Local");
		tags.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(tag, column("select item_tag_id from gk_item where _id = " + ONION));
		assertEquals(null, column("select item_tag_id from gk_item where _id = " + EGGPLANT));

		assertEquals("sorted by tag now", "Tag", column("select sort_type from gk_category where _id = 1"));
		assertTrue(TestSupport.screenText(activity).contains("Local"));
	}

	@Test
	public void anItemIsPutOnOtherListsAndTheBottomPanelSwitchesList() throws Exception {
		long weekend = TestSupport.newList("Weekend");
		dao.addItemToCartWithQuantity(ONION, 1f, 4, 1L, false);
		ItemViewMainActivity activity = open(context, 0).get();
		ItemViewFragment page = page(activity, 0);
		rowMenu(page, "Onion", R.id.addToListItem);
		check(latestAlert(), "Weekend");
		latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("N", column("select deleted from gk_shopping_list_item where _id = " + weekend + " and item_id = " + ONION));
		assertEquals("N", listItem("deleted", ONION));

		View weekendButton = null;
		android.widget.RadioGroup lists = (android.widget.RadioGroup) page.getView().findViewById(R.id.bottomRadioGroup);
		for (int i = 0; i < lists.getChildCount(); i++) {
			if ("Weekend".equals(((TextView) lists.getChildAt(i)).getText().toString())) {
				weekendButton = lists.getChildAt(i);
			}
		}
		((android.widget.RadioButton) weekendButton).setChecked(true);
		idle();
		assertEquals(String.valueOf(weekend), column("select default_list_id from gk_app"));
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(weekend, restart.getLongExtra("defaultListId", 0));
		ItemViewMainActivity other = Robolectric.buildActivity(ItemViewMainActivity.class, restart).setup().visible().get();
		idle();
		assertEquals("Weekend", page(other, 0).panelHandle.getText().toString());
		assertEquals(1, page(other, 0).itemList.stream().filter(item -> "Y".equals(item.getInCart())).count());
	}

	@Test
	public void aCameraPhotoBecomesTheItemsPhotoAndOpensZoomed() throws Exception {
		ItemViewMainActivity activity = open(context, 0).get();
		ItemViewFragment page = page(activity, 0);
		row(page, "Onion").findViewById(R.id.itemPhoto).performLongClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.take_picture_item));
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream picture = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
		}
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent());
		String location = "gk/.images/" + ONION + ".jpg";
		assertTrue(TestSupport.waitFor(() -> location.equals(column("select photo_location from gk_item where _id = " + ONION))));
		assertTrue(TestSupport.savedPicture(location));

		idle();
		row(page, "Onion").findViewById(R.id.itemPhoto).performClick();
		Intent zoom = shadowOf(activity).getNextStartedActivity();
		assertEquals(ZoomPhotoActivity.class.getName(), zoom.getComponent().getClassName());
		assertEquals(location, zoom.getStringExtra("photoLocation"));
	}
}
