package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ixnonix.model.CheckoutSummary;
import com.ixnonix.model.HistoryVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

/**
 * A checkout as the checkout screen saves it (addCheckoutDetails, then saveListHistory; an edit
 * of a saved checkout goes through updateCheckoutDetails), the history it leaves, and the
 * history screen's undo.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutDaoTest {

	private static final long LIST = 1L;
	private static final long ONION = 34497L;
	private static final long EGGS = 34716L;
	private static final long SPAGHETTI = 36127L;

	private Context context;
	private ShoppingListDao lists;
	private CheckoutSummary summary;
	private long checkoutId;

	@Before
	public void checkOutTwoOfThreeItems() throws Exception {
		context = TestSupport.freshDatabase();
		lists = DatabaseManager.getCategoryDao(context);
		DatabaseManager.database.execSQL("update gk_id set checkout_id_user_seq = 41");
		lists.addItemToCart(ONION, LIST, false);
		lists.updateListItemQuantity(LIST, ONION, 2f, false);
		lists.addItemToCart(EGGS, LIST, false);
		lists.addItemToCart(SPAGHETTI, LIST, false);
		lists.toggleChecked(ONION, LIST);
		lists.toggleChecked(EGGS, LIST);

		summary = new CheckoutSummary();
		summary.setShoppingListId(LIST);
		summary.setShoppingListName("Groceries");
		summary.setDateShopped("Mar-05-2025");
		summary.setTimeShopped("6:30pm");
		summary.setTotalItems(2);
		summary.setTotal(12.5f);
		summary.setHasPhoto("N");
		summary.setHasPhotoLocally("N");
		checkoutId = lists.addCheckoutDetails(summary);
		lists.saveListHistory(checkoutId, LIST, context);
	}

	private static long count(String sql) {
		return DatabaseUtils.longForQuery(DatabaseManager.database, sql, null);
	}

	private List<HistoryVO> historyItems() {
		// null is how the DAO says "no history" (the history screen shows it as empty)
		List<HistoryVO> rows = new ArrayList<HistoryVO>();
		List<HistoryVO> contents = lists.getHistoryContents(LIST);
		for (HistoryVO row : contents == null ? new ArrayList<HistoryVO>() : contents) {
			if (!row.isHeaderElement()) {
				rows.add(row);
			}
		}
		return rows;
	}

	@Test
	public void checkoutTakesTheNextIdAndMovesTheCheckedItemsToHistory() {
		assertEquals(42, checkoutId);
		assertEquals(42, count("select checkout_id_user_seq from gk_id"));
		assertEquals(1, lists.getCartCount(LIST));

		List<HistoryVO> history = historyItems();
		assertEquals(2, history.size());
		for (HistoryVO row : history) {
			assertEquals(checkoutId, row.getCheckoutId());
			if (row.getItemId() == ONION) {
				assertEquals(2f, row.getQuantity(), 0f);
			}
		}
		assertTrue(count("select count(*) from gk_sync_data where object_type = 'listhistory'") >= 2);
	}

	@Test
	public void anEditedCheckoutKeepsItsNewTotals() {
		summary.setCheckoutId(checkoutId);
		summary.setTotal(20f);
		summary.setReceiptBarcode("9876");
		lists.updateCheckoutDetails(summary);

		assertEquals(20, count("select total from gk_checkout where _id = " + checkoutId));
		assertEquals("9876", DatabaseUtils.stringForQuery(DatabaseManager.database,
				"select receipt_barcode from gk_checkout where _id = " + checkoutId, null));
	}

	@Test
	public void undoingACheckoutPutsItsItemsBackAndDropsItsHistory() {
		lists.undoCheckout(LIST, checkoutId);

		assertEquals(3, lists.getCartCount(LIST));
		assertEquals(0, historyItems().size());
		assertEquals("Y", DatabaseUtils.stringForQuery(DatabaseManager.database,
				"select deleted from gk_checkout where _id = " + checkoutId, null));
	}
}
