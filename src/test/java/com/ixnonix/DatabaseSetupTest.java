package com.ixnonix;

import static com.ixnonix.TestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ixnonix.model.CartVO;
import com.ixnonix.model.CoreBackupData;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.RecipeItemVO;
import com.ixnonix.model.SettingsVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DatabaseManager;
import unnamed.ShoppingListDao;

/**
 * The database the app starts on: the first install copies the gk asset and sets it up, and a
 * later start picks the upgrade path by the version stored in gk_app (the app's start,
 * DatabaseManager.initialize, is run again over a database set back to an older version).
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseSetupTest {

	private Context context;

	@Before
	public void setUp() throws Exception {
		context = TestSupport.freshDatabase();
	}

	private static String text(String sql) {
		return DatabaseUtils.stringForQuery(DatabaseManager.database, sql, null);
	}

	/** The app's next start, over the database as the test left it. */
	private void restart() throws Exception {
		DatabaseManager.closeDatabase();
		context = TestSupport.freshDatabase();
	}

	@Test
	public void firstInstallSetsUpTheAssetCopy() {
		assertEquals("7.33", text("select version from gk_app"));
		assertEquals(1, count("select count(*) from gk_id"));
		long itemSeq = count("select item_id_user_seq from gk_id");
		assertTrue(itemSeq > 0);
		assertEquals(itemSeq + 25000, count("select category_id_user_seq from gk_id"));
		assertEquals("$", text("select unicode from gk_currency where price_cd = 'USD'"));
		assertEquals("£", text("select unicode from gk_currency where price_cd = 'GBP'"));
		assertEquals(68, count("select count(distinct _id) from gk_unit where _id between 1 and 68"));
		assertEquals(1, count("select count(*) from gk_category where _id = 24"));
		assertEquals(1, count("select count(*) from gk_pantry where is_default = 'Y'"));
		assertEquals(12, count("select int_value from gk_list_item_tag where name = 'Aisle 12'"));
		assertTrue(count("select count(*) from gk_search_criteria where search_tag like '%~1%'") > 0);
	}

	@Test
	public void firstInstallAddsThePromoRecipesWithTheirItems() {
		assertEquals(6, count("select count(*) from gk_recipe where _id between 1 and 6"));
		assertEquals(33, count("select count(*) from gk_recipe_item"));
		assertEquals(0, count("select count(*) from gk_recipe_item ri where not exists (select 1 from gk_recipe r where r._id = ri._id)"));
		assertEquals(0, count("select count(*) from gk_recipe_item ri where not exists (select 1 from gk_item i where i._id = ri.item_id)"));
		long shown = 0;
		for (RecipeItemVO item : DatabaseManager.getCategoryDao(context).getRecipeItemData(1L, "ItemName")) {
			if (item.getItemId() == 36967L) {
				shown++;
			}
		}
		assertEquals(1, shown);
	}

	@Test
	public void aStartOnTheSameVersionKeepsTheUsersData() throws Exception {
		DatabaseManager.database.execSQL("update gk_shopping_list set name = 'Weekly' where _id = 1");
		restart();
		assertEquals("Weekly", text("select name from gk_shopping_list where _id = 1"));
	}

	@Test
	public void aResetDatabaseServesTheListScreensAndSurvivesTheNextStart() throws Exception {
		// as the side menu's Reset App and the sync's Pull All do it
		CoreBackupData core = DatabaseManager.getShoppingDao(context).getAppCoreData();
		SettingsVO settings = DatabaseManager.getGroceryDao(context).getSettings();
		DatabaseManager.resetDatabase();
		DatabaseManager.getShoppingDao(context).restoreCoreAppData(core);
		DatabaseManager.getGroceryDao(context).saveSettings(settings);

		ShoppingListDao lists = DatabaseManager.getCategoryDao(context);
		lists.addItemToCart(34497L, 1L, false);
		boolean shown = false;
		for (CartVO row : lists.getCartContents(1L, "Tag", false)) {
			shown |= !row.isHeaderElement() && row.getItemId() == 34497L;
		}
		assertTrue(shown);
		long tag = lists.saveListItemTag("Aisle 30");
		assertEquals(30, count("select int_value from gk_list_item_tag where _id = " + tag));
		restart();

		assertEquals(1, count("select count(*) from gk_shopping_list_item where _id = 1 and item_id = 34497"));
	}

	@Test
	public void upgradeFrom7xAddsUnitsAisleTagsAndPromoRecipes() throws Exception {
		SQLiteDatabase db = DatabaseManager.database;
		db.execSQL("update gk_app set version = '7.2'");
		db.execSQL("update gk_id set list_id_user_seq = 5");
		db.execSQL("delete from gk_unit where _id >= 64");
		db.execSQL("delete from gk_recipe");
		db.execSQL("delete from gk_recipe_item");
		db.execSQL("delete from gk_sync_data");
		// a 7.x database has no int_value column and no aisle tags yet
		db.execSQL("drop table gk_list_item_tag");
		db.execSQL("create table gk_list_item_tag (_id INTEGER, name TEXT, deleted TEXT DEFAULT 'N')");
		restart();

		assertEquals("7.33", text("select version from gk_app"));
		assertEquals(5, count("select count(*) from gk_unit where _id between 64 and 68"));
		assertTrue(count("select list_id_user_seq from gk_id") > 30000);
		assertTrue(count("select count(*) from gk_sync_data where object_type = 'id'") > 0);
		assertEquals(12, count("select count(*) from gk_list_item_tag where name like 'Aisle %'"));
		assertEquals(7, count("select int_value from gk_list_item_tag where name = 'Aisle 7'"));
		assertEquals(6, count("select count(*) from gk_recipe"));
		assertEquals(33, count("select count(*) from gk_recipe_item"));
	}

	@Test
	public void upgradeFrom73MovesTheListSequenceOnly() throws Exception {
		DatabaseManager.database.execSQL("update gk_app set version = '7.3'");
		DatabaseManager.database.execSQL("update gk_id set list_id_user_seq = 5");
		DatabaseManager.database.execSQL("delete from gk_list_item_tag where _id = 3");
		restart();

		assertEquals("7.33", text("select version from gk_app"));
		assertTrue(count("select list_id_user_seq from gk_id") > 30000);
		assertEquals(0, count("select count(*) from gk_list_item_tag where _id = 3"));
	}

	@Test
	public void upgradeFrom6xKeepsTheUsersListsThroughBackupAndRestore() throws Exception {
		DatabaseManager.database.execSQL("update gk_id set item_id_user_seq = 40000");
		EditItemVO custom = new EditItemVO();
		custom.setItemName("Lamp oil");
		custom.setCategoryId(24L);
		DatabaseManager.getCategoryDao(context).addItemToCart(DatabaseManager.getShoppingDao(context).addItem(custom), 1L, false);
		DatabaseManager.getCategoryDao(context).addItemToCart(34497L, 1L, false);
		DatabaseManager.database.execSQL("update gk_shopping_list set name = 'Weekly' where _id = 1");
		DatabaseManager.database.execSQL("update gk_app set version = '6.1'");
		restart();

		assertEquals("7.33", text("select version from gk_app"));
		assertEquals("Weekly", text("select name from gk_shopping_list where _id = 1"));
		assertEquals(1, count("select count(*) from gk_shopping_list_item where _id = 1 and item_id = 34497 and deleted = 'N'"));
		// a custom item comes back under a new id, and the list follows it
		assertEquals(1, count("select count(*) from gk_shopping_list_item l, gk_item i where l._id = 1 and l.deleted = 'N' and i._id = l.item_id and i.name = 'Lamp oil'"));
	}

	@Test
	public void upgradeFrom6xKeepsAFractionalTaxRate() throws Exception {
		DatabaseManager.database.execSQL("update gk_app set taxable_rate = 8.25, version = '6.1'");
		restart();

		assertEquals("0,8.25", text("select taxable_rates from gk_app"));
	}

	@Test
	public void aDatabaseOlderThan5IsReplacedFromTheAsset() throws Exception {
		DatabaseManager.database.execSQL("update gk_shopping_list set name = 'Weekly' where _id = 1");
		DatabaseManager.database.execSQL("update gk_app set version = '4.2'");
		restart();

		assertEquals("7.33", text("select version from gk_app"));
		assertEquals("Groceries", text("select name from gk_shopping_list where _id = 1"));
	}
}
