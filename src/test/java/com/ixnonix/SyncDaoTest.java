package com.ixnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnonix.model.ShoppingListEditVO;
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

	private static long count(String sql) {
		return DatabaseUtils.longForQuery(DatabaseManager.database, sql, null);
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

	private long newList(String name) {
		ShoppingListEditVO list = new ShoppingListEditVO();
		list.setName(name);
		list.setHasPhoto("N");
		list.setHasPhotoLocally("N");
		return lists.createShoppingList(context, list);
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
	public void theFullExportCarriesEveryListAndRecipe() {
		lists.addItemToCart(ONION, 1L, false);
		JsonObject json = sync.extractFullSyncDataAsJson(context);

		assertNotNull(json);
		assertTrue(json.toString(), has(json, "lists", "name", "Groceries"));
		assertTrue(has(json, "listItems", "itemId", Long.toString(ONION)));
		assertEquals(6, json.getAsJsonArray("recipes").size());
	}

	@Test
	public void changesExportedFromOneDatabaseAppearWhenMergedIntoAnother() throws Exception {
		long list = newList("Hardware");
		lists.addItemToCart(ONION, list, false);
		lists.updateListItemQuantity(list, ONION, 3f, false);
		long tag = lists.saveListItemTag("Top shelf");
		String payload = sync.extractSyncDataAsJson(context).toString();

		DatabaseManager.closeDatabase();
		context.deleteDatabase("GKDB");
		context = TestSupport.freshDatabase();
		assertEquals(0, count("select count(*) from gk_shopping_list where _id = " + list));

		SyncTransferObject received = new Gson().fromJson(payload, SyncTransferObject.class);
		DatabaseManager.getRecipeDao(context).mergeSyncData(context, received, false);

		assertEquals("Hardware", DatabaseUtils.stringForQuery(DatabaseManager.database,
				"select name from gk_shopping_list where _id = " + list, null));
		assertEquals(3, count("select quantity from gk_shopping_list_item where deleted = 'N' and _id = " + list + " and item_id = " + ONION));
		assertEquals("Top shelf", DatabaseUtils.stringForQuery(DatabaseManager.database,
				"select name from gk_list_item_tag where _id = " + tag, null));
	}
}
