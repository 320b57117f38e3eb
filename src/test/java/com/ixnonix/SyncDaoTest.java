package com.ixnonix;

import static com.ixnonix.TestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnonix.model.CheckoutSummary;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.RecipeItemVO;
import com.ixnonix.model.RecipeVO;
import com.ixnonix.model.SyncAccountLocal;
import com.ixnonix.model.SyncTransferObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;
import unnamed.SyncDao;

/**
 * The sync payloads SyncManagerService posts (extractSyncDataAsJson for new changes,
 * extractFullSyncDataAsJson for everything) and the merge of a payload the server hands back,
 * read as HttpClient reads it (gson into SyncTransferObject).
 */
@RunWith(RobolectricTestRunner.class)
public class SyncDaoTest {

	private static final long ONION = 34497L;

	private Context context;
	private ShoppingListDao lists;
	private SyncDao sync;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
		lists = DatabaseManager.getCategoryDao(context);
		sync = DatabaseManager.getRecipeDao(context);
		SyncAccountLocal account = new SyncAccountLocal();
		account.setName("Ann");
		account.setEmail("ann@example.com");
		account.setGcmRegistrationId("registration-1");
		account.setAccountId(7L);
		account.setUserId(9L);
		sync.insertAccount(account);
		DatabaseManager.database.execSQL("delete from gk_sync_data");
	}

	private static boolean has(JsonObject json, String section, String field, String value) {
		if (json.get(section) == null) {
			return false;
		}
		for (JsonElement row : json.getAsJsonArray(section)) {
			JsonElement v = row.getAsJsonObject().get(field);
			if (v != null && v.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theIncrementalExportCarriesOnlyTheQueuedChangesOnce() {
		lists.addItemToCart(ONION, 1L, false);
		JsonObject json = sync.extractSyncDataAsJson(context);

		assertNotNull(json);
		assertTrue(json.toString(), has(json, "listItems", "itemId", Long.toString(ONION)));
		assertNull(json.get("recipes"));
		assertEquals(9, json.get("userId").getAsLong());
		assertEquals(0, count("select count(*) from gk_sync_data where fetched = 'N'"));

		sync.deleteFetchedSyncItems();
		assertNull(sync.extractSyncDataAsJson(context));
	}

	@Test
	public void theFullExportCarriesEveryListAndRecipeAndRestoresThemElsewhere() throws Exception {
		long list = TestSupport.newList("Hardware");
		lists.addItemToCart(ONION, list, false);
		JsonObject json = sync.extractFullSyncDataAsJson(context);

		assertNotNull(json);
		assertTrue(json.toString(), has(json, "lists", "name", "Groceries"));
		assertTrue(has(json, "listItems", "itemId", Long.toString(ONION)));
		assertEquals(6, json.getAsJsonArray("recipes").size());

		// the full pull: a fresh database takes the whole payload
		DatabaseManager.closeDatabase();
		context.deleteDatabase("GKDB");
		context = TestSupport.freshDatabase();
		DatabaseManager.getRecipeDao(context).mergeSyncData(context, new Gson().fromJson(json.toString(), SyncTransferObject.class), true);
		assertEquals(1, count("select count(*) from gk_shopping_list_item where deleted = 'N' and _id = " + list + " and item_id = " + ONION));
		assertEquals(6, count("select count(*) from gk_recipe"));
	}

	@Test
	public void changesExportedFromOneDatabaseAppearWhenMergedIntoAnother() throws Exception {
		long list = TestSupport.newList("Hardware");
		lists.addItemToCart(ONION, list, false);
		lists.updateListItemQuantity(list, ONION, 3f, false);
		long tag = lists.saveListItemTag("Top shelf");
		EditItemVO custom = new EditItemVO();
		custom.setItemName("Lamp oil");
		custom.setCategoryId(24L);
		long item = DatabaseManager.getShoppingDao(context).addItem(custom);
		lists.addItemToCart(item, 1L, false);
		lists.addItemToCart(ONION, 1L, false);
		lists.addToFavs(1L, ONION);
		lists.toggleChecked(ONION, 1L);
		CheckoutSummary summary = new CheckoutSummary();
		summary.setShoppingListId(1L);
		summary.setDateShopped("Mar-05-2025");
		summary.setTimeShopped("6:30pm");
		summary.setTotal(4f);
		summary.setHasPhoto("N");
		summary.setHasPhotoLocally("N");
		long checkout = lists.addCheckoutDetails(summary);
		lists.saveListHistory(checkout, 1L, context);
		RecipeVO recipe = new RecipeVO();
		recipe.setRecipeName("Soup");
		long recipeId = lists.addRecipe(recipe);
		RecipeItemVO ingredient = new RecipeItemVO();
		ingredient.setRecipeId(recipeId);
		ingredient.setItemId(ONION);
		ingredient.setIngrQty(2f);
		lists.addRecipeItem(ingredient);
		String payload = sync.extractSyncDataAsJson(context).toString();

		DatabaseManager.closeDatabase();
		context.deleteDatabase("GKDB");
		context = TestSupport.freshDatabase();
		assertEquals(0, count("select count(*) from gk_shopping_list where _id = " + list));
		DatabaseManager.getRecipeDao(context).mergeSyncData(context, new Gson().fromJson(payload, SyncTransferObject.class), false);

		assertEquals("Hardware", DatabaseUtils.stringForQuery(DatabaseManager.database, "select name from gk_shopping_list where _id = " + list, null));
		assertEquals(3, count("select quantity from gk_shopping_list_item where deleted = 'N' and _id = " + list + " and item_id = " + ONION));
		assertEquals("Top shelf", DatabaseUtils.stringForQuery(DatabaseManager.database, "select name from gk_list_item_tag where _id = " + tag, null));

		assertEquals("Lamp oil", DatabaseUtils.stringForQuery(DatabaseManager.database, "select name from gk_item where _id = " + item, null));
		assertEquals(1, count("select count(*) from gk_shopping_list_item where deleted = 'N' and _id = 1 and item_id = " + item));
		assertEquals(1, count("select count(*) from gk_list_fav where deleted = 'N' and _id = 1 and item_id = " + ONION));
		assertEquals(1, count("select count(*) from gk_checkout where _id = " + checkout));
		assertEquals(1, count("select count(*) from gk_list_history where checkout_id = " + checkout + " and item_id = " + ONION));
		assertEquals(1, count("select qty_in_stock from gk_pantry_item where item_id = " + ONION));
		assertEquals("Soup", DatabaseUtils.stringForQuery(DatabaseManager.database, "select name from gk_recipe where _id = " + recipeId, null));
		assertEquals(2, count("select ingr_qty from gk_recipe_item where _id = " + recipeId + " and item_id = " + ONION));
	}
}
