package com.ixnonix;

import static com.ixnonix.ShoppingListTest.EGGS;
import static com.ixnonix.ShoppingListTest.ONION;
import static com.ixnonix.ShoppingListTest.listItem;
import static com.ixnonix.ShoppingListTest.openList;
import static com.ixnonix.ShoppingListTest.page;
import static com.ixnonix.TestSupport.actionBarItem;
import static com.ixnonix.TestSupport.column;
import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.ixnonix.model.CheckoutSummary;
import com.ixnonix.model.HistoryVO;
import com.ixnonix.model.PantryVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ShoppingListDao;

/**
 * Checkout of the checked items (totals, taxes, savings, saving the receipt into history) and the
 * history screen (the checkouts with their items, favourites, removing, putting back on the list,
 * undoing a checkout), with the coupon and tax rules the totals rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	private Context context;
	private ShoppingListDao dao;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		dao = DatabaseManager.getCategoryDao(context);
		dao.addItemToCartWithQuantity(ONION, 2f, 4, 1L, false);
		dao.addItemToCartWithQuantity(EGGS, 1f, 4, 1L, false);
		dao.setListPrice(1L, ONION, 2f);
		dao.setListPrice(1L, EGGS, 3f);
	}

	private static ShadowActivity.IntentForResult checkout(ShoppingListMainActivity activity) {
		ShoppingListFragment page = page(activity);
		// As a touch on a drawn pixel of the button does before the click.
		page.touchedCheckoutButton = true;
		page.getView().findViewById(R.id.checkoutImageView).performClick();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void checkoutSavesTheCartIntoHistoryAndUndoPutsItBack() throws Exception {
		DatabaseManager.database.execSQL("update gk_shopping_list_item set taxable = 'Y', tax_rate = 10 where item_id = " + ONION);
		dao.toggleChecked(ONION, 1L);
		ShoppingListMainActivity list = openList(context, 0);
		ShadowActivity.IntentForResult start = checkout(list);
		assertEquals(CheckoutActivity.class.getName(), start.intent.getComponent().getClassName());

		CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, start.intent).setup().get();
		idle();
		String receipt = TestSupport.screenText(checkout);
		assertTrue(receipt, receipt.contains("GROCERIES") && receipt.contains("Onion") && receipt.contains("4.00") && receipt.contains("0.40") && receipt.contains("4.40"));
		actionBarItem(checkout, Menu.FIRST + 3);
		assertTrue(checkout.isFinishing());
		assertEquals("4.4", column("select round(total, 2) from gk_checkout where shopping_list_id = 1"));
		assertEquals(2f, Float.parseFloat(column("select quantity from gk_list_history where _id = 1 and item_id = " + ONION)), 0f);
		assertEquals(null, listItem("item_id", ONION));
		assertEquals(2f, Float.parseFloat(column("select qty_in_stock from gk_pantry_item where item_id = " + ONION)), 0f);

		shadowOf(list).receiveResult(start.intent, Activity.RESULT_OK, null);
		idle();
		String screen = TestSupport.screenText(list);
		assertTrue(screen, screen.contains("Eggs") && !screen.contains("Onion"));

		page(list).getView().findViewById(R.id.historyImageView).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(HistoryViewActivity.class.getName(), open.getComponent().getClassName());
		HistoryViewActivity history = Robolectric.buildActivity(HistoryViewActivity.class, open).setup().get();
		idle();
		screen = TestSupport.screenText(history);
		assertTrue(screen, screen.contains("Onion") && screen.contains("4.40"));

		historyRow(history, true, null).findViewById(R.id.viewDetailsImageView).performClick();
		Intent again = shadowOf(history).getNextStartedActivity();
		assertEquals(4.4f, ((CheckoutSummary) again.getSerializableExtra("CheckoutSummary")).getTotal(), 0.001f);
		CheckoutActivity saved = Robolectric.buildActivity(CheckoutActivity.class, again).setup().get();
		receipt = TestSupport.screenText(saved);
		assertTrue(receipt, receipt.contains("Onion\n4.40"));
		actionBarItem(saved, Menu.FIRST + 3);
		assertTrue(saved.isFinishing());
		assertEquals("1", column("select count(*) from gk_checkout"));

		historyRow(history, true, null).findViewById(R.id.overflowButton).performClick();
		TestSupport.popup(R.id.menu_undo_checkout);
		assertEquals("N", listItem("deleted", ONION));
		assertEquals("Y", column("select deleted from gk_checkout where shopping_list_id = 1"));
		assertTrue(history.shoppingLists.isEmpty());
	}

	@Test
	public void checkoutLeavesTheItemOnAnotherListAndStocksTheChosenPantryOnce() throws Exception {
		long hardware = TestSupport.newList("Hardware");
		dao.addItemToCartWithQuantity(ONION, 1f, 4, hardware, false);
		dao.toggleChecked(ONION, hardware);
		// onion was kept in two pantries and taken out of both
		DatabaseManager.database.execSQL("insert into gk_pantry (_id, name, is_default, deleted) values (2, 'Fridge', 'N', 'N')");
		ItemDao items = DatabaseManager.getShoppingDao(context);
		for (long pantry = 1; pantry <= 2; pantry++) {
			PantryVO stock = new PantryVO();
			stock.setPantryId(pantry);
			stock.setItemId(ONION);
			stock.setQuantityInPantry(1);
			items.savePantryItem(stock, false);
		}
		items.markItemAsPantry(ONION);
		items.deletePantryItem(ONION, 1L, false);
		items.deletePantryItem(ONION, 2L, false);
		dao.toggleChecked(ONION, 1L);

		ShoppingListMainActivity list = openList(context, 0);
		TestSupport.tap(list, page(list).getView().findViewById(R.id.checkoutImageView));
		CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		idle();
		actionBarItem(checkout, Menu.FIRST + 3);
		assertTrue(checkout.isFinishing());
		assertEquals(null, listItem("item_id", ONION));
		assertEquals("still on the other list", "N", column("select deleted from gk_shopping_list_item where _id = " + hardware + " and item_id = " + ONION));
		assertEquals("the 2 bought go to the default pantry only", "1:2.0", column("select group_concat(_id || ':' || qty_in_stock) from gk_pantry_item where deleted = 'N' and item_id = " + ONION));
	}

	private static View historyRow(HistoryViewActivity history, boolean header, String name) {
		for (int i = 0; i < history.shoppingLists.size(); i++) {
			HistoryVO vo = history.shoppingLists.get(i);
			if (vo.isHeaderElement() == header && (name == null || name.equals(vo.getItemName()))) {
				return history.getListView().getChildAt(i - history.getListView().getFirstVisiblePosition());
			}
		}
		throw new AssertionError("no such history row");
	}

	@Test
	public void historyEditModeKeepsFavouritesPutsBackAndRemovesItems() throws Exception {
		dao.checkAll(1L);
		ShoppingListMainActivity list = openList(context, 0);
		CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, checkout(list).intent).setup().get();
		actionBarItem(checkout, Menu.FIRST + 3);

		Intent open = new Intent(context, HistoryViewActivity.class).putExtra("listId", 1L).putExtra("listName", "Groceries");
		HistoryViewActivity history = Robolectric.buildActivity(HistoryViewActivity.class, open).setup().get();
		idle();
		historyRow(history, false, "Onion").findViewById(R.id.inListView).performClick();
		idle();
		assertEquals("N", listItem("deleted", ONION));

		historyRow(history, false, "Onion").findViewById(R.id.menuButton).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_edit_history));
		Intent edit = shadowOf(history).getNextStartedActivity();
		assertEquals(EditItemActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("history", edit.getStringExtra("from"));

		actionBarItem(history, 1);
		assertTrue(history.editMode);
		historyRow(history, false, "Onion").findViewById(R.id.itemFavoriteView).performClick();
		idle();
		assertEquals("1", column("select count(*) from gk_list_fav where deleted = 'N' and _id = 1 and item_id = " + ONION));
		historyRow(history, false, "Eggs").findViewById(R.id.deleteHistoryItemView).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals("Y", column("select deleted from gk_list_history where item_id = " + EGGS));
		String screen = TestSupport.screenText(history);
		assertTrue(screen, !screen.contains("Eggs"));
	}

	@Test
	public void checkoutNeedsACheckedItemAndReceiptExtrasArePremium() throws Exception {
		ShoppingListMainActivity list = openList(context, 0);
		assertEquals(null, checkout(list));
		idle();
		assertNotNull(list.getSupportFragmentManager().findFragmentByTag("FragmentSingleButtonDialog"));

		dao.toggleChecked(EGGS, 1L);
		ShoppingListMainActivity again = openList(context, 0);
		CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, checkout(again).intent).setup().get();
		shadowOf(checkout).clearNextStartedActivities();
		actionBarItem(checkout, Menu.FIRST);
		assertTrue(ShoppingListTest.upgradeShown(checkout));
		assertEquals(null, shadowOf(checkout).getNextStartedActivity());

		// Once paid, the receipt photo is kept where the app reads it.
		unnamed.BillingHelper.answerPaidForTest("com.ixnonix.freeapp.iab.gkpowerpack");
		checkout.getSupportFragmentManager().findFragmentByTag("gkPowerPackDialogFragment").getView().findViewById(R.id.powerPackUpgradeButton).performClick();
		unnamed.BillingHelper.answerPaidForTest(null);
		actionBarItem(checkout, Menu.FIRST);
		PantryItemsTest.takePhoto(checkout);
		assertTrue(TestSupport.waitFor(() -> checkout.attachPhotoButton.isShown()));
		assertTrue(new java.io.File(unnamed.Utility.getImageDirectoryPath(context) + checkout.cs.getReceiptPhotoLocation()).length() > 0);
	}

	/** The totals a checkout carries, for one checked row of 2 at 3.00 with the given coupon and tax. */
	private CheckoutSummary totals(ShoppingListMainActivity[] hold, String coupon, int type, float value, float tax, String taxFirst) throws Exception {
		DatabaseManager.database.execSQL("update gk_shopping_list_item set checked = 'Y', quantity = 2, unit_price = 3, coupon = ?, coupon_type_id = ?, coupon_type_value = ?,"
				+ " taxable = ?, tax_rate = ?, coupon_tax_befr_disc = ? where _id = 1 and item_id = " + EGGS,
				new Object[] {coupon, type, value, tax > 0 ? "Y" : "N", tax, taxFirst});
		hold[0] = openList(context, 0);
		return (CheckoutSummary) checkout(hold[0]).intent.getSerializableExtra("CheckoutSummary");
	}

	@Test
	public void totalsFollowTheCouponAndTaxRules() throws Exception {
		dao.removeFromCart(ONION, 1L);
		ShoppingListMainActivity[] hold = new ShoppingListMainActivity[1];
		CheckoutSummary plain = totals(hold, "N", 0, 0, 10, "N");
		assertEquals(6.6f, plain.getTotal(), 0.001f);
		assertEquals(0.6f, plain.getTaxes(), 0.001f);
		assertEquals(6f, plain.getSubTotal(), 0.001f);

		CheckoutSummary percentTaxFirst = totals(hold, "Y", 1, 20, 10, "Y");
		assertEquals(5.28f, percentTaxFirst.getTotal(), 0.001f);
		assertEquals(1.32f, percentTaxFirst.getSavings(), 0.001f);
		CheckoutSummary percentDiscountFirst = totals(hold, "Y", 1, 20, 10, "N");
		assertEquals(5.28f, percentDiscountFirst.getTotal(), 0.001f);
		assertEquals(1.2f, percentDiscountFirst.getSavings(), 0.001f);

		assertEquals(5f, totals(hold, "Y", 2, 1, 0, "N").getTotal(), 0.001f);
		assertEquals(0f, totals(hold, "Y", 2, 4, 0, "N").getTotal(), 0.001f);
		assertEquals(5f, totals(hold, "Y", 3, 0.5f, 0, "N").getTotal(), 0.001f);
		CheckoutSummary sale = totals(hold, "Y", 4, 2, 0, "N");
		assertEquals(4f, sale.getTotal(), 0.001f);
		assertEquals(2f, sale.getSavings(), 0.001f);
		CheckoutSummary buyOneGetOne = totals(hold, "Y", 5, 1, 0, "N");
		assertEquals(3f, buyOneGetOne.getTotal(), 0.001f);
		assertEquals(3f, buyOneGetOne.getSavings(), 0.001f);
		String screen = TestSupport.screenText(hold[0]);
		assertTrue(screen, screen.contains("3.00\n3.00"));
	}

	@Test
	public void aCheckoutReopenedFromHistoryKeepsItsCouponAndTaxTotals() throws Exception {
		dao.removeFromCart(ONION, 1L);
		ShoppingListMainActivity[] hold = new ShoppingListMainActivity[1];
		CheckoutSummary atCheckout = totals(hold, "Y", 1, 20, 10, "Y");
		ShadowActivity.IntentForResult start = checkout(hold[0]);
		CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, start.intent).setup().get();
		actionBarItem(checkout, Menu.FIRST + 3);

		Intent open = new Intent(context, HistoryViewActivity.class).putExtra("listId", 1L).putExtra("listName", "Groceries");
		HistoryViewActivity history = Robolectric.buildActivity(HistoryViewActivity.class, open).setup().get();
		idle();
		historyRow(history, true, null).findViewById(R.id.viewDetailsImageView).performClick();
		CheckoutSummary reopened = (CheckoutSummary) shadowOf(history).getNextStartedActivity().getSerializableExtra("CheckoutSummary");
		assertEquals(atCheckout.getTotal(), reopened.getTotal(), 0.001f);
		assertEquals(atCheckout.getSavings(), reopened.getSavings(), 0.001f);
		assertEquals(atCheckout.getTaxes(), reopened.getTaxes(), 0.001f);
		assertEquals(atCheckout.getSubTotal(), reopened.getSubTotal(), 0.001f);
	}
}
