package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.PantryVO;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Builds PantryVO lists from the pantry item tables using raw SQL on the shared database field.
 */
public final class ItemDao {
	/**
	 * This must be assigned to an open database before any load method is called.
	 */
	public SQLiteDatabase database = null;

	// Returns a list of the items in the given pantry, sorted by the given sort type, with a header
	// element inserted before each new group
	public final List<PantryVO> loadPantryItems(long pantryId, String sortType) {
		String orderByClause = " order by LOWER(gi.name) asc;";
		List<PantryVO> retVal = new ArrayList<PantryVO>();
		List<String> headers = new ArrayList<String>();
		Cursor cursor = null;

		try {
			// sortType must not be null, or equalsIgnoreCase throws and the method returns null.
			// An unrecognised value keeps the item-name order from the default and adds no
			// headers.
			if (sortType.equalsIgnoreCase("ItemName")) {
				orderByClause = " order by LOWER(gi.name) asc;";
			} else if (sortType.equalsIgnoreCase("Category")) {
				orderByClause = " order by LOWER(gc.name) asc, LOWER(gi.name) asc;";
			} else if (sortType.equalsIgnoreCase("List")) {
				// Sorting by listItemCount descending keeps every row with a count above zero
				// together, ahead of the zero-count rows, so each of the two List headers appears
				// once.
				orderByClause = " order by listItemCount desc, LOWER(gi.name) asc;";
			} else if (sortType.equalsIgnoreCase("Stock")) {
				orderByClause = " order by gpi.qty_in_stock desc, LOWER(gi.name) asc;";
			} else if (sortType.equalsIgnoreCase("Expiry")) {
				// ifnull maps a missing expiry_set to 'N'. Sorting it descending puts 'Y' rows
				// first, ordered by date, and the undated rows after them.
				orderByClause = " order by ifnull(gpi.expiry_set,'N') desc, gpi.expiry_year asc, gpi.expiry_month asc, gpi.expiry_day, gpi.expiry_hour, gpi.expiry_minute, LOWER(gi.name) asc;";
			}

			// The column aliases in this query are the names read back through getColumnIndex
			// below, so renaming one means changing both places. The unit falls back to unit row 1
			// when unit_id is null.
			String queryString = "SELECT distinct gp.name as pantry_name, gi._id as id, gi.name as itemName, gi.barcode_value as barcodeValue, gi.barcode_type, gi.has_photo, " +
					"gi.photo_location, gi.has_photo_locally,  gc.name as categoryName, gc._id as categoryId , " +
					"gpi._id as pantry_id, gpi.qty_in_stock, gpi.auto_add, gpi.auto_add_qty, gpi.list_increment_value, gpi.min_qty_in_stock,  gpi.expiry_set, " +
					"gpi.expiry_year, gpi.expiry_month, gpi.expiry_day, gpi.expiry_hour, gpi.expiry_minute, " +
					"gpi.repetition_set, gpi.alert_set, gpi.note as pantry_note, gi.size, (select gu.short_name from gk_unit gu where gu._id = ifnull(unit_id,1)) as unit , " +
					"(select 'Y' from gk_recipe_item where item_id = gpi.item_id and deleted = 'N' limit 1) as exists_in_recipe , " +
					"(select quantity from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'N' limit 1) as listQuantity , " +
					"(select COUNT(*) from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'N') as listItemCount , " +
					"(select COUNT(*) from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'Y') as existsInHistory , " +
					"(select _id from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'N' limit 1) as listId " +
					" from gk_item gi, gk_category gc, gk_pantry_item gpi, gk_pantry gp where gpi._id = " + pantryId +
                    " and gpi._id = gp._id and gpi.item_id = gi._id and gi.category_id = gc._id and gpi.deleted = 'N' and gi.deleted = 'N'  " +
                    orderByClause;

			cursor = this.database.rawQuery(queryString, null);

			if ((cursor != null) && cursor.moveToFirst()) {

				PantryVO pantryVO = new PantryVO();
				do {
					long itemId = cursor.getLong(cursor.getColumnIndex("id"));

					long listId = cursor.getLong(cursor.getColumnIndex("listId"));
					String itemName = cursor.getString(cursor.getColumnIndex("itemName"));
					String categoryName = cursor.getString(cursor.getColumnIndex("categoryName"));

					long categoryId = cursor.getLong(cursor.getColumnIndex("categoryId"));
					String barCodeValue = cursor.getString(cursor.getColumnIndex("barcodeValue"));
					float quantityInPantry = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
                    String autoAddIntoList = cursor.getString(cursor.getColumnIndex("auto_add"));
					float size = cursor.getFloat(cursor.getColumnIndex("size"));
					String unit = cursor.getString(cursor.getColumnIndex("unit"));
					String existsInRecipe = cursor.getString(cursor.getColumnIndex("exists_in_recipe"));
					float autoAddQty = cursor.getFloat(cursor.getColumnIndex("auto_add_qty"));
					float qtyInList = cursor.getFloat(cursor.getColumnIndex("listQuantity"));
					int listItemCount = cursor.getInt(cursor.getColumnIndex("listItemCount"));
					int existsInHistory = cursor.getInt(cursor.getColumnIndex("existsInHistory"));
					float minQuantityInStock = cursor.getFloat(cursor.getColumnIndex("min_qty_in_stock"));
					String hasPhoto = cursor.getString(cursor.getColumnIndex("has_photo"));
                    String hasPhotoLocally = cursor.getString(cursor.getColumnIndex("has_photo_locally"));
                    String photoLocation = cursor.getString(cursor.getColumnIndex("photo_location"));
                    String pantryName = cursor.getString(cursor.getColumnIndex("pantry_name"));

					PantryVO pantryVO2 = new PantryVO();

					pantryVO2.setPantryId(cursor.getLong(cursor.getColumnIndex("pantry_id")));
					pantryVO2.setItemId(itemId);
					pantryVO2.setItemName(itemName);
					pantryVO2.setCategoryName(categoryName);
					pantryVO2.setCategoryId(categoryId);
					pantryVO2.setQuantityInPantry(quantityInPantry);
					pantryVO2.setSize(size);
					pantryVO2.setUnitName(unit);
					pantryVO2.setQuantityInList(qtyInList);
					pantryVO2.setListId(listId);
					pantryVO2.setMinQtyInStock(minQuantityInStock);
					pantryVO2.setHasPhoto(hasPhoto);
					pantryVO2.setHasPhotoLocally(hasPhotoLocally);
					pantryVO2.setPhotoLocation(photoLocation);
					pantryVO2.setPantryLocationName(pantryName);
					pantryVO2.setListItemCount(listItemCount);

					pantryVO2.setAutoAdd(autoAddIntoList);
					pantryVO2.setAutoAddQty(autoAddQty);
					
					pantryVO2.setExpirySet(cursor.getString(cursor.getColumnIndex("expiry_set")));
                    pantryVO2.setExpiryDay(cursor.getInt(cursor.getColumnIndex("expiry_day")));
                    pantryVO2.setExpiryMonth(cursor.getInt(cursor.getColumnIndex("expiry_month")));
                    pantryVO2.setExpiryYear(cursor.getInt(cursor.getColumnIndex("expiry_year")));
                    pantryVO2.setExpiryHour(cursor.getInt(cursor.getColumnIndex("expiry_hour")));
                    pantryVO2.setExpiryMinute(cursor.getInt(cursor.getColumnIndex("expiry_minute")));
                    pantryVO2.setRepetitionSet(cursor.getString(cursor.getColumnIndex("repetition_set")));
                    pantryVO2.setAlertSet(cursor.getString(cursor.getColumnIndex("alert_set")));
                    pantryVO2.setNote(cursor.getString(cursor.getColumnIndex("pantry_note")));

					// Any live shopping-list row marks the item as in a list. More than one marks
					// it as in multiple lists.
					if(listItemCount > 0) {
						pantryVO2.setExistsInList("Y");
					}
					else {
						pantryVO2.setExistsInList("N");
					}

                    if(listItemCount > 1) {
                        pantryVO2.setInMultipleLists(true);
                    }
                    else {
                        pantryVO2.setInMultipleLists(false);
                    }

					if(existsInHistory > 0 ) {
						pantryVO2.setExistsInHistory(true);
					}

					if(existsInRecipe != null && existsInRecipe.equalsIgnoreCase("Y")) {
						pantryVO2.setInRecipe(true);
					}

					// A null value, a blank value, or the literal text "null" all count as having
					// no barcode.
					if(barCodeValue != null && !barCodeValue.trim().equalsIgnoreCase("") && !barCodeValue.equalsIgnoreCase("null")) {
						pantryVO2.setHasBarcode(true);
						pantryVO2.setBarcodeValue(barCodeValue);
                        pantryVO2.setBarcodeType(cursor.getString(cursor.getColumnIndex("barcode_type")));
					}

					if(sortType.equalsIgnoreCase("ItemName")) {
						// The header is the upper-cased first character of the name. An empty name
						// makes substring throw, and the catch below then turns the whole result
						// into null.
						String headerValue = itemName.substring(0,1).toUpperCase();
						// Header element check
						if (Collections.binarySearch(headers, headerValue) < 0) {
							headers.add(headerValue);
							Collections.sort(headers);
							PantryVO pantryVO1 = new PantryVO();
							pantryVO1.setHeaderName(headerValue);
							pantryVO1.setHeaderElement(true);
							pantryVO1.setShowDivider(false);
							// The row just before a new header drops its divider, so the last row
							// of one group does not draw a line above the next header.
							if (!retVal.isEmpty()) {
								retVal.get(retVal.size() - 1).setShowDivider(false);
							}
							retVal.add(pantryVO1);
						}
					}

					if(sortType.equalsIgnoreCase("Category")) {
						// The header uses upper-cased names while the query sorts on
						// LOWER(gc.name). Names differing only in case therefore share one group
						// and one header.
						String headerValue = categoryName.toUpperCase();
						// Header element check
						if (Collections.binarySearch(headers, headerValue) < 0) {
							headers.add(headerValue);
							Collections.sort(headers);
							PantryVO pantryVO1 = new PantryVO();
							pantryVO1.setHeaderName(headerValue);
							pantryVO1.setHeaderElement(true);
							pantryVO1.setShowDivider(false);
							if (!retVal.isEmpty()) {
								retVal.get(retVal.size() - 1).setShowDivider(false);
							}
							retVal.add(pantryVO1);
						}
					}

					if(sortType.equalsIgnoreCase("List")) {
						String headerValue = "";
						if(listItemCount == 0) {
							headerValue = "NOT IN LIST";
						}
						else  {
							headerValue = "IN LIST";
						}

						// Header element check
						if (Collections.binarySearch(headers, headerValue) < 0) {
							headers.add(headerValue);
							Collections.sort(headers);
							PantryVO pantryVO1 = new PantryVO();
							pantryVO1.setHeaderName(headerValue);
							pantryVO1.setHeaderElement(true);
							pantryVO1.setShowDivider(false);
							if (!retVal.isEmpty()) {
								retVal.get(retVal.size() - 1).setShowDivider(false);
							}
							retVal.add(pantryVO1);
						}
					}

					if(sortType.equalsIgnoreCase("Stock")) {
						String headerValue = "";
						// A row counts as out of stock when it is at zero or below its minimum.
						// For example, qty 2 with minimum 3 gives NOT IN STOCK, and qty 3 with
						// minimum 3 gives IN STOCK.
						if(quantityInPantry == 0f||quantityInPantry < minQuantityInStock) {
							headerValue = "NOT IN STOCK";
						}
						else  {
							headerValue = "IN STOCK";
						}

						// Header element check
						if (Collections.binarySearch(headers, headerValue) < 0) {
							headers.add(headerValue);
							Collections.sort(headers);
							PantryVO pantryVO1 = new PantryVO();
							pantryVO1.setHeaderName(headerValue);
							pantryVO1.setHeaderElement(true);
							pantryVO1.setShowDivider(false);
							if (!retVal.isEmpty()) {
								retVal.get(retVal.size() - 1).setShowDivider(false);
							}
							retVal.add(pantryVO1);
						}
					}

					if(sortType.equalsIgnoreCase("Expiry")) {
						String headerValue = "";

						// Only rows whose expiry_set is exactly "Y" get a date bucket. Null, "N"
						// or any other value falls into NO EXPIRY.
						if("Y".equals(pantryVO2.getExpirySet())) {
							Calendar calendar = Calendar.getInstance();
							// The stored month goes straight into Calendar.set, which counts
							// months from 0. Seconds and milliseconds are left at the current
							// time's values.
							calendar.set(pantryVO2.getExpiryYear(),pantryVO2.getExpiryMonth(),pantryVO2.getExpiryDay(),pantryVO2.getExpiryHour(),pantryVO2.getExpiryMinute());

							// A day count of zero or less from now to the expiry moment puts the
							// row under EXPIRED. Anything later goes under EXPIRING SOON.
							if(Utility.daysBetween(Calendar.getInstance(),calendar) <= 0) {
								headerValue = "EXPIRED";
							}
							else {
								headerValue = "EXPIRING SOON";
							}
						}
						else {
							headerValue = "NO EXPIRY";
						}

						// Header element check
						if (Collections.binarySearch(headers, headerValue) < 0) {
							headers.add(headerValue);
							Collections.sort(headers);
							PantryVO pantryVO1 = new PantryVO();
							pantryVO1.setHeaderName(headerValue);
							pantryVO1.setHeaderElement(true);
							pantryVO1.setShowDivider(false);
							if (!retVal.isEmpty()) {
								retVal.get(retVal.size() - 1).setShowDivider(false);
							}
							retVal.add(pantryVO1);
						}
					}

					retVal.add(pantryVO2);

				} while (cursor.moveToNext());
			}
			// A query with no rows returns an empty list. Any exception returns null instead, so
			// callers must handle both.
			return retVal;
		} catch (final Exception ex) {
			Logger.logInfo("ItemDAO", "Exception caught while fetching pantry data : " + ex);
			return null;
		} finally {
			// The cursor is closed on every path, including the early null return from the catch.
			if (cursor != null)
				cursor.close();
		}

	}


