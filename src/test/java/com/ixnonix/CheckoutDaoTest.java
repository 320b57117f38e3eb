package com.ixnonix;

import static com.ixnonix.TestSupport.count;
import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;

import com.ixnonix.model.CheckoutSummary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

/**
 * An edit of a saved checkout, as the checkout screen reopened from the history saves it
 * (updateCheckoutDetails over the row addCheckoutDetails wrote).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutDaoTest {

	private ShoppingListDao lists;
	private CheckoutSummary summary;
	private long checkoutId;

	@Before
	public void checkOut() throws Exception {
		lists = DatabaseManager.getCategoryDao(TestSupport.freshDatabase());
		summary = new CheckoutSummary();
		summary.setShoppingListId(1L);
		summary.setShoppingListName("Groceries");
		summary.setDateShopped("Mar-05-2025");
		summary.setTimeShopped("6:30pm");
		summary.setTotalItems(2);
		summary.setTotal(12.5f);
		summary.setHasPhoto("N");
		summary.setHasPhotoLocally("N");
		checkoutId = lists.addCheckoutDetails(summary);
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
}
