package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.HistoryVO;

public final class ShoppingListDao {
    public SQLiteDatabase database = null;

    public final boolean addToCartFromHistory(HistoryVO historyVO, boolean updatePantry) {
        Cursor cursor = null;
        try {
            float quantity = 0;

            cursor = database.rawQuery("SELECT quantity from GK_SHOPPING_LIST_ITEM   where item_id = " + historyVO.getItemId() + " and _id = " + historyVO.getShoppingListId() + ";", null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // If the cursor has rows but moveToFirst fails, quantity stays 0, so the
                    // pantry is left unchanged.
                    quantity = cursor.getFloat(cursor.getColumnIndex("quantity"));
                }
                // Replacing the row rather than updating it resets every column to the history
                // values. The quantity read above still drives the pantry deduction below.
                database.execSQL("delete from gk_shopping_list_item where _id = " + historyVO.getShoppingListId() 
                		+ " and item_id = " + historyVO.getItemId() + ";");
                
                // The order must match the 26 columns and placeholders of the insert: checked='N',
                // deleted='N', is_updated='Y', then the update time.
                Object binds[] = new Object[] { historyVO.getShoppingListId(), historyVO.getItemId(), historyVO.getListPrice(),
                        historyVO.getQuantity(), historyVO.getNotes(), historyVO.getPriority(), historyVO.getTaxable(),
                        historyVO.getTaxRate(), historyVO.getTaxable2(), historyVO.getTaxRate2(), historyVO.getCoupon(), historyVO.getCouponTypeId(),
                        historyVO.getCouponValue(), historyVO.getCouponComment(), historyVO.getCouponExpiry(), historyVO.getCouponTaxBefrDisc(),
                        historyVO.getCouponBarcode(), historyVO.getCouponBarcodeType(), 'N', historyVO.getCheckoutId(), 'N', 'Y',
                        Utility.getNewYorkTimeMillis(), historyVO.getBaseUnitPrice(), historyVO.getBaseUnit(), historyVO.getListItemTag()};
                database.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id,item_id,unit_price, quantity, note, priority, taxable, tax_rate, taxable2, tax_rate_2, coupon, "
                        + "coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, coupon_barcode, coupon_barcode_type, checked, checkout_id, deleted, "
                        + "is_updated, when_updated, base_unit_price, base_unit, list_item_tag)  VALUES("
                        + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", binds);

                // For 'listitem' the sync key is (list id, item id). For 'itemlist' below it is
                // (item id, list id), so keep each order as it is.
                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + historyVO.getShoppingListId() + ","
                        + historyVO.getItemId() + ",'N');");
                // This assumes the list already holds a GK_ITEM_LIST row for the item. If it does
                // not, the update changes nothing, but the sync row is still queued.
                database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() 
                		+ " where _id=" + historyVO.getItemId() + " and list_id = " + historyVO.getShoppingListId() + ";");
                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + historyVO.getItemId() + ","
                        + historyVO.getShoppingListId() + ",'N');");
                
            } else {
                Object binds[] = new Object[] { historyVO.getShoppingListId(), historyVO.getItemId(), historyVO.getListPrice(),
                        historyVO.getQuantity(), historyVO.getNotes(), historyVO.getPriority(), historyVO.getTaxable(),
                        historyVO.getTaxRate(), historyVO.getTaxable2(), historyVO.getTaxRate2(), historyVO.getCoupon(), historyVO.getCouponTypeId(),
                        historyVO.getCouponValue(), historyVO.getCouponComment(), historyVO.getCouponExpiry(), historyVO.getCouponTaxBefrDisc(),
                        historyVO.getCouponBarcode(), historyVO.getCouponBarcodeType(), 'N', historyVO.getCheckoutId(), 'N', 'Y', 
                        Utility.getNewYorkTimeMillis(), historyVO.getBaseUnitPrice(), historyVO.getBaseUnit(), historyVO.getListItemTag()};

                database.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id,item_id,unit_price, quantity, note, priority, taxable, tax_rate, taxable2, tax_rate_2, coupon, "
                        + "coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, coupon_barcode, coupon_barcode_type, checked, checkout_id, deleted, "
                        + "is_updated, when_updated, base_unit_price, base_unit, list_item_tag)  VALUES("
                        + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", binds);

                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + historyVO.getShoppingListId() + ","
                        + historyVO.getItemId() + ",'N');");
                // A newly added cart row deducts exactly 1 from the pantry, whatever the history
                // quantity is.
                quantity = 1;

                // Closed before the cursor variable is reused, so the first cursor is not left
                // open.
                if (cursor != null) {
                    cursor.close();
                }
                
                //update item list
                cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST where _id = " + historyVO.getItemId() + " and list_id = " + historyVO.getShoppingListId() + ";", null);
                if (cursor != null && cursor.getCount() > 0) {
                   database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() 
                		   + " where _id=" + historyVO.getItemId() + " and list_id = " + historyVO.getShoppingListId() + ";");
                   database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + historyVO.getItemId() + ","
                           + historyVO.getShoppingListId() + ",'N');");            		
                } else {
                    database.execSQL("INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, " +
                            "item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated)  " +
                            "VALUES (" + historyVO.getItemId()
                            + ", " + historyVO.getShoppingListId()
                            + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);"
                    );

                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + historyVO.getItemId() + ","
                            + historyVO.getShoppingListId() + ",'N');");
                }                
            }
            
            if (cursor != null) {
                cursor.close();
            }                    


            if (updatePantry) {
                cursor = database.rawQuery("SELECT qty_in_stock, _id from gk_pantry_item where item_id = " + historyVO.getItemId() + ";", null);
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    float qtyInStock = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
                    // Only the first matching pantry row's _id is queued for sync, but the update
                    // changes every row with this item_id.
                    long pantryItemId = cursor.getLong(cursor.getColumnIndex("_id"));

                    // Stock that would go negative is clamped to 0. For example, with 2 in stock
                    // and a quantity of 3, the result is -1, so 0 is stored.
                    qtyInStock = qtyInStock - quantity;
                    if (qtyInStock >= 0) {
                        // The float is formatted into the SQL text, so a value such as 1.5 is
                        // written as 1.5.
                        database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = " + qtyInStock + " where item_id = " + historyVO.getItemId() + ";");
                        database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryItemId + ","
                                + historyVO.getItemId() + ",'N');");
                    } else {
                        database.execSQL("update gk_pantry_item set is_updated = 'Y', qty_in_stock = 0 where item_id = " + historyVO.getItemId() + ";");
                        database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem'," + pantryItemId + ","
                                + historyVO.getItemId() + ",'N');");
                    }
                }
            }
            // Returns true even when updatePantry is set but no pantry row exists for the item.
            return true;
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "Exception caught addToCartFromHistory : " + e);
            ErrorReporter.reportError("ShoppingListDAO:" + "addToCartFromHistory", e.toString(), "ShoppingListDAO");
			// Any failure in the steps above returns false. Statements that already ran are not
			// undone here.
			return false;
		} finally {
			// A cursor still open at this point is closed here, on both the normal and the failure
			// path.
			if (cursor != null) {
				cursor.close();
			}
		}
    }
    
    public final void deleteHistoryItem(HistoryVO historyVO) {
		try{
    		//mark history item deleted and queue it for sync
            database.execSQL("update gk_list_history set deleted = 'Y' where _id = " + historyVO.getShoppingListId() + " and item_id = " + historyVO.getItemId()
            		+ " and checkout_id = " + historyVO.getCheckoutId() + " ;");

            // Queued under (list id, item id, checkout id) for 'listhistory', the same key used by
            // deleteHistory.
            database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, object_id_3, fetched) values('listhistory', " + historyVO.getShoppingListId() + "," + historyVO.getItemId()
            		+ "," + historyVO.getCheckoutId() + ",'N');");

           
        } catch (Exception e) {
        	// Failures are logged and reported, not rethrown, so the caller cannot tell whether
        	// the row was marked.
        	Logger.logInfo("Exception caught", "deleteHistoryItem:" + e);
        	ErrorReporter.reportError("ShoppingListDAO:" + "deleteHistoryItem", e.toString(), "ShoppingListDAO");
        }
    } 
    
    /**
     * The sync rows must be queued before the update, because the select only picks rows still
     * marked deleted = 'N'. In the other order nothing would be queued.
     */
    public final void deleteHistory(long listId, long checkoutId) {
  		try{
    		//insert into sync table
    		database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, object_id_3, fetched) select 'listhistory', _id, item_id, checkout_id,'N' from gk_list_history " +
    				"where _id = " + listId + " and checkout_id = " + checkoutId + " and deleted = 'N';");
    		//mark history rows deleted
           database.execSQL("update gk_list_history set deleted = 'Y' where _id = " + listId + " and checkout_id = " + checkoutId + ";");
           
        } catch (Exception e) {
        	// As in deleteHistoryItem, failures are swallowed. If the update fails after the
        	// insert, sync rows stay queued for rows that were never marked.
        	Logger.logInfo("Exception caught", "deleteHistory:" + e);
        	ErrorReporter.reportError("ShoppingListDAO:" + "deleteHistory", e.toString(), "ShoppingListDAO");
        }
    }    
    
    
}
