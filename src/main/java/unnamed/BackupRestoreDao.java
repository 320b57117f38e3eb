/*
 * Copies rows from the app's tables into a flat list of BackupDataHolder objects, each tagged with
 * a backup type string, and writes such a list back into the database. backupUserData runs eight
 * queries in a fixed order and returns the list, or null on any error. restoreUserData first sorts
 * holders by tag, then restores in an order that matters: app settings, id sequences, categories,
 * lists, items, merchants, recipes, list items, favourites and currency fixes. New ids given to
 * re-created categories and items are written into later holders before those holders are used.
 * Both methods share the handle passed to the constructor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnonix.model.BackupDataHolder;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.RecipeItemVO;
import com.ixnonix.model.RecipeVO;
import com.ixnonix.model.RewardCardVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs up the user's DB objects into a list of holders and restores them
 * from such a list.
 */
public final class BackupRestoreDao {

	/**
	 * Database associated with this object
	 */
	private SQLiteDatabase database = null;

	/**
	 * 
	 * The constructor to get SQLiteDatabase object associated with this object
	 * 
	 * @param db the database to back up from and restore into
	 */
	public BackupRestoreDao(final SQLiteDatabase db) {
		// Every query, statement and transaction of this class runs on this one handle for the
		// object's lifetime, except the favourite step of restore, which goes through the database
		// field of the ShoppingListDao.
		database = db;
	}

