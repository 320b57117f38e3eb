package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.PantryVO;
import java.util.StringTokenizer;

/**
 * Data access for pantry and list-item dialogs. Queries are built by concatenating numeric ids, so
 * only long values ever reach the SQL text.
 */
public final class ItemDao {

	/**
	 * Must be assigned and open before any method is called. In getEditItemDialogData a null here
	 * throws out of the method, because the first query runs outside the try block.
	 */
	public SQLiteDatabase database = null;
	
	/**
	 * Returns an empty PantryVO when no live pantry row matches itemId. Returns null only when an
	 * exception is caught, so callers must handle both outcomes.
	 */
	public final PantryVO getPantryItem(long itemId) {

		Cursor myCursor = null;
		PantryVO result = new PantryVO();
					
		try {
			
			// When unit_id is NULL, the unit name is taken from the gk_unit row with _id 1.
			String strSql = "select gp.name as pantry_location, gi.name as itemName, size, "
							+ "(select gu.short_name from gk_unit gu where gu._id = ifnull(unit_id,1)) as unit, "
							+"qty_in_stock, "
							+"percentage_used, "
							+"min_qty_in_stock, "
							+"auto_add_qty, "
							+"list_increment_value, "
							+"auto_add, "
							+"expiry_set  , "
							+"expiry_year, "
							+"expiry_month, "
							+"expiry_day, "
							+"expiry_hour, "
							+"expiry_minute, "
							+"repetition_set, "
							+"repetition_period_type, "
							+"repetition_value, "
							+"repetition_type, "
							+"alert_set, "
							+"alert_days, "
							+"alert_hours, "
							+"alert_minutes, "
							// pantry note
							+"gpi.note as pantry_note "
							

							+", (select (gc.date_shopped||'~'||gc.time_shopped||'~'||gsl.name||'~'||gsli.quantity) as last_shopped_data " +
									"from gk_checkout gc, gk_shopping_list gsl, gk_list_history gsli where " +
									"gc._id = (select max(glh.checkout_id) " +
									" from gk_list_history glh where glh.item_id = gpi.item_id and glh.deleted = 'N') " +
									"and gc.shopping_list_id = gsl._id and gsl.deleted = 'N' and gsl._id = gsli._id and gsli.item_id = gpi.item_id" +
									" and gsli.deleted = 'N') last_shopped_data " +
							" " +
							", gpi._id as pantry_id " +
							"from gk_pantry_item gpi, gk_item gi, gk_pantry gp where gpi.item_id = " + itemId+ " " +
									"and gpi.item_id = gi._id and gpi.deleted = 'N' and gpi._id = gp._id and gi.deleted = 'N';";
			
			// The column names read below must match the aliases in this query. If one does not
			// match, getColumnIndex returns -1, the read throws, and the method returns null.
			myCursor = database.rawQuery(strSql, null);
			
			if (myCursor != null) {
				if (myCursor.moveToFirst()) {
						
					String itemNm = myCursor.getString(myCursor.getColumnIndex("itemName"));
					float qty_in_stock = myCursor.getFloat(myCursor.getColumnIndex("qty_in_stock"));
					float min_qty = myCursor.getFloat(myCursor.getColumnIndex("min_qty_in_stock"));
					myCursor.getFloat(myCursor.getColumnIndex("list_increment_value"));
					String auto_add = myCursor.getString(myCursor.getColumnIndex("auto_add"));
					float auto_add_qty = myCursor.getFloat(myCursor.getColumnIndex("auto_add_qty"));
					String expiry_set = myCursor.getString(myCursor.getColumnIndex("expiry_set"));
					float size = myCursor.getFloat(myCursor.getColumnIndex("size"));
					String unit = myCursor.getString(myCursor.getColumnIndex("unit"));
					// In SQLite, || with any NULL operand yields NULL. So this column is NULL
					// unless the date, time, list name and quantity of the latest checkout are all
					// present, and the purchase block below is then skipped.
					String last_shopped_data = myCursor.getString(myCursor.getColumnIndex("last_shopped_data"));
					
					result = new PantryVO();

					result.setPantryLocationName(myCursor.getString(myCursor.getColumnIndex("pantry_location")));
					result.setPantryId(myCursor.getLong(myCursor.getColumnIndex("pantry_id")));
					result.setItemId(itemId);
					result.setItemName(itemNm);
					result.setQuantityInPantry(qty_in_stock);
					result.setMinQtyInStock(min_qty);
					result.setSize(size);
					result.setUnitName(unit);
					
					result.setAutoAdd(auto_add);
					result.setAutoAddQty(auto_add_qty);
					
					result.setExpirySet(expiry_set);
					result.setExpiryDay(myCursor.getInt(myCursor.getColumnIndex("expiry_day")));
					result.setExpiryMonth(myCursor.getInt(myCursor.getColumnIndex("expiry_month")));
					result.setExpiryYear(myCursor.getInt(myCursor.getColumnIndex("expiry_year")));
					result.setExpiryHour(myCursor.getInt(myCursor.getColumnIndex("expiry_hour")));
					result.setExpiryMinute(myCursor.getInt(myCursor.getColumnIndex("expiry_minute")));

					result.setRepetitionSet(myCursor.getString(myCursor.getColumnIndex("repetition_set")));
					result.setRepetitionPeriodType(myCursor.getInt(myCursor.getColumnIndex("repetition_period_type")));
					result.setRepetitionValue(myCursor.getInt(myCursor.getColumnIndex("repetition_value")));
					result.setRepetitionType(myCursor.getInt(myCursor.getColumnIndex("repetition_type")));
					
					result.setAlertSet(myCursor.getString(myCursor.getColumnIndex("alert_set")));
					result.setAlertDays(myCursor.getInt(myCursor.getColumnIndex("alert_days")));
					result.setAlertHours(myCursor.getInt(myCursor.getColumnIndex("alert_hours")));
					result.setAlertMinutes(myCursor.getInt(myCursor.getColumnIndex("alert_minutes")));
					
					result.setNote(myCursor.getString(myCursor.getColumnIndex("pantry_note")));
					if ( last_shopped_data != null && last_shopped_data.length() > 0) {

						// Fields are taken by position. StringTokenizer drops empty tokens, so an
						// empty field moves the later values one slot earlier. A '~' inside a list
						// name adds an extra split. For example, "D~T~Weekly~2" gives the date "D,
						// T", the list "Weekly" and the quantity 2.0.
						StringTokenizer st = new StringTokenizer(last_shopped_data, "~");
						
						String date_shopped = "";
						String time_shopped = "";
						String list_name = "";
						// Stays at 1 when the quantity token is missing.
						float list_qty = 1;
						
						if (st.hasMoreTokens()) {
							date_shopped = st.nextToken();
						}
						
						if (st.hasMoreTokens()) {
							time_shopped = st.nextToken();
						}
						
						if (st.hasMoreTokens()) {
							list_name = st.nextToken();
						}
						if (st.hasMoreTokens()) {
							// A non-numeric token throws NumberFormatException, and the whole
							// result becomes null.
							list_qty = Float.parseFloat(st.nextToken());
						}
						
						result.setLastPurchasedDate(date_shopped + ", " + time_shopped);
						result.setLastPurchasedList(list_name);
						result.setLastPurchasedQty(list_qty);
					}
					
				}
			}
			
			
		} catch (Exception ex) {
			// Discards any partly filled object so callers never receive half a result.
			result = null;
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		
		return result;
	}
	
	
	
	/**
	 * Builds the edit dialog data. Only list-item fields (tax, coupon, quantity, priority, list
	 * tag, list id, inList) are filled when the item is already on the list. Otherwise only
	 * item-level fields are filled. Returns an empty EditItemVO when nothing matches, and null on
	 * a caught exception.
	 */
	public final EditItemVO getEditItemDialogData(long shoppingItemId, long shoppingListId) {

		Cursor myCursor = null;
	
		EditItemVO result = new EditItemVO();
		String inList = "N";
		
		// Checks presence only; the quantity value is never read. This cursor is closed before
		// myCursor is reused, so the finally block only closes the second cursor.
		myCursor = database.rawQuery("SELECT quantity from GK_SHOPPING_LIST_ITEM " +
				"  where item_id = " + shoppingItemId + " and _id = " + shoppingListId + ";", null);
		// One or more matching rows count as "in list". inList is only ever "Y" or "N".
		if (myCursor != null && myCursor.getCount() > 0) {
			inList = "Y";
		}
		if (myCursor != null)
			myCursor.close();
		
		try {
			
			String strSql = "";
			if (inList.equalsIgnoreCase("N")) {
				// Item-only query. The left joins keep the row when the item has no unit or no
				// live tag, and those columns then read as NULL.
				strSql = 
						"Select  gi._id as itemId, gi.name as itemName, gi.category_id as categoryId, gc.name as categoryName  , gi.price, gi.note, " +
						"gi.barcode_type, gi.barcode_value, gi.has_photo, gi.photo_location, gi.has_photo_online," +
						" gu._id as item_unit_id, gu.short_name as item_unit_name, gu.name as unit_full_name, " +
						"gu.base_unit_usa, gu.base_unit_row, gu.base_unit_multiplier_usa, " +
						"gu.base_unit_multiplier_row, gi.size as item_size, gi.generic, " +
						"git._id as item_tag_id " +
						", (select 'Y' from GK_LIST_FAV glf where glf.item_id = gi._id " +
						"and glf._id = " + shoppingListId + " and deleted = 'N') as favorite " + 
						"  from gk_item gi, gk_category gc left outer join gk_unit gu on gi.unit_id = gu._id  " +
						"left outer join gk_item_tag git on gi.item_tag_id = git._id and git.deleted = 'N' "+
						 " where gi._id = " + shoppingItemId + " and gi.category_id = gc._id and " +
						" gi.deleted<>'Y';";
				// In this branch the dialog's price comes from gi.price rather than a
				// list-specific price.
				myCursor = database.rawQuery(strSql
						, null);
				
				
				if (myCursor != null) {
					if (myCursor.moveToFirst()) {
						String itemNm = myCursor.getString(myCursor.getColumnIndex("itemName"));
						long categoryId = myCursor.getLong(myCursor.getColumnIndex("categoryId"));
						String categoryName = myCursor.getString(myCursor.getColumnIndex("categoryName"));
						float price = myCursor.getFloat(myCursor.getColumnIndex("price"));
						// The favorite subquery yields 'Y' or NULL. A missing or deleted favorite
						// therefore reaches the VO as null, not "N".
						String favorite = myCursor.getString(myCursor.getColumnIndex("favorite"));
						String barcode = myCursor.getString(myCursor.getColumnIndex("barcode_value"));
						
						String barcode_type = myCursor.getString(myCursor.getColumnIndex("barcode_type"));
						
						String note = myCursor.getString(myCursor.getColumnIndex("note"));
						String hasPhoto = myCursor.getString(myCursor.getColumnIndex("has_photo"));
						String photoLocation = myCursor.getString(myCursor.getColumnIndex("photo_location"));
						String hasPhotoOnline = myCursor.getString(myCursor.getColumnIndex("has_photo_online"));
						long itemUnitTypeId =  myCursor.getLong(myCursor.getColumnIndex("item_unit_id"));
						
						String itemUnitType = myCursor.getString(myCursor.getColumnIndex("item_unit_name"));
						String unitFullName = myCursor.getString(myCursor.getColumnIndex("unit_full_name"));
						float itemSize =  myCursor.getFloat(myCursor.getColumnIndex("item_size"));
						String is_generic = myCursor.getString(myCursor.getColumnIndex("generic"));
						// A NULL from the outer join reads as 0 here, which the check below treats
						// as "no tag".
						long itemTag = myCursor.getLong(myCursor.getColumnIndex("item_tag_id"));
						
						result.setItemId(shoppingItemId);

						result.setItemName(itemNm);
						result.setCategoryId(categoryId);
						result.setCategoryNm(categoryName);
						
						result.setListPrice(price);
						
						result.setFavourite(favorite);
						result.setItemNote(note);
						
						result.setBarcodeTxt(barcode);
						result.setBarcodeType(barcode_type);
						result.setHasPhoto(hasPhoto);
						result.setPhotoLocation(photoLocation);
						result.setHasPhotoOnline(hasPhotoOnline);
						result.setItemUnitTypeId(itemUnitTypeId);
						result.setItemUnitType(itemUnitType);
						result.setUnitFullName(unitFullName);
						result.setItemSize(itemSize);
						result.setIsGeneric(is_generic);
						
						result.setUsaBaseUnit(myCursor.getString(myCursor.getColumnIndex("base_unit_usa")));
						result.setRowBaseUnit(myCursor.getString(myCursor.getColumnIndex("base_unit_row")));
						result.setUsaBaseUnitMultiplicationFactor(myCursor.getFloat(myCursor.getColumnIndex("base_unit_multiplier_usa")));
						result.setRowBaseUnitMultiplicationFactor(myCursor.getFloat(myCursor.getColumnIndex("base_unit_multiplier_row")));
						
						result.setItemTag(itemTag);
						
						if (itemTag == 0){
							result.setItemTagExists(false);
						}else {
							result.setItemTagExists(true);
						}
					}
				}
			}else{
				
				// List-item query. It requires a gk_shopping_list_item row whose _id equals
				// shoppingListId and whose item_id equals shoppingItemId, the same match the
				// presence check used.
				strSql = "Select  gi._id as itemId, gi.name as itemName, gi.category_id as categoryId, gc.name as categoryName" +
						" , gi.barcode_type, gi.barcode_value, gi.has_photo, gi.note as item_note, gi.photo_location, gi.has_photo_online," +
						" git._id as item_tag_id," +
						" gsli.note list_note, gsli.priority, gsli.unit_price as listPrice, gsli.coupon, gsli.coupon_type_id as couponTypeId," +
						" gsli.coupon_type_value as couponValue, gsli.coupon_comment, gsli.coupon_exp_dt," +
						" gsli.coupon_tax_befr_disc, gsli.coupon_barcode, gsli.coupon_barcode_type" +
						" , gsli.exp_date as expiryDate, gsli.quantity," +
						" gsli.taxable, gsli.tax_rate, gsli.taxable2, gsli.tax_rate_2, gsli.taxable3, gsli.tax_rate_3" +
						", glit._id as list_item_tag" +
						" , gu._id as item_unit_id, gu.short_name as item_unit_name, gu.name as unit_full_name," +
						" gu.base_unit_usa, gu.base_unit_row, gu.base_unit_multiplier_usa," +
						" gu.base_unit_multiplier_row, gi.size as item_size, gi.generic" +
						"    " +
						", (select 'Y' from GK_LIST_FAV glf where glf.item_id = gi._id " +
						"and glf._id = " + shoppingListId + " and deleted = 'N') as favorite" +
						"  from gk_item gi, gk_category gc, gk_shopping_list_item gsli " +
						" left outer join gk_unit gu on gi.unit_id = gu._id" +
						" left outer join gk_list_item_tag glit on gsli.list_item_tag = glit._id and glit.deleted = 'N' " +
						" left outer join gk_item_tag git on gi.item_tag_id = git._id and git.deleted = 'N' " +
						" where gsli._id = " + shoppingListId + " and gsli.item_id = " + shoppingItemId + " and gsli.item_id = gi._id " +
						"and gi.category_id = gc._id  and gi.deleted<>'Y';";
				myCursor = database.rawQuery(strSql
						, null);
				
				// If the row was deleted between the two queries, no row is found and the method
				// returns the empty EditItemVO.
				if (myCursor.moveToFirst()) {
					String itemNm = myCursor.getString(myCursor.getColumnIndex("itemName"));
					long categoryId = myCursor.getLong(myCursor.getColumnIndex("categoryId"));
					String categoryName = myCursor.getString(myCursor.getColumnIndex("categoryName"));
		
					String taxable = myCursor.getString(myCursor.getColumnIndex("taxable"));
					float taxRate = myCursor.getFloat(myCursor.getColumnIndex("tax_rate"));
					String taxable2 = myCursor.getString(myCursor.getColumnIndex("taxable2"));
					float taxRate2 = myCursor.getFloat(myCursor.getColumnIndex("tax_rate_2"));
					String taxable3 = myCursor.getString(myCursor.getColumnIndex("taxable3"));
					float taxRate3 = myCursor.getFloat(myCursor.getColumnIndex("tax_rate_3"));
					String favorite = myCursor.getString(myCursor.getColumnIndex("favorite"));
					String barcode = myCursor.getString(myCursor.getColumnIndex("barcode_value"));
					
					String barcode_type = myCursor.getString(myCursor.getColumnIndex("barcode_type"));
					
					
					float listPrice = myCursor.getFloat(myCursor.getColumnIndex("listPrice"));
					String itemNote = myCursor.getString(myCursor.getColumnIndex("item_note"));
					String listNote = myCursor.getString(myCursor.getColumnIndex("list_note"));
					
					String coupon = myCursor.getString(myCursor.getColumnIndex("coupon"));
					long couponTypeId = myCursor.getLong(myCursor.getColumnIndex("couponTypeId"));
					float couponValue = myCursor.getFloat(myCursor.getColumnIndex("couponValue"));
					String couponComment = myCursor.getString(myCursor.getColumnIndex("coupon_comment"));
					String couponExpiryDt = myCursor.getString(myCursor.getColumnIndex("coupon_exp_dt"));
					String couponApplyTax = myCursor.getString(myCursor.getColumnIndex("coupon_tax_befr_disc"));
					String couponBarcode = myCursor.getString(myCursor.getColumnIndex("coupon_barcode"));
					String couponBarcodeType = myCursor.getString(myCursor.getColumnIndex("coupon_barcode_type"));
					myCursor.getString(myCursor.getColumnIndex("expiryDate"));
					float quantity = myCursor.getFloat(myCursor.getColumnIndex("quantity"));
					String hasPhoto = myCursor.getString(myCursor.getColumnIndex("has_photo"));
					String photoLocation = myCursor.getString(myCursor.getColumnIndex("photo_location"));
					String hasPhotoOnline = myCursor.getString(myCursor.getColumnIndex("has_photo_online"));
					long itemUnitTypeId =  myCursor.getLong(myCursor.getColumnIndex("item_unit_id"));
					String itemUnitType = myCursor.getString(myCursor.getColumnIndex("item_unit_name"));
					String unitFullName = myCursor.getString(myCursor.getColumnIndex("unit_full_name"));
					float itemSize =  myCursor.getFloat(myCursor.getColumnIndex("item_size"));
					String is_generic = myCursor.getString(myCursor.getColumnIndex("generic"));
					int priority = myCursor.getInt(myCursor.getColumnIndex("priority"));
					long itemTag = myCursor.getLong(myCursor.getColumnIndex("item_tag_id"));
					// A NULL from the outer join on gk_list_item_tag, whether the tag is missing
					// or deleted, reads as 0 and marks the list tag as absent below.
					long listItemTag = myCursor.getLong(myCursor.getColumnIndex("list_item_tag"));
					
					result.setItemId(shoppingItemId);
					result.setItemName(itemNm);
					result.setCategoryId(categoryId);
					result.setCategoryNm(categoryName);
					result.setTaxable(taxable);
					result.setTaxRate(taxRate);
					result.setTaxable2(taxable2);
					result.setTaxRate2(taxRate2);
					result.setTaxable3(taxable3);
					result.setTaxRate3(taxRate3);
					
					result.setFavourite(favorite);
					
					result.setListPrice(listPrice);
					result.setItemNote(itemNote);
					result.setListNote(listNote);
					

					result.setCoupon(coupon);
					result.setCouponTypeId(couponTypeId);
					result.setCouponValue(couponValue);
					result.setCouponExpiryDt(couponExpiryDt);
					result.setCouponComment(couponComment);
					result.setCouponApplyTaxAfterDiscount(couponApplyTax);
					result.setCouponBarcode(couponBarcode);
					result.setCouponBarcodeType(couponBarcodeType);
					
					result.setBarcodeTxt(barcode);
					result.setBarcodeType(barcode_type);
					result.setQuantity(quantity);
					
					result.setHasPhoto(hasPhoto);
					result.setPhotoLocation(photoLocation);
					result.setHasPhotoOnline(hasPhotoOnline);
					
					result.setItemUnitTypeId(itemUnitTypeId);
					result.setItemUnitType(itemUnitType);
					result.setUnitFullName(unitFullName);
					result.setItemSize(itemSize);
					result.setIsGeneric(is_generic);
					result.setPriority(priority);
					
					result.setUsaBaseUnit(myCursor.getString(myCursor.getColumnIndex("base_unit_usa")));
					result.setRowBaseUnit(myCursor.getString(myCursor.getColumnIndex("base_unit_row")));
					result.setUsaBaseUnitMultiplicationFactor(myCursor.getFloat(myCursor.getColumnIndex("base_unit_multiplier_usa")));
					result.setRowBaseUnitMultiplicationFactor(myCursor.getFloat(myCursor.getColumnIndex("base_unit_multiplier_row")));

					result.setItemTag(itemTag);
					result.setListItemTag(listItemTag);
					
					result.setShoppingListId(shoppingListId);
					// Set only in this branch. In the other branch, inList and shoppingListId keep
					// EditItemVO's defaults.
					result.setInList("Y");
					
					if (itemTag == 0){
						result.setItemTagExists(false);
					}else {
						result.setItemTagExists(true);
					}
					
					if (listItemTag == 0){
						result.setListItemTagExists(false);
					}else {
						result.setListItemTagExists(true);
					}
				}
				
			}
			
		}catch (Exception ex) {
			// Only exceptions from the second query and its reads are logged and turned into null.
			Logger.logInfo("ItemDAO", "Exception caught getEditItemDialogData:" + ex);
			result = null;
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		return result;  
	}
	
}
