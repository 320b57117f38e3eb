package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.EditItemVO;

/**
 * Every write in this class is followed by an insert into gk_sync_data with fetched='N' that names
 * the changed row. Keep these pairs together when adding writes.
 */
public final class ItemDao {
	/**
	 * Must be assigned before any method is called. If it is null, each call throws inside its
	 * try, logs, and writes nothing.
	 */
	public SQLiteDatabase database = null;
	
	/**
	 * Only the name changes. when_updated and is_updated keep their values, so the sync row is the
	 * only record of the edit. Exceptions are logged, not thrown.
	 */
	public final void updateItemName(long itemId, String itemName){
		try {
			Object[] args = { itemName, itemId };
			database.execSQL("update gk_item set name = ? where _id = ?;",args);
			
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo("ItemDAO", "Exception caught updateItemName :" + e);
		}
	}
	
	/**
	 * Soft delete: rows are flagged deleted='Y' rather than removed. Each table is updated before
	 * its sync rows are selected from it, so every flagged row gets one sync entry. No transaction
	 * is opened here, so an exception stops the remaining statements and the earlier ones stay
	 * applied.
	 */
	public final void deleteItem(long itemId){
		try {
			database.execSQL("update gk_shopping_list_item set deleted = 'Y', is_updated = 'Y' where item_id = " + itemId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listitem', _id, item_id ,'N' from gk_shopping_list_item where item_id = " + itemId + ";");
			

			database.execSQL("update gk_item set deleted='Y', user_modified='Y', when_updated = " + Utility.getNewYorkTimeMillis() + " , is_updated = 'Y' where _id = " + itemId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
			
			
			database.execSQL("update gk_list_history set deleted = 'Y', is_updated = 'Y' where item_id = " + itemId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listhistory', _id, item_id ,'N' from gk_list_history where item_id = " + itemId + ";");
		
			database.execSQL("update gk_list_fav set deleted = 'Y', is_updated = 'Y' where item_id = " + itemId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listfav', _id, item_id ,'N' from gk_list_fav where item_id = " + itemId + ";");
		
			database.execSQL("update gk_pantry_item set deleted = 'Y', is_updated = 'Y' where item_id = " + itemId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'pantryitem', _id, item_id ,'N' from gk_pantry_item where item_id = " + itemId + ";");
		
			database.execSQL("update gk_recipe_item set deleted = 'Y', is_updated = 'Y' where item_id = " + itemId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'recipeitem', _id, item_id ,'N' from gk_recipe_item where item_id = " + itemId + ";");

			
			// In GK_ITEM_LIST, _id is the item id, so this matches all of the item's list
			// mappings. object_id_2 records each list_id.
			database.execSQL("update gk_item_list set deleted = 'Y', is_updated = 'Y' where _id = " + itemId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'itemlist', _id, list_id ,'N' from gk_item_list where _id = " + itemId + ";");

		} catch (Exception e) {
			Logger.logInfo("ItemDAO", "Exception caught deleteItem :" + e);
		}
	}
	
	/**
	 * Always returns null. An isInList() of "N", in any case, updates only gk_item. Any other
	 * value also updates the GK_LIST_HISTORY row matched by item, list (_id) and checkout. A null
	 * isInList() throws and is caught, so nothing is written.
	 */
	public final String saveItemInCheckout(long listId, EditItemVO item, long checkoutId){
		try {

			if(item.isInList().equalsIgnoreCase("N")){
				Object[] args = { item.getItemName(), item.getCategoryId(), item.getItemNote(),
						item.getItemSize(), item.getItemUnitTypeId(), item.getFavourite(),
						item.getBarcodeType(), item.getBarcodeTxt(),
						Utility.getNewYorkTimeMillis(), item.getHasPhoto(), item.getPhotoLocation(), item.getHasPhotoLocally(),
						item.getHasPhotoOnline(), item.getItemTag(), item.getItemId()};
				database.execSQL("update gk_item set name=?, category_id=?, note = ?, size =? , unit_id =? , fav =? , barcode_type = ?, barcode_value = ?, when_updated = ?, user_modified = 'Y', has_photo = ?, photo_location = ?, has_photo_locally = ?, has_photo_online = ?, item_tag_id = ? , is_updated = 'Y' where _id=?;", args);
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + item.getItemId() + ",'N');");
			}else{
				Object[] args = { item.getItemName(), item.getCategoryId(), item.getItemNote(),
						item.getItemSize(), item.getItemUnitTypeId(), item.getFavourite(),
						item.getBarcodeType(), item.getBarcodeTxt(),
						Utility.getNewYorkTimeMillis(), item.getHasPhoto(), item.getPhotoLocation(), item.getHasPhotoLocally(),
						item.getHasPhotoOnline(), item.getItemTag(), item.getItemId()};
				database.execSQL("update gk_item set name=?, category_id=?, note = ?, size =? , unit_id =? , fav =? , barcode_type = ?, barcode_value = ?, when_updated = ?, user_modified = 'Y', has_photo = ?, photo_location = ?, has_photo_locally = ?, has_photo_online = ?, item_tag_id = ? , is_updated = 'Y' where _id=?;", args);
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + item.getItemId() + ",'N');");
				
				// The order must match the placeholders: 18 SET values, then item id, list id and
				// checkout id for the WHERE clause.
				Object[] args4 = { Utility.getNewYorkTimeMillis(), item.getQuantity(), item.getListPrice(), 
						item.getListNote(), item.getPriority(), item.getTaxable(), item.getTaxRate(), 
						item.getTaxable2(), item.getTaxRate2(), item.getCoupon(), item.getCouponTypeId(), 
						item.getCouponValue(), item.getCouponComment(), item.getCouponExpiryDt(),
						item.getCouponApplyTaxAfterDiscount(), item.getCouponBarcode(), item.getCouponBarcodeType(), item.getListItemTag(),
						item.getItemId(), listId, checkoutId
						};
				// Saving also undeletes the history row (deleted = 'N').
				database.execSQL("update GK_LIST_HISTORY set deleted = 'N', is_updated='Y', " +
						"when_updated=?, quantity=?, unit_price=?, note=?, " +
						"priority=?, taxable=?, tax_rate=?, " +
						"taxable2=?, tax_rate_2=?, coupon=?, coupon_type_id=?, " +
						"coupon_type_value=?, coupon_comment=?, coupon_exp_dt=?, " +
						" coupon_tax_befr_disc=?, coupon_barcode = ?, coupon_barcode_type=?, list_item_tag=? " +
						"where item_id = ? and _id=? and checkout_id = ?;", args4);
				// History sync rows carry the list id, item id and checkout id in object_id,
				// object_id_2 and object_id_3.
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, object_id_3, fetched) values('listhistory'," + listId + "," + item.getItemId() + ","+checkoutId+",'N');");
			}
			
		} catch (Exception e) {
			Logger.logInfo("ItemDAO",
					"Exception caught ****************:" + e);
		}
		return null;
	}
	
	/**
	 * Same shape as saveItemInCheckout, but with GK_LIST_FAV matched by item and list and no
	 * checkout id. Always returns null.
	 */
	public final String saveItemInFavourites(long listId, EditItemVO item){
		try {

			if(item.isInList().equalsIgnoreCase("N")){
				Object[] args = { item.getItemName(), item.getCategoryId(), item.getItemNote(),
						item.getItemSize(), item.getItemUnitTypeId(), item.getFavourite(),
						item.getBarcodeType(), item.getBarcodeTxt(),
						Utility.getNewYorkTimeMillis(), item.getHasPhoto(), item.getPhotoLocation(), item.getHasPhotoLocally(),
						item.getHasPhotoOnline(), item.getItemTag(), item.getItemId()};
				database.execSQL("update gk_item set name=?, category_id=?, note = ?, size =? , unit_id =? , fav =? , barcode_type = ?, barcode_value = ?, when_updated = ?, user_modified = 'Y', has_photo = ?, photo_location = ?, has_photo_locally = ?, has_photo_online = ?, item_tag_id = ? , is_updated = 'Y' where _id=?;", args);
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + item.getItemId() + ",'N');");
			}else{
				Object[] args = { item.getItemName(), item.getCategoryId(), item.getItemNote(),
						item.getItemSize(), item.getItemUnitTypeId(), item.getFavourite(),
						item.getBarcodeType(), item.getBarcodeTxt(),
						Utility.getNewYorkTimeMillis(), item.getHasPhoto(), item.getPhotoLocation(), item.getHasPhotoLocally(),
						item.getHasPhotoOnline(), item.getItemTag(), item.getItemId()};
				database.execSQL("update gk_item set name=?, category_id=?, note = ?, size =? , unit_id =? , fav =? , barcode_type = ?, barcode_value = ?, when_updated = ?, user_modified = 'Y', has_photo = ?, photo_location = ?, has_photo_locally = ?, has_photo_online = ?, item_tag_id = ? , is_updated = 'Y' where _id=?;", args);
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + item.getItemId() + ",'N');");
				
				Object[] args4 = { Utility.getNewYorkTimeMillis(), item.getQuantity(), item.getListPrice(), 
						item.getListNote(), item.getPriority(), item.getTaxable(), item.getTaxRate(), 
						item.getTaxable2(), item.getTaxRate2(), item.getCoupon(), item.getCouponTypeId(), 
						item.getCouponValue(), item.getCouponComment(), item.getCouponExpiryDt(),
						item.getCouponApplyTaxAfterDiscount(), item.getCouponBarcode(), item.getCouponBarcodeType(),item.getListItemTag(),
						item.getItemId(), listId};
				database.execSQL("update GK_LIST_FAV set deleted = 'N', is_updated='Y', " +
						"when_updated=?, quantity=?, unit_price=?, note=?, " +
						"priority=?, taxable=?, tax_rate=?, " +
						"taxable2=?, tax_rate_2=?, coupon=?, coupon_type_id=?, " +
						"coupon_type_value=?, coupon_comment=?, coupon_exp_dt=?, " +
						" coupon_tax_befr_disc=?, coupon_barcode = ?, coupon_barcode_type=?, list_item_tag=? " +
						"  where item_id = ? and _id=?;", args4);
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listfav'," + listId + "," + item.getItemId() + ",'N');");
			}
			
		} catch (Exception e) {
			Logger.logInfo("ItemDAO",
					"Exception caught ****************:" + e);
		}
		return null;
	}
	
	/**
	 * Always returns null, and failures are only logged. With isPendingItem set, the row for
	 * listId is neither inserted nor revived, and the list fields are copied to every list the
	 * item is mapped to.
	 */
	public final String saveShoppingListItem(long listId, EditItemVO item, boolean isPendingItem){
		String returnVal = null;
		Cursor cursor = null;
		// itemFound: a live row exists for this item; itemDeleted: a soft-deleted row exists
		boolean itemFound = false;
		boolean itemDeleted = false;
		try {
			long id = item.getItemId();
			String selectStatement0 = "SELECT quantity, deleted from " +
					"GK_SHOPPING_LIST_ITEM " +
					"  where item_id = " + id + " and _id = " + listId + ";";
			cursor = database.rawQuery(selectStatement0, null);
			if (cursor != null) {
				
				if (cursor.getCount() > 0) {			
					if (cursor.moveToFirst()) {
						do {
							String deleted = cursor.getString(cursor.getColumnIndex("deleted"));
							// A row whose deleted value is anything other than "Y", including
							// null, counts as found.
							if(deleted != null && deleted.equals("Y")){
								itemDeleted = true;
							}else{
								itemFound = true;
							}

						}while(cursor.moveToNext());
					}
				}
			}
			
			// A new row is inserted only when the query found no row at all and the item is not
			// pending. A soft-deleted row is revived by the next branch instead. When several rows
			// come back, both flags can be true, and then this insert is skipped.
			if(!itemFound && !itemDeleted && !isPendingItem){
	
				Object[] args = { listId, id,
						item.getListPrice(), 
						item.getTaxable(), item.getTaxRate(), item.getTaxable2(), 
						item.getTaxRate2(), 
						"N", "Y", Utility.getNewYorkTimeMillis(), "Y", item.getPricePerBaseUnit(), 
						item.getBaseUnit(), item.getListItemTag(), 1,
						item.getPriority(), item.getListNote()};
	
				database.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id, " +
						"item_id, " +
						"unit_price, " +
						"taxable, tax_rate, taxable2, " +
						"tax_rate_2 , " +
						"checked, deleted, when_updated, is_updated, " +
						"base_unit_price, base_unit, list_item_tag, quantity, " +
						"priority, " +
						"note)  " +
						"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", args);
	
				// listitem sync rows carry the list id in object_id and the item id in
				// object_id_2, the same order deleteItem uses. The itemlist rows below use the
				// reverse order.
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + id + ",'N');");
				
				// The first cursor is closed before the variable is reused, since the finally
				// block closes only the last cursor assigned.
				if (cursor != null) {
					cursor.close();
				}
				// make sure the item is mapped to this list
				cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST   where _id = " + id + " and list_id = " + listId + ";", null);
				// An existing mapping is revived even if it was soft-deleted. Otherwise a new
				// enabled mapping is inserted with its other columns NULL.
				if (cursor != null && cursor.getCount() > 0) {
					database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() +
							" where _id=" + id + " and list_id = " + listId + ";");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + id + "," + listId + ",'N');");
				}else{
					database.execSQL("INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated)  " +
							"VALUES (" + id + ", " + listId + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + id + "," + listId + ",'N');");
				}
			}else if(itemDeleted && !isPendingItem){
				

				// Quantity is reset to 1 when a deleted row is revived. If isInList() is not "N",
				// the later update in this method overwrites it with item.getQuantity().
				Object[] args2= { Utility.getNewYorkTimeMillis(),  1,
						item.getListPrice(), 
						item.getListNote(), item.getPriority(), item.getTaxable(), item.getTaxRate(), 
						item.getTaxable2(), item.getTaxRate2(), item.getCoupon(), item.getCouponTypeId(), 
						item.getCouponValue(), item.getCouponComment(), item.getCouponExpiryDt(),
						item.getCouponApplyTaxAfterDiscount(), item.getCouponBarcode(), item.getCouponBarcodeType(), item.getPricePerBaseUnit(), 
						item.getBaseUnit(), item.getListItemTag(), id, listId};
				database.execSQL("update GK_SHOPPING_LIST_ITEM set is_updated='Y', when_updated=?, quantity=?, " +
						"unit_price=?, note=?, priority=?, taxable=?, " +
						"tax_rate=?, taxable2=?, tax_rate_2=?, " +
						"coupon=?, coupon_type_id=?, " +
						"coupon_type_value=?, coupon_comment=?, " +
						"coupon_exp_dt=?,  coupon_tax_befr_disc=?, " +
						"coupon_barcode = ?, coupon_barcode_type=?, base_unit_price=?, " +
						"base_unit=?, list_item_tag=?  where item_id = ? and _id=?;", args2);
				
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + id + ",'N');");
			
			}
			
			if(item.isInList().equalsIgnoreCase("N")){
				Object[] args = { item.getItemName(), item.getCategoryId(), item.getItemNote(),
						item.getItemSize(), item.getItemUnitTypeId(), item.getFavourite(),
						item.getBarcodeType(), item.getBarcodeTxt(),
						Utility.getNewYorkTimeMillis(), item.getHasPhoto(), item.getPhotoLocation(), item.getHasPhotoLocally(),
						item.getHasPhotoOnline(), item.getItemTag(), item.getItemId()};
				database.execSQL("update gk_item set name=?, category_id=?, note = ?, size =? , unit_id =? , fav =? , barcode_type = ?, barcode_value = ?, when_updated = ?, user_modified = 'Y', has_photo = ?, photo_location = ?, has_photo_locally = ?, has_photo_online = ?, item_tag_id = ? , is_updated = 'Y' where _id=?;", args);
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + item.getItemId() + ",'N');");
			}else{
				Object[] args = { item.getItemName(), item.getCategoryId(), item.getItemNote(),
						item.getItemSize(), item.getItemUnitTypeId(), item.getFavourite(),
						item.getBarcodeType(), item.getBarcodeTxt(),
						Utility.getNewYorkTimeMillis(), item.getHasPhoto(), item.getPhotoLocation(), item.getHasPhotoLocally(),
						item.getHasPhotoOnline(), item.getItemTag(), item.getItemId()};
				database.execSQL("update gk_item set name=?, category_id=?, note = ?, size =? , unit_id =? , fav =? , barcode_type = ?, barcode_value = ?, when_updated = ?, user_modified = 'Y', has_photo = ?, photo_location = ?, has_photo_locally = ?, has_photo_online = ?, item_tag_id = ?  , is_updated = 'Y' where _id=?;", args);
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + item.getItemId() + ",'N');");
				if(!isPendingItem){
					Object[] args4 = { Utility.getNewYorkTimeMillis(), item.getQuantity(), item.getListPrice(), 
							item.getListNote(), item.getPriority(), item.getTaxable(), item.getTaxRate(), 
							item.getTaxable2(), item.getTaxRate2(), item.getCoupon(), item.getCouponTypeId(), 
							item.getCouponValue(), item.getCouponComment(), item.getCouponExpiryDt(),
							item.getCouponApplyTaxAfterDiscount(), item.getCouponBarcode(), item.getCouponBarcodeType() , item.getPricePerBaseUnit(), 
							item.getBaseUnit(), item.getListItemTag(), item.getItemId(), listId};
					database.execSQL("update GK_SHOPPING_LIST_ITEM set is_updated='Y', when_updated=?, quantity=?, " +
							"unit_price=?, note=?, " +
							"priority=?, taxable=?, " +
							"tax_rate=?, taxable2=?, " +
							"tax_rate_2=?, coupon=?, " +
							"coupon_type_id=?, coupon_type_value=?, " +
							"coupon_comment=?, coupon_exp_dt=?,  " +
							"coupon_tax_befr_disc=?, coupon_barcode = ?, " +
							"coupon_barcode_type=?, base_unit_price=?, base_unit=?, " +
							"list_item_tag=?  where item_id = ? and _id=?;", args4);
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + item.getItemId() + ",'N');");
				}else{
					Object[] args4 = { Utility.getNewYorkTimeMillis(), item.getQuantity(), item.getListPrice(), 
							item.getListNote(), item.getPriority(), item.getTaxable(), item.getTaxRate(), 
							item.getTaxable2(), item.getTaxRate2(), item.getCoupon(), item.getCouponTypeId(), 
							item.getCouponValue(), item.getCouponComment(), item.getCouponExpiryDt(),
							item.getCouponApplyTaxAfterDiscount(), item.getCouponBarcode(), item.getCouponBarcodeType() , item.getListItemTag(), item.getItemId()};
					// A pending item is updated in every list it is mapped to by a non-deleted
					// GK_ITEM_LIST row. Inside the subquery, item_id refers to the outer
					// GK_SHOPPING_LIST_ITEM row. Base unit price and base unit are left untouched
					// here.
					database.execSQL("update GK_SHOPPING_LIST_ITEM set is_updated='Y', when_updated=?, quantity=?, " +
							"unit_price=?, note=?, " +
							"priority=?, taxable=?, " +
							"tax_rate=?, taxable2=?, " +
							"tax_rate_2=?, coupon=?, " +
							"coupon_type_id=?, coupon_type_value=?, " +
							"coupon_comment=?, coupon_exp_dt=?,  " +
							"coupon_tax_befr_disc=?, " +
							"coupon_barcode = ?, " +
							"coupon_barcode_type=?, " +
							"list_item_tag=?  " +
							"where item_id = ? and _id IN (select gil.list_id " +
							"from gk_item_list gil " +
							"where gil._id = item_id " +
							"and gil.deleted = 'N');", args4);
					// One sync row is written per live mapping, matching the rows the update above
					// can reach.
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
							" select 'listitem',list_id, _id,'N' from gk_item_list where _id = " +
							item.getItemId() + " and deleted = 'N';");
				}
				
				
			}
			
		} catch (Exception e) {
			Logger.logInfo("ItemDAO",
					"Exception caught ****************:" + e);
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return returnVal;
	}
	
}