    // Returns a list of all items in all pantries
    public final List<PantryVO> loadAllPantryItems() {

        List<PantryVO> retVal = new ArrayList<PantryVO>();
        PantryVO pantryVO = new PantryVO();
        Cursor cursor = null;

        try {
            // This query also reads the alert offsets and expiry_processed, which loadPantryItems
            // does not. Rows are dropped when the item, the pantry item or the pantry is marked
            // deleted.
            String queryString = "SELECT distinct gp.name as pantry_location, gi._id as id, gi.name as itemName, gi.barcode_value as barcodeValue, gi.has_photo, " +
                    "gi.photo_location, gi.has_photo_locally, gc.name as categoryName, gc._id as categoryId , gpi._id as pantry_id, gpi.expiry_processed, " +
                    "gpi.alert_days, gpi.alert_hours, gpi.alert_minutes, gpi.qty_in_stock, gpi.auto_add, gpi.auto_add_qty, gpi.list_increment_value, gpi.min_qty_in_stock, " +
                    " gpi.expiry_set, gpi.expiry_year, gpi.expiry_month, gpi.expiry_day, gpi.expiry_hour, gpi.expiry_minute, " +
                    "gpi.repetition_set, gpi.alert_set, gpi.note as pantry_note, gi.size, (select gu.short_name from gk_unit gu where gu._id = ifnull(unit_id,1)) as unit , " +
                    "(select 'Y' from gk_recipe_item where item_id = gpi.item_id and deleted = 'N' limit 1) as exists_in_recipe , " +
                    "(select quantity from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'N' limit 1) as listQuantity , " +
                    "(select COUNT(*) from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'N') as listItemCount , " +
                    "(select COUNT(*) from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'Y') as existsInHistory , " +
                    "(select _id from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'N' limit 1) as listId " +
                    " from gk_item gi, gk_category gc, gk_pantry_item gpi, gk_pantry gp where gpi._id = gp._id and gpi.item_id = gi._id and gi.category_id = gc._id and gi.deleted<>'Y' and gpi.deleted = 'N' and gp.deleted = 'N'; ";

            cursor = this.database.rawQuery(queryString, null);

            if ((cursor != null) && cursor.moveToFirst()) {

                do {
                    long itemId = cursor.getLong(cursor.getColumnIndex("id"));

                    long listId = cursor.getLong(cursor.getColumnIndex("listId"));
                    String itemName = cursor.getString(cursor.getColumnIndex("itemName"));
                    String categoryName = cursor.getString(cursor.getColumnIndex("categoryName"));

                    long categoryId = cursor.getLong(cursor.getColumnIndex("categoryId"));
                    String barCodeValue = cursor.getString(cursor.getColumnIndex("barcodeValue"));
                    float quantityInPantry = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
                    String autoAddIntoList = cursor.getString(cursor.getColumnIndex("auto_add"));
                    float size = cursor.getFloat(cursor.getColumnIndex("size"));
                    String unit = cursor.getString(cursor.getColumnIndex("unit"));
                    String existsInRecipe = cursor.getString(cursor.getColumnIndex("exists_in_recipe"));
                    float autoAddQty = cursor.getFloat(cursor.getColumnIndex("auto_add_qty"));
                    float qtyInList = cursor.getFloat(cursor.getColumnIndex("listQuantity"));
                    int listItemCount = cursor.getInt(cursor.getColumnIndex("listItemCount"));
                    int existsInHistory = cursor.getInt(cursor.getColumnIndex("existsInHistory"));
                    float minQuantityInStock = cursor.getFloat(cursor.getColumnIndex("min_qty_in_stock"));
                    String pantryLocation = cursor.getString(cursor.getColumnIndex("pantry_location"));

                    PantryVO pantryVO2 = new PantryVO();
                    pantryVO2.setPantryId(cursor.getLong(cursor.getColumnIndex("pantry_id")));
                    pantryVO2.setItemId(itemId);
                    pantryVO2.setItemName(itemName);
                    pantryVO2.setCategoryName(categoryName);
                    pantryVO2.setCategoryId(categoryId);
                    pantryVO2.setQuantityInPantry(quantityInPantry);
                    pantryVO2.setSize(size);
                    pantryVO2.setUnitName(unit);
                    pantryVO2.setQuantityInList(qtyInList);
                    pantryVO2.setListId(listId);
                    pantryVO2.setMinQtyInStock(minQuantityInStock);
                    pantryVO2.setPantryLocationName(pantryLocation);
                    pantryVO2.setAutoAdd(autoAddIntoList);
                    pantryVO2.setAutoAddQty(autoAddQty);
                    pantryVO2.setExpirySet(cursor.getString(cursor.getColumnIndex("expiry_set")));
                    pantryVO2.setExpiryDay(cursor.getInt(cursor.getColumnIndex("expiry_day")));
                    pantryVO2.setExpiryMonth(cursor.getInt(cursor.getColumnIndex("expiry_month")));
                    pantryVO2.setExpiryYear(cursor.getInt(cursor.getColumnIndex("expiry_year")));
                    pantryVO2.setExpiryHour(cursor.getInt(cursor.getColumnIndex("expiry_hour")));
                    pantryVO2.setExpiryMinute(cursor.getInt(cursor.getColumnIndex("expiry_minute")));
                    pantryVO2.setRepetitionSet(cursor.getString(cursor.getColumnIndex("repetition_set")));
                    pantryVO2.setAlertSet(cursor.getString(cursor.getColumnIndex("alert_set")));
                    pantryVO2.setAlertDays(cursor.getInt(cursor.getColumnIndex("alert_days")));
                    pantryVO2.setAlertHours(cursor.getInt(cursor.getColumnIndex("alert_hours")));
                    pantryVO2.setAlertMinutes(cursor.getInt(cursor.getColumnIndex("alert_minutes")));
                    pantryVO2.setNote(cursor.getString(cursor.getColumnIndex("pantry_note")));
                    pantryVO2.setExpiryProcessed(cursor.getString(cursor.getColumnIndex("expiry_processed")));

                    if (listItemCount > 0) {
                        pantryVO2.setExistsInList("Y");
                    } else {
                        pantryVO2.setExistsInList("N");
                    }

                    if (listItemCount > 1) {
                        pantryVO2.setInMultipleLists(true);
                    } else {
                        pantryVO2.setInMultipleLists(false);
                    }

                    if (existsInHistory > 0) {
                        pantryVO2.setExistsInHistory(true);
                    }

                    if (existsInRecipe != null && existsInRecipe.equalsIgnoreCase("Y")) {
                        pantryVO2.setInRecipe(true);
                    }

                    // Same barcode test as in loadPantryItems, but here barcode_type is not read,
                    // so it is never set on these objects.
                    if (barCodeValue != null && !barCodeValue.trim().equalsIgnoreCase("") && !barCodeValue.equalsIgnoreCase("null")) {
                        pantryVO2.setHasBarcode(true);
                        pantryVO2.setBarcodeValue(barCodeValue);
                    }

                    retVal.add(pantryVO2);

                } while (cursor.moveToNext());
            }
            // As above, no rows gives an empty list, and an exception gives null.
            return retVal;
        } catch (final Exception ex) {
            Logger.logInfo("ItemDAO", "Exception caught while fetching pantry data : " + ex);
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

}
