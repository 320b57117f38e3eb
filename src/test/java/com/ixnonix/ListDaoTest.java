package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ixnonix.model.CartVO;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.FavVO;
import com.ixnonix.model.PantryListVO;
import com.ixnonix.model.PantryVO;
import com.ixnonix.model.ShoppingListEditVO;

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
 * The list rules the list, favourites, aisle-tag and pantry screens rest on, each called on the
 * DAOs the app gets from DatabaseManager, and read back as the screens read them.
 */
@RunWith(RobolectricTestRunner.class)
public class ListDaoTest {

	private static final long LIST = 1L;
	private static final long ONION = 34497L;
	private static final long EGGS = 34716L;

	private Context context;
	private ShoppingListDao lists;
	private ItemDao items;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		lists = DatabaseManager.getCategoryDao(context);
		items = DatabaseManager.getShoppingDao(context);
	}

	private static long count(String sql) {
		return DatabaseUtils.longForQuery(DatabaseManager.database, sql, null);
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

	private FavVO favourite(long itemId) {
		for (FavVO row : lists.getFavData(LIST, "ItemName")) {
			if (!row.isHeaderElement() && row.getItemId() == itemId) {
				return row;
			}
		}
		return null;
	}

	private long newList(String name) {
		ShoppingListEditVO list = new ShoppingListEditVO();
		list.setName(name);
		list.setHasPhoto("N");
		list.setHasPhotoLocally("N");
		return lists.createShoppingList(context, list);
	}

	@Test
	public void anItemAddedFromSearchIsOnTheListAndItsQuantityRises() {
		lists.addItemToCart(ONION, LIST, false);
		assertEquals(1f, onList(LIST, ONION).getQuantity(), 0f);
		assertEquals(1, lists.getCartCount(LIST));

		lists.updateListItemQuantity(LIST, ONION, 2f, false);
		assertEquals(2f, onList(LIST, ONION).getQuantity(), 0f);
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
	public void movingAnItemTakesItOffItsListAndCopyingKeepsBoth() {
		long second = newList("Hardware");
		lists.addItemToCart(ONION, LIST, false);
		lists.updateListItemQuantity(LIST, ONION, 3f, false);
		lists.addItemToCart(EGGS, LIST, false);

		assertTrue(lists.copyToList(ONION, LIST, second));
		assertEquals(3f, onList(second, ONION).getQuantity(), 0f);
		assertNotNull(onList(LIST, ONION));

		lists.moveItemToShoppingList(EGGS, LIST, second);
		assertNotNull(onList(second, EGGS));
		assertNull(onList(LIST, EGGS));
	}

	@Test
	public void deletingTheDefaultListMakesAnotherOneTheDefault() {
		long second = newList("Hardware");
		assertEquals(LIST, DatabaseManager.getGroceryDao(context).getDefaultList().get("listId"));

		assertTrue(lists.deleteShoppingList(LIST));
		assertEquals(second, DatabaseManager.getGroceryDao(context).getDefaultList().get("listId"));
		assertEquals(second, count("select default_list_id from gk_app"));
	}

	@Test
	public void checkingTogglesOneItemAndCheckAllChecksEveryItem() {
		lists.addItemToCart(ONION, LIST, false);
		lists.addItemToCart(EGGS, LIST, false);
		assertEquals("Y", lists.toggleChecked(ONION, LIST));
		assertEquals(1, lists.getCheckedCartCount(LIST));
		assertEquals("N", lists.toggleChecked(ONION, LIST));
		assertFalse(lists.anyCheckedInCart(LIST));

		lists.checkAll(LIST);
		assertEquals(2, lists.getCheckedCartCount(LIST));
		lists.unCheckAll(LIST);
		assertEquals(0, lists.getCheckedCartCount(LIST));
	}

	@Test
	public void clearingCheckedItemsMovesThemToThePantry() {
		lists.addItemToCart(ONION, LIST, false);
		lists.updateListItemQuantity(LIST, ONION, 3f, false);
		lists.addItemToCart(EGGS, LIST, false);
		lists.toggleChecked(ONION, LIST);

		assertTrue(lists.clearCheckedItems(LIST, context));
		assertNull(onList(LIST, ONION));
		assertNotNull(onList(LIST, EGGS));
		assertEquals(3f, items.getPantryItem(ONION).getQuantityInPantry(), 0f);
	}

	@Test
	public void aFavouriteGoesBackOnTheListWithItsQuantityAndCanBeRemoved() {
		lists.addItemToCart(ONION, LIST, false);
		lists.updateListItemQuantity(LIST, ONION, 3f, false);
		lists.addToFavs(LIST, ONION);
		lists.removeFromCart(ONION, LIST);
		FavVO fav = favourite(ONION);
		assertNotNull(fav);

		assertTrue(lists.addToListFromFavs(fav, false));
		assertEquals(3f, onList(LIST, ONION).getQuantity(), 0f);

		lists.removeFavItem(LIST, ONION);
		assertNull(favourite(ONION));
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
		long second = newList("Hardware");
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