	/**
	 * Backup the User Data
	 * 
	 * @return the backed up rows, or null if reading failed
	 */
	public final List<BackupDataHolder> backupUserData() {
		// Declared outside the try so the finally block can close whichever cursor was open when
		// an exception was thrown; each section reassigns it only after closing the previous one.
		Cursor cursor = null;
		// Holders from all tables go into this one list in query order: app, item, category,
		// shoppinglist, shoppinglistitem, id, recipe, merchant. Restore does not depend on this
		// order because it regroups holders by type first.
		List<BackupDataHolder> listBackupData = new ArrayList<BackupDataHolder>();
		try {

			// Backup App Data
			cursor = database.rawQuery("select * from gk_app;", null);
			// moveToFirst returns false on an empty result, so an empty table adds no holders and
			// is not an error. Every app row becomes a holder, although restore reads only the
			// first 'app' holder.
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						BackupDataHolder backupHolder = new BackupDataHolder();
						// Only the fields a section sets mean anything in its holder; the type tag
						// set at the end of each section tells restore which fields to read.
						backupHolder.setGlobalTaxable(Utility.nullToEmpty(cursor
								.getString(cursor.getColumnIndex("taxable"))));
						backupHolder.setGlobalTaxRate(cursor.getFloat(cursor
								.getColumnIndex("taxable_rate")));
						backupHolder.setSpecialTaxRate(cursor.getFloat(cursor
								.getColumnIndex("spl_taxable_rt")));
						backupHolder.setSpecialTaxRate2(cursor.getFloat(cursor
								.getColumnIndex("spl_taxable_rt2")));
						backupHolder.setBackupType("app");
						listBackupData.add(backupHolder);
					} while (cursor.moveToNext());
				}
			}
			if (cursor != null) {
				cursor.close();
			}

			// Backup Items
			cursor = database
					.rawQuery(
							"Select * from gk_item gi where  gi._id IN (select gsli.item_id from gk_shopping_list_item gsli) OR gi._id > 36784 or gi.fav = 'Y' ;",
							null);
			// The item query keeps only items that appear in some shopping list, items with _id
			// above 36784, and items with fav = 'Y'. Other items are not backed up, so restore
			// never touches them.
			if (cursor != null) {

				if (cursor.moveToFirst()) {
					do {
						BackupDataHolder backupHolder = new BackupDataHolder();
						// getColumnIndex returns -1 when a column is absent, so each column name
						// used in this method has to match the table's schema.
						backupHolder.setItemId(cursor.getLong(cursor
								.getColumnIndex("_id")));
						backupHolder.setCategoryId(cursor.getLong(cursor
								.getColumnIndex("category_id")));
						backupHolder.setItemName(Utility.nullToEmpty(cursor
								.getString(cursor.getColumnIndex("name"))));
						backupHolder.setItemPrice(cursor.getFloat(cursor
								.getColumnIndex("price")));
						backupHolder.setItemSize(cursor.getFloat(cursor
								.getColumnIndex("size")));
						backupHolder.setPhotoLocation(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("photo_location"))));
						backupHolder.setHasPhoto(Utility.nullToEmpty(cursor
								.getString(cursor.getColumnIndex("has_photo"))));
						backupHolder.setItemTaxable(Utility
								.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("taxable"))));
						backupHolder.setIsGeneric(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("generic"))));
						backupHolder
								.setGenericUnitType(Utility.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("generic_unit_type"))));
						backupHolder.setFav(Utility.nullToEmpty(cursor
								.getString(cursor.getColumnIndex("fav"))));
						backupHolder.setCustom(Utility.nullToEmpty(cursor
								.getString(cursor.getColumnIndex("custom"))));
						backupHolder.setBarcodeType(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("barcode_type"))));
						backupHolder.setBarcodeValue(Utility
								.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("barcode_value"))));
						backupHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
						backupHolder.setItemDeleted(Utility.nullToEmpty(cursor
								.getString(cursor.getColumnIndex("deleted"))));
						backupHolder
								.setUserModified(Utility.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("user_modified"))));
						backupHolder.setItemSetting1(Utility.nullToEmpty(cursor
								.getString(cursor.getColumnIndex("setting1"))));
						backupHolder.setItemSetting2(Utility.nullToEmpty(cursor
								.getString(cursor.getColumnIndex("setting2"))));
						backupHolder.setSyncItemId(cursor.getLong(cursor
								.getColumnIndex("sync_item_id")));
						backupHolder.setBrandItemUnitId(cursor.getLong(cursor
								.getColumnIndex("brand_item_unit_id")));
						backupHolder.setIsUpdated(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("is_updated"))));
						backupHolder.setItemTaxable2(Utility
								.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("taxable2"))));
						backupHolder.setItemTaxable3(Utility
								.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("taxable3"))));

						// The 'item' tag routes this holder into itemBackupList on restore, where
						// its category id may be rewritten if its category is re-created with a
						// new id.
						backupHolder.setBackupType("item");
						listBackupData.add(backupHolder);

					} while (cursor.moveToNext());
				}
			}
			if (cursor != null) {
				cursor.close();
			}

			// backup Categories
			cursor = database.rawQuery("select * from gk_category ;", null);
			if (cursor != null)

			{

				if (cursor.moveToFirst()) {
					do {
						BackupDataHolder backupHolder = new BackupDataHolder();
						long categoryId = cursor.getLong(cursor
								.getColumnIndex("_id"));
						backupHolder.setCategoryId(categoryId);

						// Category 24 is saved with a fixed name and image name instead of the
						// values in its row, so restore writes these constants back for that id.
						if (categoryId == 24l) // uncategorized category
						{
							backupHolder.setCategoryNm("UnCategorized");
							backupHolder.setCategoryImageName("others");
						} else {
							backupHolder.setCategoryNm(Utility
									.nullToEmpty(cursor.getString(cursor
											.getColumnIndex("name"))));
							backupHolder.setCategoryImageName(Utility
									.nullToEmpty(cursor.getString(cursor
											.getColumnIndex("image_name"))));
						}

						backupHolder.setCustom(Utility.nullToEmpty(cursor
								.getString(cursor.getColumnIndex("custom"))));
						// The saved sort_order travels in the holder, but restore numbers
						// categories by their position in the backup list instead.
						backupHolder.setCategorySortOrder(cursor.getLong(cursor
								.getColumnIndex("sort_order")));
						backupHolder.setCategoryDeleted(Utility
								.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("deleted"))));
						backupHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
						backupHolder
								.setUserModified(Utility.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("user_modified"))));
						backupHolder.setIsUpdated(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("is_updated"))));
						backupHolder.setBackupType("category");
						listBackupData.add(backupHolder);

					} while (cursor.moveToNext());
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			// backup shopping List
			cursor = database.rawQuery("select * from gk_shopping_list;", null);

			// Every list is backed up, including those whose list_type is Recipe; restore skips
			// Recipe lists (in any case) when recreating lists.
			if (cursor != null)

			{

				if (cursor.moveToFirst()) {
					do {
						BackupDataHolder backupHolder = new BackupDataHolder();
						backupHolder.setShoppingListId(cursor.getLong(cursor
								.getColumnIndex("_id")));
						backupHolder.setShoppingListName(Utility
								.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("name"))));
						backupHolder
								.setMerchantId(cursor.getLong(cursor
										.getColumnIndex("merchant_id")));
						backupHolder.setListType(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("list_type"))));
						backupHolder.setCardId(cursor.getLong(cursor
								.getColumnIndex("card_id")));
						backupHolder.setAisleOrderId(cursor.getLong(cursor
								.getColumnIndex("aisle_order_id")));
						backupHolder.setExportListEnabled(Utility
								.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("export_list_enabled"))));

						backupHolder
								.setSyncList(Utility.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("sync_list"))));

						backupHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
						backupHolder.setSyncListId(cursor.getLong(cursor
								.getColumnIndex("sync_list_id")));
						backupHolder.setIsUpdated(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("is_updated"))));

						backupHolder.setRecipeId(cursor.getLong(cursor
								.getColumnIndex("recipe_id")));
						backupHolder.setImageLocation(Utility
								.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("image_location"))));
						backupHolder.setBackupType("shoppinglist");
						listBackupData.add(backupHolder);

					} while (cursor.moveToNext());
				}
			}
			if (cursor != null) {
				cursor.close();
			}

			// backupShoppingListItems

			cursor = database
					.rawQuery(
							"select gsli.*, gsl.list_type from gk_shopping_list_item gsli, gk_shopping_list gsl where gsl._id = gsli._id;",
							null);

			// The join pairs each list item with the list row whose _id equals the item's _id
			// column, which holds the id of the owning list. list_type from that list lets restore
			// tell recipe rows from ordinary ones. A list item with no matching list row is left
			// out by the join.
			if (cursor != null)

			{

				if (cursor.moveToFirst()) {
					do {
						BackupDataHolder backupHolder = new BackupDataHolder();
						backupHolder.setShoppingListId(cursor.getLong(cursor
								.getColumnIndex("_id"))); // containerId, is
															// listId
						backupHolder.setItemId(cursor.getLong(cursor
								.getColumnIndex("item_id")));
						backupHolder.setCategoryId(cursor.getLong(cursor
								.getColumnIndex("category_id")));
						backupHolder.setChecked(Utility.nullToEmpty(cursor
								.getString(cursor.getColumnIndex("checked"))));
						backupHolder.setShoppingListItemDeleted(Utility
								.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("deleted"))));
						backupHolder.setShoppingListItemUnitPrice(cursor.getFloat(cursor
								.getColumnIndex("unit_price")));
						backupHolder
								.setNote(Utility.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("note"))));
						backupHolder.setCoupon(Utility.nullToEmpty(cursor
								.getString(cursor.getColumnIndex("coupon"))));
						backupHolder.setCouponTypeId(cursor.getLong(cursor
								.getColumnIndex("coupon_type_id")));
						backupHolder.setCouponTypeValue(cursor.getFloat(cursor
								.getColumnIndex("coupon_type_value")));
						backupHolder.setQuantity(cursor.getFloat(cursor
								.getColumnIndex("quantity")));
						backupHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
						backupHolder
								.setIsUpdated(Utility.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("is_updated"))));
						backupHolder.setListType(Utility
								.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("list_type"))));
						backupHolder.setBackupType("shoppinglistitem");
						listBackupData.add(backupHolder);

					} while (cursor.moveToNext());
				}
			}
			if (cursor != null) {
				cursor.close();
			}

			// backup Id table
			cursor = database.rawQuery("select * from gk_id;", null);

			// Each gk_id row becomes a holder, but restore reads only the first 'id' holder.
			if (cursor != null)

			{

				if (cursor.moveToFirst()) {
					do {
						BackupDataHolder backupHolder = new BackupDataHolder();
						backupHolder.setItemIdUserSeq(cursor.getLong(cursor
								.getColumnIndex("item_id_user_seq")));
						backupHolder.setCategoryIdUserSeq(cursor.getLong(cursor
								.getColumnIndex("category_id_user_seq")));
						backupHolder.setAisleOrderIdUserSeq(cursor.getLong(cursor
								.getColumnIndex("aisle_order_id_user_seq")));
						backupHolder.setListIdUserSeq(cursor.getLong(cursor
								.getColumnIndex("list_id_user_seq")));
						backupHolder.setBackupType("id");
						listBackupData.add(backupHolder);

					} while (cursor.moveToNext());
				}
			}
			if (cursor != null) {
				cursor.close();
			}

			// backup Recipes
			cursor = database.rawQuery("select * from gk_recipe;", null);

			// Recipe ingredients are not read here; restore rebuilds them from the
			// shoppinglistitem holders whose list id equals the recipe's _id.
			if (cursor != null)

			{

				if (cursor.moveToFirst()) {
					do {
						BackupDataHolder backupHolder = new BackupDataHolder();
						backupHolder.setRecipeId(cursor.getLong(cursor
								.getColumnIndex("_id")));
						backupHolder
								.setRecipeName(Utility.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("name"))));

						backupHolder.setDirections(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("directions"))));
						backupHolder.setPreparationTime(Utility
								.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("preparation_time"))));
						backupHolder.setServingSize(cursor.getInt(cursor.getColumnIndex("serving_size")));
						backupHolder.setRecipeURL(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("recipe_url"))));
						backupHolder.setRecipePhoto1(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("recipe_photo_1"))));
						backupHolder.setRecipePhoto2(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("recipe_photo_2"))));
						backupHolder.setRecipePhotoLocation(Utility
								.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("recipe_icon_location"))));
						backupHolder.setWhenUpdated(cursor.getLong(cursor
								.getColumnIndex("when_updated")));
						backupHolder.setBackupType("recipe");
						listBackupData.add(backupHolder);

					} while (cursor.moveToNext());
				}
			}
			if (cursor != null) {
				cursor.close();
			}

			// backup merchant with wallet barcode
			cursor = database
					.rawQuery(
							"select * from gk_merchant where barcode_type is not null and barcode_value is not null and length(barcode_value) > 0 and length(barcode_type) > 0;",
							null);

			// Only merchants with both a non-empty barcode type and a non-empty barcode value are
			// backed up. Restore turns each one into a reward card built from those two values and
			// the name.
			if (cursor != null)

			{

				if (cursor.moveToFirst()) {
					do {
						BackupDataHolder backupHolder = new BackupDataHolder();
						backupHolder.setMerchantId(cursor.getLong(cursor
								.getColumnIndex("_id")));
						backupHolder.setMerchantName(Utility.nullToEmpty(cursor
								.getString(cursor.getColumnIndex("name"))));

						backupHolder.setBarcodeType(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("barcode_type"))));
						backupHolder.setBarcodeValue(Utility
								.nullToEmpty(cursor.getString(cursor
										.getColumnIndex("barcode_value"))));
						backupHolder.setHasMerchantIcon(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("has_icon"))));
						backupHolder.setCustom(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("custom"))));
						backupHolder.setMerchantLocation(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("merchant_location"))));
						backupHolder.setUserModified(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("user_modified"))));
						backupHolder.setWhenUpdated(cursor.getLong(cursor.getColumnIndex("when_updated")));
						backupHolder.setMerchantIconName(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("icon_name"))));
						backupHolder.setIsUpdated(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("is_updated"))));
						backupHolder.setNote(Utility.nullToEmpty(cursor.getString(cursor.getColumnIndex("note"))));
						backupHolder.setPhone(cursor.getLong(cursor.getColumnIndex("phone")));
						backupHolder.setFlyerURL(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("flyer_url"))));

						backupHolder.setMerchantURL(Utility.nullToEmpty(cursor
								.getString(cursor
										.getColumnIndex("merchant_url"))));

						backupHolder.setBackupType("merchant");
						listBackupData.add(backupHolder);

					} while (cursor.moveToNext());
				}
			}
			if (cursor != null) {
				cursor.close();
			}

		} catch (Exception ex) {

			// A failure in any section discards everything read so far. The method logs and
			// returns null rather than a partial list, so callers must check for null.
			Log.d("BackupRestoreDAO:backupUserData", "Exception is *************************:"
					+ ex);
			return null;
		} finally {
			// On the error path this closes the cursor of the section that failed.
			if (cursor != null) {
				cursor.close();
			}
		}
		return listBackupData;
	}

	/**
	 * Restores the User Data
	 * 
	 * @param context
	 * @param backupList
	 */
	public final void restoreUserData(final Context context,
			final List<BackupDataHolder> backupList) {

		// categoryDAO is the ShoppingListDao used for lists, favourites, reward cards and recipes.
		// shoppingDAO is the ItemDao used to add categories and items.
		ShoppingListDao categoryDAO = DatabaseManager.getCategoryDao(context);
		ItemDao shoppingDAO = DatabaseManager.getShoppingDao(context);

		// There is one bucket per backup type. Splitting first lets the later steps run in a fixed
		// order whatever the order of backupList, and lets earlier steps rewrite ids inside later
		// buckets.
		List<BackupDataHolder> appBackupList = new ArrayList<BackupDataHolder>();
		List<BackupDataHolder> idBackupList = new ArrayList<BackupDataHolder>();
		List<BackupDataHolder> catBackupList = new ArrayList<BackupDataHolder>();
		List<BackupDataHolder> itemBackupList = new ArrayList<BackupDataHolder>();
		List<BackupDataHolder> shoppingListBackupList = new ArrayList<BackupDataHolder>();
		List<BackupDataHolder> shoppingListItemBackupList = new ArrayList<BackupDataHolder>();
		List<BackupDataHolder> merchantBackupList = new ArrayList<BackupDataHolder>();
		List<BackupDataHolder> recipeBackupList = new ArrayList<BackupDataHolder>();

		Cursor cursor = null;

		try {

			// A null backupList throws here and ends the restore in the catch below. Null holders
			// are skipped, and a holder whose type is null throws on equals. A type matching none
			// of the eight strings is dropped. For example, 'APP' matches nothing because equals
			// is case-sensitive.
			for (BackupDataHolder holderObject : backupList) {
				if (holderObject != null) {
					if (holderObject.getBackupType().equals("app")) {
						appBackupList.add(holderObject);
						continue;
					}
					if (holderObject.getBackupType().equals("id")) {
						idBackupList.add(holderObject);
						continue;
					}
					if (holderObject.getBackupType().equals("category")) {
						catBackupList.add(holderObject);
						continue;
					}
					if (holderObject.getBackupType().equals("item")) {
						itemBackupList.add(holderObject);
						continue;
					}
					if (holderObject.getBackupType().equals("shoppinglist")) {
						shoppingListBackupList.add(holderObject);
						continue;
					}
					if (holderObject.getBackupType().equals("shoppinglistitem")) {
						shoppingListItemBackupList.add(holderObject);
						continue;
					}
					if (holderObject.getBackupType().equals("merchant")) {
						merchantBackupList.add(holderObject);
						continue;
					}
					if (holderObject.getBackupType().equals("recipe")) {
						recipeBackupList.add(holderObject);

					}

				}
			}

			// restore app table
			if (appBackupList.size() > 0) {
				// Only the first app holder is used. A positive rate is appended to taxable_rates
				// with a leading comma, so a rate of 8.25 adds ',8.25'. Zero or negative rates add
				// nothing.
				BackupDataHolder appObject = appBackupList.get(0);

				float taxRate = appObject.getGlobalTaxRate();
				float specialTaxRate = appObject.getSpecialTaxRate();

				if (taxRate > 0) {
					database.execSQL("update gk_app set taxable_rates = taxable_rates||',"
							+ taxRate + "';");
				}

				if (specialTaxRate > 0) {
					database.execSQL("update gk_app set taxable_rates = taxable_rates||',"
							+ specialTaxRate + "';");
				}

			}

			// restore Id Table
			if (idBackupList.size() > 0) {
				// Only the first id holder is used. Item, category and list sequences come
				// straight from the backup, and the others are spaced from them. Example: with
				// list_id_user_seq 500, recipe is 10500, unit 12500, checkout 14500, pantry 24500,
				// item tag 25500 and list item tag 35500. The reward sequence is the category
				// sequence plus 2000.
				BackupDataHolder idObject = idBackupList.get(0);
				long categoryId = idObject.getCategoryIdUserSeq();
				long listId = idObject.getListIdUserSeq() + 10000L;
				long unitId = listId + 2000L;
				long checkoutId = unitId + 2000L;
				long pantryId = checkoutId + 10000L;
				long itemTagId = pantryId + 1000L;
				long listItemTagId = itemTagId
						+ 10000L;
				// list_id_user_seq is set here to the backed-up value, but the list step below
				// overwrites it again for each restored list.
				database.execSQL("update gk_id set item_id_user_seq = "
						+ idObject.getItemIdUserSeq() + " , category_id_user_seq = "
						+ categoryId + " , reward_id_user_seq = "
						+ (categoryId + 2000L)
						+ " , list_id_user_seq = " + idObject.getListIdUserSeq()
						+ ", recipe_id_user_seq = " + listId + " , unit_id_user_seq = "
						+ unitId + ", checkout_id_user_seq = " + checkoutId
						+ ", pantry_id_user_seq = " + pantryId + ", item_tag_id_user_seq = "
						+ itemTagId + ", list_item_tag_id_user_seq = " + listItemTagId + " ;");
			}

			// Categories are restored before items because a category that has to be re-created
			// gets a new id. The loop writes that id into the item holders before items are
			// written.
			if (catBackupList.size() > 0) {
				database.beginTransaction();
				// Restore Categories
				int counter = 0;
				for (BackupDataHolder catObject : catBackupList) {
					// counter becomes sort_order, so the first holder gets 1, the second 2, and so
					// on, whatever sort_order was saved. A re-created category still uses up a
					// number.
					counter = counter + 1;
					String whereClause = new Long(catObject.getCategoryId()).toString();
					cursor = database.rawQuery(
							"select 1 from gk_category where _id = ?;",
							new String[] { whereClause });
					// The cursor is closed straight away, leaving only this boolean to choose
					// between update and re-creation.
					boolean hasRow = cursor != null && cursor.getCount() > 0;
					if (cursor != null) {
						cursor.close();
					}
					if (hasRow) {
						database.execSQL(
								"update gk_category set name=?,custom=?,sort_order=?,deleted=?,when_updated=?,user_modified=?,is_updated = 'N',image_name = ? where _id=?;",
								new Object[] { catObject.getCategoryNm(),
									catObject.getCustom(),
									counter,
									catObject.getCategoryDeleted(),
									catObject.getWhenUpdated(),
									catObject.getUserModified(),
									catObject.getCategoryImageName(),
									catObject.getCategoryId() });
					} else {
						// A category id missing from this database is not inserted under its old
						// id. addCategoryByName returns a new id, and every item holder pointing
						// at the old id is switched to it. Example: backup category 57 absent, new
						// id 80, so items in 57 are restored under 80.
						long oldCategoryId = catObject.getCategoryId();
						long categoryId = shoppingDAO.addCategoryByName(catObject.getCategoryNm());
						for(BackupDataHolder itemObject : itemBackupList)
						{
							if(itemObject.getCategoryId() == oldCategoryId)
							{
								itemObject.setCategoryId(categoryId);
							}
						}
					}
				}
				// Commits the category updates and additions. An exception before this leaves the
				// transaction open for the method's finally block.
				database.setTransactionSuccessful();
				database.endTransaction();
			}

			// clear existing lists and aisle order items
			database.execSQL("delete from gk_shopping_list_item;");
			database.execSQL("delete from gk_shopping_list;");
			database.execSQL("delete from gk_aisle_order;");
			if (shoppingListBackupList.size() > 0) {
				database.beginTransaction();
				int counter = 0;
				for (BackupDataHolder catObject : shoppingListBackupList) {
					// Lists whose type is null or Recipe (in any case) are skipped; recipes are
					// rebuilt from the recipe holders instead.
					if (catObject.getListType() != null && !catObject.getListType().equalsIgnoreCase("Recipe")) {
						// Each inserted list also gets one aisle order row per category,
						// positioned by the category's sort_order, which the category step has
						// just renumbered.
						long listId = catObject.getShoppingListId();
						// Lists keep their backed-up ids, so list item holders need no id
						// remapping. order_id counts only inserted lists: with types List, Recipe,
						// List the order ids are 0 and 1.
						database.execSQL(
								"insert into gk_shopping_list(_id, name, deleted, order_id ) values(?,?,?,?);",
								new Object[] { catObject.getShoppingListId(),
									catObject.getShoppingListName(),
									"N", counter });
						// restore aisle order items
						database.execSQL(
								"insert into gk_aisle_order(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated) select "
								+ listId + ", _id, sort_order, 'Y', 'Y',"
								+ Utility.getNewYorkTimeMillis() + ",'Y' from gk_category;");
						// After the loop, list_id_user_seq holds the id of the last inserted list,
						// not the highest one. For example, lists 12 then 7 leave it at 7.
						database.execSQL("update gk_id set list_id_user_seq = "
								+ listId + ";");
						counter = counter + 1;
					}
				}
				database.setTransactionSuccessful();
				database.endTransaction();
			}

			// restore items
			if (itemBackupList.size() > 0) {
				// Items run after categories so their category ids are already remapped, and after
				// lists so favourites can attach to lists that now exist.
				database.beginTransaction();

				for (BackupDataHolder itemObject : itemBackupList) {

					String whereClause = new Long(itemObject.getItemId()).toString();
					cursor = database.rawQuery(
							"select 1 from gk_item where _id = ?;",
							new String[] { whereClause });
					boolean hasRow = cursor != null && cursor.getCount() > 0;
					if (cursor != null) {
						cursor.close();
					}
					// An existing item is overwritten in place. The brand item unit id is written
					// to both unit_id and brand_item_unit_id, and is_updated is reset to 'N'.
					if (hasRow) {
						database.execSQL(
								"update gk_item set name=?,category_id=?,size=?,unit_id=?,generic=?,generic_unit_type=?,custom=?,barcode_type=?,barcode_value=?,when_updated=?,deleted=?,user_modified=?,sync_item_id=?,brand_item_unit_id=?,is_updated = 'N' where _id=?;",
								new Object[] { itemObject.getItemName(),
									itemObject.getCategoryId(),
									itemObject.getItemSize(),
									itemObject.getBrandItemUnitId(),
									itemObject.getIsGeneric(),
									itemObject.getGenericUnitType(),
									itemObject.getCustom(),
									itemObject.getBarcodeType(),
									itemObject.getBarcodeValue(),
									itemObject.getWhenUpdated(),
									itemObject.getItemDeleted(),
									itemObject.getUserModified(),
									itemObject.getSyncItemId(),
									itemObject.getBrandItemUnitId(),
									itemObject.getItemId() });
					} else {
						// A missing item is added through the ItemDao with name, category, barcode
						// and unit type, and gets a new id. That id replaces the old one in every
						// list item holder carrying it. The holder's own id changes last, because
						// the loops compare against the old id.
						EditItemVO itemVO = new EditItemVO();
						itemVO.setItemName(itemObject.getItemName());
						itemVO.setCategoryId(itemObject.getCategoryId());
						itemVO.setBarcodeType(itemObject.getBarcodeType());
						itemVO.setBarcodeTxt(itemObject.getBarcodeValue());
						itemVO.setItemUnitTypeId(itemObject.getBrandItemUnitId());
						long newId = shoppingDAO.addItem(itemVO);
						
						//update itemId in shopping list item backup objects
						for(BackupDataHolder shoppingListItemObject : shoppingListItemBackupList)
						{
							if(shoppingListItemObject.getItemId() == itemObject.getItemId())
							{
								shoppingListItemObject.setItemId(newId);
							}
						}
						
						for(BackupDataHolder favListItemObject : shoppingListItemBackupList)
						{
							if(favListItemObject.getItemId() == itemObject.getItemId())
							{
								favListItemObject.setItemId(newId);
							}
						}
						itemObject.setItemId(newId);
					}
					// For an item with fav 'Y' (any case), updated or new, the item is made a
					// favourite of each non-Recipe list from the backup, using its current id.
					if (itemObject.getFav() != null) {

						String fav = itemObject.getFav();
						if (fav.equalsIgnoreCase("Y")) {
							// add item to the favs of every restored list
							if (shoppingListBackupList.size() > 0) {
								for (BackupDataHolder shoppingListItemObject : shoppingListBackupList) {
									if (shoppingListItemObject.getListType() != null && !shoppingListItemObject.getListType().equalsIgnoreCase("Recipe")) {
										categoryDAO.addToFavsFromItemView(
												shoppingListItemObject.getShoppingListId(),
												itemObject.getItemId());
									}
								}
							}
						}
					}
				}
				// All item updates, inserts and favourite links of this step commit together here.
				// If a failure comes first, the method's finally block marks the open transaction
				// successful.
				database.setTransactionSuccessful();
				database.endTransaction();
			}

			// Merchants are not written back as merchant rows. Each becomes a reward card of type
			// 'reward' from its name and barcode. The code does not look for an existing card, so
			// each run adds one card per merchant holder.
			if (merchantBackupList.size() > 0) {
				for (BackupDataHolder merchantObject : merchantBackupList) {
					RewardCardVO cardVO = new RewardCardVO();
					cardVO.setCardType("reward");
					cardVO.setBarcodeType(merchantObject.getBarcodeType());
					cardVO.setBarcode(merchantObject.getBarcodeValue());
					cardVO.setName(merchantObject.getMerchantName());
					categoryDAO.createRewardCard(cardVO);
				}
			}

			// All recipes are deleted even when the backup has none. Restored recipes get new ids
			// from addRecipe rather than keeping their backed-up ids.
			database.execSQL("delete from gk_recipe;");
			if (recipeBackupList.size() > 0) {
				database.beginTransaction();
				for (BackupDataHolder recipeObject : recipeBackupList) {
					RecipeVO recipeVO = new RecipeVO();
					recipeVO.setRecipeName(recipeObject.getRecipeName());
					recipeVO.setServingSize(recipeObject.getServingSize());
					recipeVO.setRecipeDescription(recipeObject.getDirections());
					long newRecipeId = categoryDAO.addRecipe(recipeVO);
					long oldRecipeId = recipeObject.getRecipeId();
					// Recipe ingredients are the list item holders whose list id equals the
					// recipe's old id. Each is added under the new recipe id with its item id,
					// already remapped by the item step. Example: old recipe 40 becomes 95, so
					// holders with list id 40 become items of recipe 95.
					if (shoppingListItemBackupList.size() > 0) {
						for (BackupDataHolder shoppingListItemObject : shoppingListItemBackupList) {
							if (shoppingListItemObject.getShoppingListId() == oldRecipeId) {
								RecipeItemVO recipeItemVO = new RecipeItemVO();
								recipeItemVO.setRecipeId(newRecipeId);
								recipeItemVO.setItemId(shoppingListItemObject.getItemId());
								categoryDAO.addRecipeItem(recipeItemVO);
							}
						}
					}

				}
				database.setTransactionSuccessful();
				database.endTransaction();
			}

			// restore shopping list items

			// insert shopping list items
			if (shoppingListItemBackupList.size() > 0) {
				for (BackupDataHolder shoppingListItemObject : shoppingListItemBackupList) {
					// Rows of recipe lists (matched in any case) are skipped here because the
					// recipe step already turned them into recipe items.
					if (shoppingListItemObject.getListType() != null && !shoppingListItemObject.getListType().equalsIgnoreCase("recipe")) {
						EditItemVO itemVO = new EditItemVO();
						itemVO.setItemId(shoppingListItemObject.getItemId());
						itemVO.setQuantity(shoppingListItemObject.getQuantity());
						itemVO.setItemNote(shoppingListItemObject.getNote());
						itemVO.setListPrice(shoppingListItemObject.getShoppingListItemUnitPrice());
						// addEditItemToCart creates the row in the given list from item, quantity,
						// note and price. The update then writes checked and deleted, which are
						// not set on the VO, and matches the row by list id and item id. Each
						// update commits in its own transaction.
						categoryDAO.addEditItemToCart(itemVO, shoppingListItemObject.getShoppingListId(), false);
						database.beginTransaction();
						database.execSQL(
								"update gk_shopping_list_item set  note = ?, checked = ?, quantity=?, deleted = ?  where _id = ? and item_id=?;",
								new Object[] { shoppingListItemObject.getNote(),
									shoppingListItemObject.getChecked(),
									shoppingListItemObject.getQuantity(),
									shoppingListItemObject.getShoppingListItemDeleted(),
									shoppingListItemObject.getShoppingListId(),
									shoppingListItemObject.getItemId() });

						database.setTransactionSuccessful();
						database.endTransaction();
					}

				}
				// recreate fav list
				for (BackupDataHolder shoppingListItemObject : shoppingListItemBackupList) {
					if (shoppingListItemObject.getListType() != null && !shoppingListItemObject.getListType().equalsIgnoreCase("recipe")) {
						long listId = shoppingListItemObject.getShoppingListId();
						long itemId = shoppingListItemObject.getItemId();
						Cursor localCursor = null;
						String favSelectSQL = null;
						String favInsertSQL = null;
						String favExists = "N";
						try {
							// skip items that are already favs of that list
							favSelectSQL = "SELECT 'Y' as favExists from gk_list_fav  where item_id = " + itemId + " and _id = " + listId + ";";
							// Queries through the ShoppingListDao's database field rather than
							// this class's handle; list and item ids are longs built into the SQL
							// text.
							localCursor = categoryDAO.database.rawQuery(favSelectSQL, null);

							if (localCursor != null && localCursor.getCount() > 0) {
								if (localCursor.moveToFirst()) {
									favExists = localCursor.getString(localCursor.getColumnIndex("favExists"));
								}
							}
							// An item that is already a favourite of this list is skipped.
							// continue still runs the finally block, so the cursor is closed.
							if (favExists.equals("Y")) {
								continue;
							}
							favInsertSQL = "INSERT INTO GK_LIST_FAV(_id, item_id, date_updated_string, unit_price, quantity, note, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, is_updated, deleted, when_updated, priority, coupon_barcode, coupon_barcode_type, taxable, tax_rate, taxable2, tax_rate_2, base_unit_price, base_unit, list_item_tag) "
							+ " select _id, item_id, " + Utility.getNewYorkTimeMillis()
							+ ", unit_price, quantity, note, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, 'Y', 'N', when_updated, priority, coupon_barcode, coupon_barcode_type, taxable, tax_rate, taxable2 , tax_rate_2, base_unit_price, base_unit, list_item_tag from  gk_shopping_list_item where _id = "
							+ listId + " and item_id = " + itemId + " and deleted = 'Y';";
							// The insert copies only rows with deleted = 'Y', so a live list item
							// produces no favourite and the repeated select finds nothing. A sync
							// record is added only when the favourite row now exists.
							categoryDAO.database.execSQL(favInsertSQL);
							Cursor insertedCursor = categoryDAO.database.rawQuery(favSelectSQL, null);
							boolean favInserted = insertedCursor != null && insertedCursor.getCount() > 0;
							if (insertedCursor != null) {
								insertedCursor.close();
							}
							if (favInserted) {
								categoryDAO.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listfav'," + listId + "," + itemId + ",'N');");
							}
						} catch (Exception ex) {
							// A failure on one row is logged and reported, and the loop moves on
							// to the next row instead of ending the restore.
							Logger.logInfo("ShoppingListDAO", "addToFavsFromDeletedListItems:"
									+ ex);
							ErrorReporter.logError("ShoppingListDAO:"
									+ "addToFavsFromDeletedListItems",
									ex.toString(), "ShoppingListDAO");
						} finally {
							if (localCursor != null) {
								localCursor.close();
							}
						}
					}
				}
			}

			// correct currency symbols
			database.execSQL("update gk_currency set unicode='$' where price_cd = 'AUD' or price_cd = 'CAD' or price_cd = 'MXN' or price_cd = 'TWD' or price_cd = 'NZD' or price_cd = 'USD' or price_cd = 'SGD';");
			database.execSQL("update gk_currency set unicode='\u20ac' where price_cd = 'EUR';");
			database.execSQL("update gk_currency set unicode='\u03ef' where price_cd = 'THB';");
			database.execSQL("update gk_currency set unicode='\u5713' where price_cd = 'HKD';");
			database.execSQL("update gk_currency set unicode='\u20b1' where price_cd = 'PHP';");
			database.execSQL("update gk_currency set unicode='\u00a3' where price_cd = 'GBP';");
			database.execSQL("update gk_currency set unicode='\u00a5' where price_cd = 'JPY';");
			database.execSQL("update gk_currency set unicode='R' where price_cd = 'INR';");

			// Sets price_detail to a fixed two-letter value for each listed three-letter country
			// code. The tab escape sits between the equals sign and the quoted literal, so SQL
			// reads it only as whitespace.
			database.execSQL("update gk_currency set price_detail = 'AU' where country_cd =\t'AUS'");
			database.execSQL("update gk_currency set price_detail = 'AT' where country_cd =\t'AUT'");
			database.execSQL("update gk_currency set price_detail = 'BE' where country_cd =\t'BEL'");
			database.execSQL("update gk_currency set price_detail = 'BG' where country_cd =\t'BGR'");
			database.execSQL("update gk_currency set price_detail = 'BR' where country_cd =\t'BRA'");
			database.execSQL("update gk_currency set price_detail = 'CA' where country_cd =\t'CAN'");
			database.execSQL("update gk_currency set price_detail = 'CZ' where country_cd =\t'CZE'");
			database.execSQL("update gk_currency set price_detail = 'DE' where country_cd =\t'DEU'");
			database.execSQL("update gk_currency set price_detail = 'DK' where country_cd =\t'DNK'");
			database.execSQL("update gk_currency set price_detail = 'ES' where country_cd =\t'ESP'");
			database.execSQL("update gk_currency set price_detail = 'EE' where country_cd =\t'EST'");
			database.execSQL("update gk_currency set price_detail = 'FI' where country_cd =\t'FIN'");
			database.execSQL("update gk_currency set price_detail = 'FR' where country_cd =\t'FRA'");
			database.execSQL("update gk_currency set price_detail = 'GB' where country_cd =\t'GBR'");
			database.execSQL("update gk_currency set price_detail = 'GR' where country_cd =\t'GRC'");
			database.execSQL("update gk_currency set price_detail = 'HK' where country_cd =\t'HKG'");
			database.execSQL("update gk_currency set price_detail = 'HR' where country_cd =\t'HRV'");
			database.execSQL("update gk_currency set price_detail = 'HU' where country_cd =\t'HUN'");
			database.execSQL("update gk_currency set price_detail = 'IN' where country_cd =\t'IND'");
			database.execSQL("update gk_currency set price_detail = 'IE' where country_cd =\t'IRL'");
			database.execSQL("update gk_currency set price_detail = 'IL' where country_cd =\t'ISR'");
			database.execSQL("update gk_currency set price_detail = 'IT' where country_cd =\t'ITA'");
			database.execSQL("update gk_currency set price_detail = 'JP' where country_cd =\t'JPN'");
			database.execSQL("update gk_currency set price_detail = 'KZ' where country_cd =\t'KAZ'");
			database.execSQL("update gk_currency set price_detail = 'LT' where country_cd =\t'LTU'");
			database.execSQL("update gk_currency set price_detail = 'LV' where country_cd =\t'LVA'");
			database.execSQL("update gk_currency set price_detail = 'MX' where country_cd =\t'MEX'");
			database.execSQL("update gk_currency set price_detail = 'NL' where country_cd =\t'NLD'");
			database.execSQL("update gk_currency set price_detail = 'NO' where country_cd =\t'NOR'");
			database.execSQL("update gk_currency set price_detail = 'NZ' where country_cd =\t'NZL'");
			database.execSQL("update gk_currency set price_detail = 'PH' where country_cd =\t'PHL'");
			database.execSQL("update gk_currency set price_detail = 'PL' where country_cd =\t'POL'");
			database.execSQL("update gk_currency set price_detail = 'PT' where country_cd =\t'PRT'");
			database.execSQL("update gk_currency set price_detail = 'RO' where country_cd =\t'ROM'");
			database.execSQL("update gk_currency set price_detail = 'RU' where country_cd =\t'RUS'");
			database.execSQL("update gk_currency set price_detail = 'SG' where country_cd =\t'SGP'");
			database.execSQL("update gk_currency set price_detail = 'SK' where country_cd =\t'SVK'");
			database.execSQL("update gk_currency set price_detail = 'SI' where country_cd =\t'SVN'");
			database.execSQL("update gk_currency set price_detail = 'SE' where country_cd =\t'SWE'");
			database.execSQL("update gk_currency set price_detail = 'TH' where country_cd =\t'THA'");
			database.execSQL("update gk_currency set price_detail = 'TW' where country_cd =\t'TWN'");
			database.execSQL("update gk_currency set price_detail = 'US' where country_cd =\t'USA'");
			database.execSQL("update gk_currency set price_detail = 'ZA' where country_cd =\t'ZAF'");

		} catch (Exception ex) {
			// Any exception from the steps above is only logged and the caller is not told.
			// Statements already run outside a transaction stay applied.
			Log.d("BackupRestoreDAO", "Exception caught while restoring data:" + ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// If an exception left a transaction open, it is marked successful before ending. The
			// writes made inside it up to the failure are therefore committed, not rolled back.
			if (database.inTransaction()) {
				database.setTransactionSuccessful();
				database.endTransaction();
			}
		}

	}
}
