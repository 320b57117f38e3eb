package com.ixnonix;

import static com.ixnonix.TestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixnonix.model.CartVO;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.PantryListVO;
import com.ixnonix.model.PantryVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseManager;
import unnamed.ItemDao;
import unnamed.ShoppingListDao;
import unnamed.TimedText;

/**
 * The list rules the list, aisle-tag and pantry screens rest on, each called on the
 * DAOs the app gets from DatabaseManager, and read back as the screens read them.
 */
@RunWith(RobolectricTestRunner.class)
public class ListDaoTest {

	private static final long LIST = 1L;
	private static final long ONION = 34497L;

	private Context context;
	private ShoppingListDao lists;
	private ItemDao items;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		lists = DatabaseManager.getCategoryDao(context);
		items = DatabaseManager.getShoppingDao(context);
	}

	/** The live row of an item on the list screen, or null. */
	private CartVO onList(long listId, long itemId) {
		for (CartVO row : lists.getCartContents(listId, "ItemName", false)) {
			if (!row.isHeaderElement() && row.getItemId() == itemId) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void aRemovedItemAddedAgainComesBackUnchecked() {
		lists.addItemToCart(ONION, LIST, false);
		lists.toggleChecked(ONION, LIST);
		lists.removeFromCart(ONION, LIST);
		assertNull(onList(LIST, ONION));

		lists.addItemToCart(ONION, LIST, false);
		assertEquals("N", onList(LIST, ONION).getChecked());
		assertEquals(1, count("select count(*) from gk_shopping_list_item where _id = 1 and item_id = " + ONION));
	}

	@Test
	public void scanningAddsThenRaisesTheQuantityAndUnchecksACheckedItem() {
		DatabaseManager.database.execSQL("update gk_item set barcode_value = '0123', barcode_type = 'UPC_A' where _id = " + ONION);
		lists.addToCartOrIncrQty(items.findItemByBarcode("0123", LIST), LIST, false);
		assertEquals(1f, onList(LIST, ONION).getQuantity(), 0f);
		lists.addToCartOrIncrQty(items.findItemByBarcode("0123", LIST), LIST, false);
		assertEquals(2f, onList(LIST, ONION).getQuantity(), 0f);

		assertEquals("Y", lists.checkOffItem(items.findItemByBarcode("0123", LIST), LIST));
		assertEquals("Y", onList(LIST, ONION).getChecked());
		lists.addToCartOrIncrQty(items.findItemByBarcode("0123", LIST), LIST, false);
		assertEquals("N", onList(LIST, ONION).getChecked());
		assertEquals(2f, onList(LIST, ONION).getQuantity(), 0f);
	}

	@Test
	public void deletingTheDefaultListMakesAnotherOneTheDefault() {
		long second = TestSupport.newList("Hardware");
		assertEquals(LIST, DatabaseManager.getGroceryDao(context).getDefaultList().get("listId"));

		assertTrue(lists.deleteShoppingList(LIST));
		assertEquals(second, DatabaseManager.getGroceryDao(context).getDefaultList().get("listId"));
		assertEquals(second, count("select default_list_id from gk_app"));
	}

	@Test
	public void anAisleTagIsSavedOnceAndAssignedToAListItem() {
		lists.addItemToCart(ONION, LIST, false);
		long tag = lists.saveListItemTag("Aisle 20");
		assertTrue(tag > 0);
		assertEquals(-1, lists.saveListItemTag(" aisle 20 "));

		lists.assignAisleTagForItem(ONION, LIST, tag);
		assertEquals(tag, onList(LIST, ONION).getListItemTag());
		assertEquals(20, count("select int_value from gk_list_item_tag where _id = " + tag));
		boolean listed = false;
		for (TimedText t : lists.getListTags()) {
			listed |= t.timestamp == tag && t.text.equals("Aisle 20");
		}
		assertTrue(listed);
	}

	@Test
	public void nextSequenceIsOnePastEachStoredCounterAndANewItemTakesIt() {
		DatabaseManager.database.execSQL("update gk_id set item_id_user_seq = 100, list_id_user_seq = 200, recipe_id_user_seq = 300, reward_id_user_seq = 400, checkout_id_user_seq = 500");
		assertEquals(101, lists.getNextSequence("item"));
		assertEquals(201, lists.getNextSequence("list"));
		assertEquals(301, lists.getNextSequence("recipe"));
		assertEquals(401, lists.getNextSequence("reward"));
		assertEquals(501, lists.getNextSequence("checkout"));

		// a new item takes the id the edit screen named its photo after, and moves the counter on
		EditItemVO item = new EditItemVO();
		item.setItemName("Lamp oil");
		item.setCategoryId(24L);
		assertEquals(101, items.addItem(item));
		assertEquals(102, lists.getNextSequence("item"));
	}

	@Test
	public void addingToAListTakesOneFromPantryStockWhenAutoSubtractIsOn() {
		PantryVO stock = new PantryVO();
		stock.setPantryId(lists.getDefaultPantry());
		stock.setItemId(ONION);
		stock.setQuantityInPantry(2f);
		items.savePantryItem(stock, true);
		assertEquals(2f, items.getPantryItem(ONION).getQuantityInPantry(), 0f);

		lists.addItemToCart(ONION, LIST, true);
		assertEquals(1f, items.getPantryItem(ONION).getQuantityInPantry(), 0f);
	}

	@Test
	public void pantryStockRisesAndFallsButNotBelowZero() {
		lists.addItemToCart(ONION, LIST, false);
		lists.toggleChecked(ONION, LIST);
		lists.clearCheckedItems(LIST, context);
		long pantry = lists.getDefaultPantry();

		lists.incrementPantryQty(ONION, pantry);
		assertEquals(2f, items.getPantryItem(ONION).getQuantityInPantry(), 0f);
		lists.decrementPantryQty(ONION, pantry);
		lists.decrementPantryQty(ONION, pantry);
		lists.decrementPantryQty(ONION, pantry);
		assertEquals(0f, items.getPantryItem(ONION).getQuantityInPantry(), 0f);
	}

	@Test
	public void pantryTargetListsAreSavedAndAnUntargetedListLosesTheItem() {
		long second = TestSupport.newList("Hardware");
		lists.addItemToCart(ONION, LIST, false);
		lists.addItemToCart(ONION, second, false);
		assertNotNull(lists.getItemMultiplePantryTargetLists(ONION));

		List<PantryListVO> targets = new ArrayList<PantryListVO>();
		for (PantryListVO list : lists.getItemMultiplePantryTargetLists(ONION)) {
			list.setItemTargetsThisList(list.getListId() == LIST ? "Y" : "N");
			targets.add(list);
		}
		lists.updatePantryTargetLists(ONION, targets);

		assertNull(lists.getItemMultiplePantryTargetLists(ONION));
		assertNull(onList(second, ONION));
		assertNotNull(onList(LIST, ONION));
	}
}
