package com.ixnonix;

import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static com.ixnonix.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.ixnonix.model.CartVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

/**
 * One list (ShoppingListFragment in ShoppingListMainActivity): its rows and totals, search-to-add,
 * check off with undo, and the item menu (price, quantity, coupon, favourites, remove, edit).
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

	static final long ONION = 34497L, EGGS = 34716L, BEEF = 34799L;

	private Context context;
	private ShoppingListDao dao;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		dao = DatabaseManager.getCategoryDao(context);
	}

	static ShoppingListMainActivity openList(Context context, int position) {
		Intent intent = new Intent(context, ShoppingListMainActivity.class).putExtra("listId", 1L).putExtra("position", position);
		ShoppingListMainActivity activity = Robolectric.buildActivity(ShoppingListMainActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	static ShoppingListFragment page(ShoppingListMainActivity activity) {
		return activity.shoppingListMap.get(0);
	}

	/** The shown row of the item with that name. */
	static View row(ShoppingListFragment page, String name) {
		for (int i = 0; i < page.shoppingLists.size(); i++) {
			CartVO vo = page.shoppingLists.get(i);
			if (!vo.isHeaderElement() && name.equals(vo.getItemName())) {
				return page.getListView().getChildAt(i - page.getListView().getFirstVisiblePosition());
			}
		}
		throw new AssertionError(name + " not on the list");
	}

	static void itemMenu(ShoppingListFragment page, String name, int itemId) {
		tap(page.getActivity(), row(page, name).findViewById(R.id.menuButton));
		TestSupport.popup(itemId);
	}

	static void topMenu(ShoppingListFragment page, int itemId) {
		tap(page.getActivity(), page.getView().findViewById(R.id.topMenuImageView));
		TestSupport.popup(itemId);
	}

	/** Types the answer into the app's input dialog and presses OK. */
	static void answer(FragmentActivity activity, String text) {
		idle();
		FragmentEditNameDialog dialog = (FragmentEditNameDialog) activity.getSupportFragmentManager().findFragmentByTag("FragmentEditNameDialog");
		dialog.mEditText.setText(text);
		dialog.getDialog().findViewById(R.id.alertOkButton).performClick();
		idle();
	}

	static void clickText(View root, String text) {
		View view = find(root, text);
		assertNotNull(text, view);
		view.performClick();
		idle();
	}

	private static View find(View view, String text) {
		if (view instanceof Button && view.isShown() && text.equals(((Button) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static boolean upgradeShown(FragmentActivity activity) {
		idle();
		return activity.getSupportFragmentManager().findFragmentByTag("gkPowerPackDialogFragment") != null;
	}

	static String listItem(String column, long item) {
		return column("select " + column + " from gk_shopping_list_item where deleted = 'N' and _id = 1 and item_id = " + item);
	}

	private void addItems(long... items) {
		for (long item : items) {
			dao.addItemToCartWithQuantity(item, 1f, 4, 1L, false);
		}
	}

	@Test
	public void checkingAnItemMovesItToTheCartAndUndoTakesItBack() throws Exception {
		addItems(ONION, EGGS);
		dao.setListPrice(1L, ONION, 2f);
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		String screen = TestSupport.screenText(activity);
		assertTrue(screen, screen.contains("0.00\n2.00\nPRODUCE\nOnion") && screen.contains("DAIRY & EGGS"));

		row(page, "Onion").findViewById(R.id.itemCheckBox).performClick();
		idle();
		assertEquals("Y", listItem("checked", ONION));
		screen = TestSupport.screenText(activity);
		assertTrue(screen, screen.contains("Checked - Onion"));
		assertTrue(screen, screen.contains("2.00\n2.00"));

		clickText(activity.getWindow().getDecorView(), "Undo");
		assertEquals("N", listItem("checked", ONION));
		screen = TestSupport.screenText(activity);
		assertTrue(screen, screen.contains("0.00\n2.00"));
	}

	/** Types into the shown search field and picks the dropdown row with that name. */
	static void searchAndPick(ShoppingListFragment page, String text, String name) throws Exception {
		AutoCompleteTextView search = (AutoCompleteTextView) page.getView().findViewById(R.id.multiInputTextView);
		assertTrue(search.isShown());
		search.requestFocus();
		search.setText("");
		// Typed at the cursor, as the keyboard does, so the filter takes the token before it.
		search.getText().insert(search.getSelectionStart(), text);
		pick(page, name);
	}

	/** Taps the dropdown row with that name, which shows its name, once the filter offers it. */
	static void pick(ShoppingListFragment page, String name) throws Exception {
		View row = TestSupport.dropDownRow((AutoCompleteTextView) page.getView().findViewById(R.id.multiInputTextView), name);
		TextView label = (TextView) row.findViewById(R.id.searchTextViewNameLabel);
		assertTrue(name, label.isShown() && label.getText().toString().startsWith(name));
		TestSupport.tapInItsWindow(row);
	}

	@Test
	public void searchAddsAKnownItemOrANewOne() throws Exception {
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		tap(activity, page.getView().findViewById(R.id.searchAddButton));
		assertFalse("no \"+\" before a pick", page.getView().findViewById(R.id.addImageView).isShown());
		searchAndPick(page, "Egg", "Eggs");
		assertEquals("1", listItem("quantity", EGGS));

		searchAndPick(page, "Dragon Fruit", "Dragon Fruit");
		tap(activity, page.getView().findViewById(R.id.categoryButton));
		pick(page, "Produce");
		tap(activity, page.getView().findViewById(R.id.qtyButton));
		pick(page, "2");
		tap(activity, page.getView().findViewById(R.id.addImageView));
		assertEquals("1", column("select category_id from gk_item where name = 'Dragon Fruit'"));
		assertEquals(2f, Float.parseFloat(column("select l.quantity from gk_item i, gk_shopping_list_item l where l.item_id = i._id and l._id = 1 and i.name = 'Dragon Fruit'")), 0f);
		tap(activity, page.getView().findViewById(R.id.searchDoneButton));
		String screen = TestSupport.screenText(activity);
		assertTrue(screen, screen.contains("Dragon Fruit") && screen.contains("Eggs"));
	}

	@Test
	public void anOptionButtonTappedOnAnEmptiedSearchFieldStillAddsTheNewItem() throws Exception {
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		tap(activity, page.getView().findViewById(R.id.searchAddButton));
		searchAndPick(page, "Dragon Fruit", "Dragon Fruit");
		page.searchTextView.getText().clear();
		tap(activity, page.getView().findViewById(R.id.categoryButton));
		pick(page, "Produce");
		tap(activity, page.getView().findViewById(R.id.addImageView));
		assertEquals("1", column("select category_id from gk_item where name = 'Dragon Fruit'"));
	}

	@Test
	public void itemMenuSetsPriceQuantityAndCouponAndTheTotalsFollow() throws Exception {
		addItems(ONION, EGGS);
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		itemMenu(page, "Onion", R.id.setPrice);
		answer(activity, "1.50");
		itemMenu(page, "Onion", R.id.setQty);
		answer(activity, "4");
		assertEquals(4f, Float.parseFloat(listItem("quantity", ONION)), 0f);
		String screen = TestSupport.screenText(activity);
		assertTrue(screen, screen.contains("0.00\n6.00"));
		itemMenu(page, "Onion", R.id.setQty);
		answer(activity, "a few");
		assertEquals(4f, Float.parseFloat(listItem("quantity", ONION)), 0f);

		itemMenu(page, "Onion", R.id.setCouponIndicator);
		assertEquals("Y", listItem("coupon", ONION));
		itemMenu(page, "Onion", R.id.removeCoupon);
		assertEquals("N", listItem("coupon", ONION));

		itemMenu(page, "Eggs", R.id.removeItem);
		assertEquals(null, listItem("item_id", EGGS));
		screen = TestSupport.screenText(activity);
		assertFalse(screen, screen.contains("Eggs"));
	}

	@Test
	public void itemMenuOpensTheEditScreenAndKeepsFavourites() throws Exception {
		addItems(ONION);
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		itemMenu(page, "Onion", R.id.editItem);
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditItemActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(ONION, edit.getLongExtra("itemId", 0));

		itemMenu(page, "Onion", R.id.addToFavs);
		assertEquals("1", column("select count(*) from gk_list_fav where deleted = 'N' and _id = 1 and item_id = " + ONION));
		itemMenu(page, "Onion", R.id.removeFromFavs);
		assertEquals("0", column("select count(*) from gk_list_fav where deleted = 'N' and _id = 1 and item_id = " + ONION));
	}

	@Test
	public void theCheckedGroupCollapsesAndStaysCollapsedForThatList() throws Exception {
		addItems(ONION, EGGS);
		dao.toggleChecked(ONION, 1L);
		ShoppingListMainActivity activity = openList(context, 0);
		ShoppingListFragment page = page(activity);
		int header = -1;
		for (int i = 0; i < page.shoppingLists.size(); i++) {
			if (page.shoppingLists.get(i).isCheckedHeader()) {
				header = i;
			}
		}
		page.getListView().getChildAt(header).findViewById(R.id.expandCollapseToggle).performClick();
		// The rows are bound again on the next frame.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		assertFalse(row(page, "Onion").findViewById(R.id.name).isShown());
		assertTrue(row(page, "Eggs").findViewById(R.id.name).isShown());
		assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean("collapseCheckedItemGroup1", false));
		ShoppingListFragment reopened = page(openList(context, 0));
		assertFalse(row(reopened, "Onion").findViewById(R.id.name).isShown());
	}

	@Test
	public void anItemOnSeveralListsIsCheckedEverywhereOrOnTheListsPicked() throws Exception {
		long other = TestSupport.newList("Hardware");
		addItems(ONION, EGGS);
		dao.addItemToCartWithQuantity(ONION, 1f, 4, other, false);
		dao.addItemToCartWithQuantity(EGGS, 1f, 4, other, false);
		ShoppingListFragment page = page(openList(context, 0));
		row(page, "Onion").findViewById(R.id.itemCheckBox).performClick();
		idle();
		assertEquals("2", column("select count(*) from gk_shopping_list_item where checked = 'Y' and item_id = " + ONION));

		android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("autoCheckOffMultipleLists", false).commit();
		page = page(openList(context, 0));
		row(page, "Eggs").findViewById(R.id.itemCheckBox).performClick();
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Groceries Hardware", page.listNames[0] + " " + page.listNames[1]);
		assertTrue(page.selections[0] && !page.selections[1]);
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Y", listItem("checked", EGGS));
		assertEquals("N", column("select checked from gk_shopping_list_item where _id = " + other + " and item_id = " + EGGS));
	}

	@Test
	public void favouritesButtonOpensTheListsFavourites() throws Exception {
		ShoppingListMainActivity activity = openList(context, 0);
		tap(activity, page(activity).getView().findViewById(R.id.favImageView));
		Intent favs = shadowOf(activity).getNextStartedActivity();
		assertEquals(FavViewActivity.class.getName(), favs.getComponent().getClassName());
		assertEquals(1L, favs.getLongExtra("listId", 0));
	}
}
