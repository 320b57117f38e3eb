package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.FavVO;
import com.ixnonix.model.PantryListVO;
import com.ixnonix.model.PantryVO;
import java.util.ArrayList;
import java.util.List;

/**
 * Every write here is paired with a gk_sync_data row marked fetched = 'N', so the change is queued
 * for sync. Removal is a soft delete through the deleted flag.
 */
public final class ShoppingListDao {

	/**
	 * Must hold an open database before any method runs. The methods without a catch throw if it
	 * is null.
	 */
	public SQLiteDatabase database = null;
	public String LOG_TAG = "ShoppingListDAO";

	/**
	 * This method will transfer item from Favorites to current list with Validations
	 */
	public boolean addToListFromFavs(FavVO input, boolean doPantryTransaction) {
		// Defaults to one unit, so a new add takes one unit from the pantry. Only the replace
		// branch overwrites it, with the quantity the list held before.
		float quantityMovedOut = 1;
		boolean success = true;
		Cursor cursor = null;
		try {
			// In GK_SHOPPING_LIST_ITEM, _id holds the list id and item_id the item. In
			// GK_ITEM_LIST, the roles are swapped: _id is the item and list_id the list.
			String query = "SELECT quantity from GK_SHOPPING_LIST_ITEM   where item_id = " + input.getItemId() + " and _id = " + input.getShoppingListId() + ";";
			cursor = database.rawQuery(query, null);
			// The lookup ignores the deleted flag, so a soft-deleted row counts as existing and is
			// replaced, not added again.
			if(cursor!=null && cursor.getCount()>0) {
				// if item exists in list, its record is replaced.
				float currentQty = 0;
				if(cursor.moveToFirst()) {
					currentQty = cursor.getFloat(cursor.getColumnIndex("quantity"));
				}
				// the pantry is reduced by the quantity the list held before
				quantityMovedOut = currentQty;

				// The row is deleted and inserted again instead of updated, so every column comes
				// from input. checked and deleted restart at 'N'.
				database.execSQL("delete from gk_shopping_list_item where _id = " + input.getShoppingListId() + " and item_id = " + input.getItemId() + ";");

				// if the item exists, we re-add it in the shopping list.
				Object[] bindArgs = { input.getShoppingListId(), input.getItemId(),
						input.getListPrice(), input.getQuantity(), input.getNotes(),
						input.getPriority(), input.getTaxable(), input.getTaxRate(), input.getTaxable2(), input.getTaxRate2(), input.getCoupon(), input.getCouponTypeId(), input.getCouponValue(), input.getCouponComment(),
						input.getCouponExpiry(), input.getCouponTaxBefrDisc(), input.getCouponBarcode(), input.getCouponBarcodeType(), 'N', 'N', 'Y', Utility.getNewYorkTimeMillis(), input.getBaseUnit(), input.getListItemTag()};
				String insertSql = "insert into GK_SHOPPING_LIST_ITEM (_id,item_id,unit_price, quantity, note, priority, taxable, tax_rate, taxable2, tax_rate_2, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, coupon_barcode, coupon_barcode_type, checked, deleted, is_updated, when_updated, base_unit, list_item_tag)  VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
				database.execSQL(insertSql, bindArgs);

				// Adding the changes to the sync table
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + input.getShoppingListId() + "," + input.getItemId() + ",'N');");

				// Re-activate the item / list relationship and flag it as updated.
				query = "update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + input.getItemId() + " and list_id = " + input.getShoppingListId() + ";";
				database.execSQL(query);

				// Adding the changes to the sync table
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + input.getItemId() + "," + input.getShoppingListId() + ",'N');");
			} else {
				// if item does not exist in list, we simply add the item to the list.
				Object[] bindArgs = { input.getShoppingListId(), input.getItemId(),
						input.getListPrice(), input.getQuantity(), input.getNotes(),
						input.getPriority(), input.getTaxable(), input.getTaxRate(), input.getTaxable2(), input.getTaxRate2(), input.getCoupon(), input.getCouponTypeId(), input.getCouponValue(), input.getCouponComment(),
						input.getCouponExpiry(), input.getCouponTaxBefrDisc(), input.getCouponBarcode(), input.getCouponBarcodeType(), 'N', 'N', 'Y', Utility.getNewYorkTimeMillis(), input.getBaseUnit(), input.getListItemTag()};

				String insertSql = "insert into GK_SHOPPING_LIST_ITEM (_id,item_id,unit_price, quantity, note, priority, taxable, tax_rate, taxable2, tax_rate_2, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, coupon_barcode, coupon_barcode_type, checked, deleted, is_updated, when_updated, base_unit, list_item_tag)  VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
				database.execSQL(insertSql, bindArgs);


				// Adding the changes to the sync table
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + input.getShoppingListId() + "," + input.getItemId() + ",'N');");


				// Check if the item / list relationship exists.
				// if record exists, we re-activate it, else we create it.
				query = "SELECT 1 from GK_ITEM_LIST where _id = " + input.getItemId() + " and list_id = " + input.getShoppingListId() + ";";
				// The first cursor is closed before the variable is reused; otherwise it would
				// stay open.
				if(cursor!=null) cursor.close();
				cursor = database.rawQuery(query, null);
				if(cursor!=null && cursor.getCount()>0) {
					query = "update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + input.getItemId() + " and list_id = " + input.getShoppingListId() + ";";
					database.execSQL(query);

					// Adding the changes to the sync table
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + input.getItemId() + "," + input.getShoppingListId() + ",'N');");
				} else {
					query = "INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated) " +
							" VALUES (" + input.getItemId() + ", " + input.getShoppingListId() +
							", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);";
					database.execSQL(query);

					// Adding the changes to the sync table
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + input.getItemId() + "," + input.getShoppingListId() + ",'N');");
				}
			}
			// Closes the cursor left by either branch before the pantry query reuses the variable.
			if(cursor!=null) cursor.close();
			if(doPantryTransaction) {
				// The pantry is looked up by item only. With several pantry rows for the item, the
				// first row supplies qtyOnHand and pantryId, but the update below changes every
				// row for that item.
				cursor = database.rawQuery("SELECT qty_in_stock, _id from gk_pantry_item where item_id = " + input.getItemId() + ";", null);
				if(cursor!=null && cursor.getCount() > 0) {
					if(cursor!=null && cursor.moveToFirst()) {
						float qtyOnHand = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
						long pantryId = cursor.getLong(cursor.getColumnIndex("_id"));
						// The pantry never goes below zero. Pantry 5 with 2 moved out leaves 3;
						// pantry 5 with 7 moved out is set to 0.
						if((qtyOnHand - quantityMovedOut) >= 0) {
							database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = " + (qtyOnHand - quantityMovedOut) + " where item_id = " + input.getItemId() + ";");
							database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryId + "," + input.getItemId() + ",'N');");
						} else {
							database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = 0 where item_id = " + input.getItemId() + ";" );
							database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryId + "," + input.getItemId() + ",'N');");
						}
					}
				}
			}
		} catch(Exception e) {
			// No transaction wraps these statements, so those that ran before the failure stay
			// applied even though false is returned.
			success = false;
			Logger.logInfo("ShoppingListDAO", "Exception caught addToListFromFavs : " + e );
			ErrorReporter.reportError("ShoppingListDAO:" + "addToListFromFavs", e.toString(), "ShoppingListDAO");
		} finally {
			if(cursor!=null) cursor.close();
		}
		return success;
	}

	/**
	 * This method marks an item of a list's favorites as deleted and records the change for sync.
	 */
	public void removeFavItem(long listId, long itemId) {
		try {

			// The sync row must be written before the update, because its select only matches
			// favourites still marked deleted = 'N'; run afterwards, it would find nothing. A
			// favourite that is already removed gets no second sync row.
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listfav', _id, item_id, 'N' from gk_list_fav where _id = " + listId + " and item_id = " + itemId + " and deleted = 'N';");
			database.execSQL("update GK_LIST_FAV set deleted = 'Y' where _id = " + listId + " and item_id = " + itemId + ";");
		} catch(Exception e) {
			Logger.logInfo("Exception caught", "removeFavItem:" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "removeFavItem", e.toString(), "ShoppingListDAO");
		}
	}

	/**
	 * This method will get the status of an item picked from pantry.
	 * The status will define if the item exists in that target shopping list, or will be available there.
	 */
	public List<PantryListVO> getItemMultipleListsStatus(long itemId) {
		Cursor cursor = null;
		List<PantryListVO> tempListObjects = new ArrayList<PantryListVO>();

		try {
			String query = "Select gsl.name, gsl._id, " +
					"(select 'Y' from gk_shopping_list_item gsli where gsli._id = gsl._id and gsli.item_id = " + itemId +
					" and gsli.deleted = 'N') as item_exists_in_list , " +
					"(select 'Y' from gk_shopping_list_item gsli where gsli._id = gsl._id and gsli.item_id = " + itemId +
					" and gsli.deleted = 'Y') as item_exists_in_list_history , " +
					"(select 'Y' from gk_item_list gil where gil._id = " + itemId +
					" and gil.list_id = gsl._id and gil.deleted = 'N') as item_exists_in_target_list " +
					" from gk_shopping_list gsl where gsl.deleted = 'N' order by order_id asc;";

			cursor = database.rawQuery(query, null);

			// With no active lists this returns an empty list, never null. After an exception it
			// returns the rows read so far.
			if(cursor!=null && cursor.getCount() > 0 && cursor.moveToFirst()) {

				do {
					PantryListVO pListVO = new PantryListVO();

					long listId = cursor.getLong(cursor.getColumnIndex("_id"));
					pListVO.setListId(listId);

					pListVO.setListName(cursor.getString(cursor.getColumnIndex("name")));

					// Each subquery yields 'Y' or SQL NULL, so these flags are "Y" or null, never
					// "N".
					pListVO.setItemExistsInList(cursor.getString(cursor.getColumnIndex("item_exists_in_list")));
					pListVO.setItemExistsInListHistory(cursor.getString(cursor.getColumnIndex("item_exists_in_list_history")));
					pListVO.setItemTargetsThisList(cursor.getString(cursor.getColumnIndex("item_exists_in_target_list")));

					tempListObjects.add(pListVO);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.logInfo("Exception caught", "getItemMultipleListsStatus:" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "getItemMultipleListsStatus", e.toString(), "ShoppingListDAO");
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return tempListObjects;
	}

	/**
	 * This method will get the status of an item picked from pantry for the lists it targets.
	 * Returns null when the item targets fewer than two lists.
	 */
	public List<PantryListVO> getItemMultiplePantryTargetLists(long itemId) {
		Cursor cursor = null;
		List<PantryListVO> tempListObjects = new ArrayList<PantryListVO>();

		try {
			// The join keeps only active lists that the item is actively linked to, so lists the
			// item does not target never appear.
			String query = "Select gsl.name, gsl._id, " +
					"(select 'Y' from gk_shopping_list_item gsli where gsli._id = gsl._id and gsli.item_id = " + itemId +
					" and gsli.deleted = 'N') as item_exists_in_list , " +
					"(select 'Y' from gk_shopping_list_item gsli where gsli._id = gsl._id and gsli.item_id = " + itemId +
					" and gsli.deleted = 'Y') as item_exists_in_list_history , " +
					"(select 'Y' from gk_item_list gil where gil._id = " + itemId +
					" and gil.list_id = gsl._id and gil.deleted = 'N') as item_exists_in_target_list , " +
					"(select 'Y' from gk_item_list gil where gil._id = " + itemId +
					" and gil.list_id = gsl._id and gil.deleted = 'Y') as item_exists_in_target_list_history " +
					" from gk_shopping_list gsl, gk_item_list gil where gsl.deleted = 'N' and gil._id = " + itemId +
					" and gil.list_id = gsl._id and gil.deleted = 'N' order by order_id asc;";

			cursor = database.rawQuery(query, null);

			// Returns null, not an empty list, when the item targets zero or one list. Callers
			// must check for null. After an exception the list built so far is returned.
			if(cursor == null || cursor.getCount() <= 1) {
				return null;
			}

			if(cursor.moveToFirst()) {

				do {
					PantryListVO pListVO = new PantryListVO();

					long listId = cursor.getLong(cursor.getColumnIndex("_id"));
					pListVO.setListId(listId);

					pListVO.setListName(cursor.getString(cursor.getColumnIndex("name")));

					pListVO.setItemExistsInList(cursor.getString(cursor.getColumnIndex("item_exists_in_list")));
					pListVO.setItemExistsInListHistory(cursor.getString(cursor.getColumnIndex("item_exists_in_list_history")));
					pListVO.setItemTargetsThisList(cursor.getString(cursor.getColumnIndex("item_exists_in_target_list")));
					pListVO.setItemExistsInTargetListHistory(cursor.getString(cursor.getColumnIndex("item_exists_in_target_list_history")));

					tempListObjects.add(pListVO);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			ErrorReporter.reportError("ShoppingListDAO:" + "getItemMultiplePantryTargetLists", e.toString(), "ShoppingListDAO");
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return tempListObjects;
	}

	/**
	 * This method will increment the pantry's qty of the item by one.
	 */
	public void incrementPantryQty(long itemId, long pantryId) {
		// Not wrapped in try/catch, so database errors reach the caller. The sync row is written
		// even if no pantry row matches the item.
		database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = qty_in_stock+1 where item_id = " + itemId + ";" );
		database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryId + "," + itemId + ",'N');");
	}

	/**
	 * This method will decrement the pantry's qty of the item by one, if it is above zero.
	 */
	public void decrementPantryQty(long itemId, long pantryId) {
		// The qty_in_stock > 0 guard keeps the stock from going negative. The sync row is still
		// written when no row changed.
		database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = qty_in_stock-1 where item_id = " + itemId + " and qty_in_stock > 0;" );
		database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryId + "," + itemId + ",'N');");
	}

	/**
	 * This method will set the pantry's qty of the item.
	 */
	private void setPantryQty(long itemId, long pantryId, float qty) {
		// Sets every pantry row of this item to qty. Errors reach the caller.
		database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = " + qty + " where item_id = " + itemId + ";" );
		database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryId + "," + itemId + ",'N');");
	}

	/**
	 * For each list the pantry item targets, we check if it is present in the list;
	 * if yes, we update the qty or recover the item, if applicable. If not, we add the item with auto add qty to the list.
	 */
	public void checkAndAddToPantry(PantryVO pantryVO) {
		Cursor cursor = null;
		Cursor itemCursor = null;
		try {
			float autoAddQty = pantryVO.getAutoAddQty();
			long itemId = pantryVO.getItemId();

			float qtyInPantry = pantryVO.getQuantityInPantry();

			String query = "select qty_in_stock, auto_add_qty from gk_pantry_item where item_id = " + itemId +
					" and _id = " + pantryVO.getPantryId() + ";";

			cursor = database.rawQuery(query, null);
			// This is the current quantity of the item in the pantry.
			if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				qtyInPantry = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
			}

			if(cursor != null) cursor.close();

			// This is the set of lists which contain the item
			query = "select list_id from gk_item_list where _id = " + itemId + " and deleted = 'N';";
			cursor = database.rawQuery(query, null);
			if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				do {
					long listId = cursor.getLong(cursor.getColumnIndex("list_id"));
					query = "select quantity, deleted from gk_shopping_list_item where _id = " + listId +
							" and item_id = " + itemId + ";";
					itemCursor = database.rawQuery(query, null);
					// No row for this list yet, so a new one is inserted with autoAddQty and
					// priority 4.
					if(itemCursor!=null && itemCursor.getCount()>0) {
						if(itemCursor.moveToFirst()) {
							do {
								String isDeleted = itemCursor.getString(itemCursor.getColumnIndex("deleted"));
								float quantityInList = itemCursor.getFloat(itemCursor.getColumnIndex("quantity"));
								// A soft-deleted row is revived at autoAddQty. An active row is
								// only ever raised to autoAddQty, never lowered: list 1 with auto
								// 3 becomes 3, and list 5 stays 5.
								if(isDeleted != null && isDeleted.equals("Y")) {
									// This is when we need to add the item back to the list with checked as N, and current qty = this amt.
									database.execSQL("update gk_shopping_list_item set is_updated = 'Y', deleted = 'N', checked='N', quantity = " + autoAddQty + " where item_id = " + itemId + " and _id = " + listId + ";");

									// Adding the changes to the sync table
									database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + itemId + ",'N');");

								} else if(isDeleted != null && isDeleted.equals("N") && quantityInList < autoAddQty) {
									// This is when we need to update the qty from whatever this is, to the auto_add_qty.
									database.execSQL("update gk_shopping_list_item set checked = 'N', quantity = " + autoAddQty + " where _id = " + listId + " and item_id = " + itemId + ";");
									database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + itemId + ",'N');");
								}
							} while (itemCursor.moveToNext());
						}
					} else {
						//Adding the items to the list since zero items exist.
						database.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id,item_id,quantity,note,checked,deleted, when_updated, is_updated, priority) VALUES(" + listId +
								"," + itemId + "," + autoAddQty + ",'','N','N'," + Utility.getNewYorkTimeMillis() + ",'Y', 4);");
						database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + itemId + ",'N');");
					}
				} while (cursor.moveToNext());
			}
			// Runs even when the item targets no list, so the pantry item is marked processed
			// whenever no exception came first.
			setPantryExpiryProcessed(pantryVO.getItemId(), pantryVO.getPantryId());
		} catch(Exception e) {
			Logger.logInfo("ShoppingListDAO", "Exception caught checkAndAddToPantry : " + e );
			ErrorReporter.reportError("ShoppingListDAO:" + "checkAndAddToPantry", e.toString(), "ShoppingListDAO");
		}finally {
			if(cursor != null)
				cursor.close();
			if(itemCursor!=null) 
				itemCursor.close();
		}

	}

	/**
	 * This method marks the pantry item to indicate that is has been accounted for auto re-addition to
	 * shopping list.
	 */
	public void setPantryExpiryProcessed(long itemId, long pantryId) {
		try {
			database.execSQL("update gk_pantry_item set is_updated = 'Y', expiry_processed = 'Y' where item_id = " + itemId + " and _id = " + pantryId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryId + "," + itemId + ",'N');");
		} catch(Exception e) {
			// Failures are only logged here; the caller sees no error.
			Logger.logInfo("ShoppingListDAO", "Exception caught setPantryExpiryProcessed : " + e );
		}
	}

	/**
	 * This method will soft delete the shopping list item.
	 */
	public void deleteShoppingListItem(long itemId, long listId) {
		database.execSQL("update gk_shopping_list_item set is_updated = 'Y', deleted = 'Y', checked='N' where item_id = " + itemId + " and _id = " + listId + ";");
		database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + itemId + ",'N');");
	}
	
	/**
	 * This method provides the default pantry. If there are many, we take the first.
	 */
	public long getDefaultPantry() {
		Cursor cursor = null;
		// -1 means no active default pantry was found or the query failed.
		long pantryId = -1;
		try {
			String query = "select _id from gk_pantry where is_default = 'Y' and deleted = 'N' limit 1;";
			cursor = database.rawQuery(query, null);
			if(cursor!=null && cursor.moveToFirst()) {
				pantryId = cursor.getLong(cursor.getColumnIndex("_id"));
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO:getMerchantData", "Exception caught :" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "getDefaultPantry", e.toString(), "ShoppingListDAO");
		}finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return pantryId;
	}
}
