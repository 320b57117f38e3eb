package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.FavVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and writes a list's favourite items in GK_LIST_FAV. database starts null and must be
 * assigned before any method is called.
 */
public final class ShoppingListDao {
    public SQLiteDatabase database = null;

    public String logTag = "ShoppingListDAO";

    /**
     * Returns favourite item rows for one list, with header rows inserted when sortBy is ItemName,
     * Category, Priority or Tag. Any other value adds no headers. Any exception, including a null
     * sortBy, makes this return null rather than an empty list. A list with no favourites returns
     * an empty list.
     */
    public final List<FavVO> getFavData(long listId, String sortBy) {

        List<FavVO> favList = new ArrayList<FavVO>();
        List<String> tempHeader = new ArrayList<String>();

        DecimalFormat df = new DecimalFormat("0.00000");
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);

		Cursor mCursor = null;

		new HashMap<>();

        try {
            String orderBy =  " order by LOWER(gi.name) asc;";

            if(sortBy.equalsIgnoreCase("ItemName"))
            {
                orderBy = " order by LOWER(item.name) asc;";
            }
            else if(sortBy.equalsIgnoreCase("Category"))
            {
                orderBy = " order by  gao.position asc, LOWER(category.name) asc, LOWER(item.name) asc;";
            }
            else if(sortBy.equalsIgnoreCase("Priority"))
            {
                orderBy = " order by CASE priority WHEN NULL THEN 4 ELSE priority END, priority asc, LOWER(category.name) asc;";
            }
            else if(sortBy.equalsIgnoreCase("Tag"))
            {
                orderBy = " order by int_value, LOWER(category.name) asc, LOWER(item.name) asc ;";
            }

		    // inList is 'Y' when the same item is also a live row on the shopping list with that
		    // id, and NULL otherwise.
		    String sql = "Select listitem.when_updated as timestamp, listitem._id as shopping_list_id, listitem.item_id, item.name as item_name, " +
                         "item.price as item_price, item.has_photo, item.has_photo_locally, item.photo_location, listitem.taxable as item_taxable, " +
                         "listitem.tax_rate as item_tax_rate, listitem.taxable2 as item_taxable_2, listitem.tax_rate_2 as item_tax_rate_2, " +
                         "category._id as category_id, category.name as category_name , listitem.priority, listitem.quantity, listitem.note as list_note, " +
                         "listitem.coupon, listitem.coupon_type_id, listitem.coupon_type_value, listitem.coupon_exp_dt, listitem.coupon_comment, " +
                         "listitem.coupon_tax_befr_disc, glit.int_value, glit._id as list_item_tag, glit.name as list_item_tag_name, " +
                         "item.barcode_value, item.has_photo, gao.position, gao.aisle_open, gao.show_aisle , listitem.unit_price, item.photo_location, " +
                         "item.size, listitem.base_unit_price, listitem.base_unit, " +
                         "(select gu.short_name from gk_unit gu where gu._id = item.unit_id) as unit " + ", (select 'Y' from gk_shopping_list_item gsli where gsli._id = listitem._id and gsli.item_id = listitem.item_id and gsli.deleted = 'N') as inList " +
                         " from GK_LIST_FAV listitem, GK_ITEM item, GK_CATEGORY category" +
                         " left outer join gk_aisle_order gao on gao.category_id = category._id and gao._id = listitem._id " +
                         " left outer join gk_unit gu on item.unit_id = gu._id " +
                         " left outer join gk_list_item_tag glit on glit._id = listitem.list_item_tag and glit.deleted = 'N' " +
                         " where listitem._id = " + listId + " and listitem.item_id = item._id  and item.category_id = category._id" +
                         " and item.deleted <> 'Y' and listitem.deleted = 'N' " + orderBy + ";";
		    
			mCursor = database.rawQuery(sql, null);

			if(mCursor!=null && mCursor.moveToFirst()) {
				do {

                    FavVO favVO = new FavVO();

                    favVO.setShoppingListId(mCursor.getLong(mCursor.getColumnIndex("shopping_list_id")));

                    favVO.setItemId(mCursor.getLong(mCursor.getColumnIndex("item_id")));
                    String itemName = mCursor.getString(mCursor.getColumnIndex("item_name"));
                    favVO.setItemName(itemName);
					    
				    long categoryId = mCursor.getLong(mCursor.getColumnIndex("category_id"));

				    favVO.setCategoryId(categoryId);
			    
				    String categoryName = mCursor.getString(mCursor.getColumnIndex("category_name"));

                    favVO.setCategoryName(categoryName);
                    int priority = mCursor.getInt(mCursor.getColumnIndex("priority"));
				    favVO.setPriority(priority);
					    
					    
					    String coupon = mCursor.getString(mCursor.getColumnIndex("coupon"));
					    long couponTypeId = mCursor.getLong(mCursor.getColumnIndex("coupon_type_id"));
					    float couponValue = mCursor.getFloat(mCursor.getColumnIndex("coupon_type_value"));
					    String couponExpiry = mCursor.getString(mCursor.getColumnIndex("coupon_exp_dt"));
					    String couponComment = mCursor.getString(mCursor.getColumnIndex("coupon_comment"));
					    String couponTaxBefrDisc = mCursor.getString(mCursor.getColumnIndex("coupon_tax_befr_disc"));

					    favVO.setCoupon(coupon);
					    favVO.setCouponTypeId(couponTypeId);
					    favVO.setCouponValue(couponValue);
					    favVO.setCouponExpiry(couponExpiry);
					    favVO.setCouponComment(couponComment);
					    favVO.setCouponTaxBefrDisc(couponTaxBefrDisc);

					    float listQuantity = mCursor.getFloat(mCursor.getColumnIndex("quantity"));
					    favVO.setQuantity(listQuantity);

					    String itemNote = mCursor.getString(mCursor.getColumnIndex("list_note"));

					    favVO.setNotes(itemNote);
					    
				    float itemPrice = mCursor.getFloat(mCursor.getColumnIndex("item_price"));

					    favVO.setItemPrice(itemPrice);

					    String taxable = mCursor.getString(mCursor.getColumnIndex("item_taxable"));
				    favVO.setTaxable(taxable);
				    
				    float taxRate = mCursor.getFloat(mCursor.getColumnIndex("item_tax_rate"));
					    
				    favVO.setTaxRate(taxRate);

                    String taxable2 = mCursor.getString(mCursor.getColumnIndex("item_taxable_2"));
                    favVO.setTaxable2(taxable2);


                    float secondTaxRate = mCursor.getFloat(mCursor.getColumnIndex("item_tax_rate_2"));
                    favVO.setTaxRate2(secondTaxRate);
					    
				    String barcodeTxt = mCursor.getString(mCursor.getColumnIndex("barcode_value"));
					    
				    favVO.setBarcodeTxt(barcodeTxt);
					    
				    String hasPhoto = mCursor.getString(mCursor.getColumnIndex("has_photo"));
				    favVO.setHasPhoto(hasPhoto);

                    float unitPrice = mCursor.getFloat(mCursor.getColumnIndex("unit_price"));
                    favVO.setListPrice(unitPrice);

                    String photoLocation = mCursor.getString(mCursor.getColumnIndex("photo_location"));
                    favVO.setPhotoLocation(photoLocation);


                    float size = mCursor.getFloat(mCursor.getColumnIndex("size"));
                    favVO.setSize(size);

                    String unit  = mCursor.getString(mCursor.getColumnIndex("unit"));
                    favVO.setUnit(unit);

                    long timeStampL = mCursor.getLong(mCursor.getColumnIndex("timestamp"));
                    favVO.setTimeStamp(timeStampL);

                    String itemInList = mCursor.getString(mCursor.getColumnIndex("inList"));
                    favVO.setInList(itemInList);

                    String baseUnit = mCursor.getString(mCursor.getColumnIndex("base_unit"));
                    favVO.setBaseUnit(baseUnit);

                    String hasPhoto2  = mCursor.getString(mCursor.getColumnIndex("has_photo"));
                    favVO.setHasPhoto(hasPhoto2);

                    String hasPhotoLocally  = mCursor.getString(mCursor.getColumnIndex("has_photo_locally"));
                    favVO.setHasPhotoLocally(hasPhotoLocally);

                    String photoLocation2  = mCursor.getString(mCursor.getColumnIndex("photo_location"));
                    favVO.setPhotoLocation(photoLocation2);

                    long listItemTag = mCursor.getLong(mCursor.getColumnIndex("list_item_tag"));
                    favVO.setListItemTag(listItemTag);

                    String listItemTagName = mCursor.getString(mCursor.getColumnIndex("list_item_tag_name"));
                    favVO.setListItemTagName(listItemTagName);

                    String baseUnit2 = mCursor.getString(mCursor.getColumnIndex("base_unit"));
                    favVO.setBaseUnit(baseUnit2);

                    int categoryPosition = mCursor.getInt(mCursor.getColumnIndex("position"));
                    favVO.setCategoryPosition(categoryPosition);

                    int intValue = mCursor.getInt(mCursor.getColumnIndex("int_value"));
                    favVO.setListItemTagIntValue(intValue);

                     if(sortBy.equalsIgnoreCase("ItemName")) {

                        String firstLetter = itemName.substring(0, 1).toUpperCase();
                        // Rows arrive already sorted by the chosen ORDER BY, so a header is added
                        // the first time a group key appears, just before that group's first item.
                        // tempHeader only records which keys have been seen. It is kept sorted
                        // because binarySearch needs a sorted list, so its order is alphabetical,
                        // not display order. An empty item name makes substring throw, and the
                        // whole call then returns null.
                        int letterPosition = Collections.binarySearch(tempHeader, firstLetter);

                        if (letterPosition < 0) {
                            tempHeader.add(firstLetter);
                            Collections.sort(tempHeader);
                            FavVO favCat = new FavVO();
                            favCat.setHeaderName(firstLetter);
                            favCat.setHeaderElement(true);
                            favCat.setShowDivider(false);

                            if(!favList.isEmpty()){
                                // The row before a new header never shows a divider.
                                favList.get(favList.size() - 1).setShowDivider(false);
                            }

                            favList.add(favCat);
                        }

                    }

                    else if(sortBy.equalsIgnoreCase("Category")) {


                        // Headers are keyed by category name, so two categories with the same name
                        // share one header.
                        int categoryPosition1 = Collections.binarySearch(tempHeader, categoryName);

                        if (categoryPosition1 < 0) {
                            tempHeader.add(categoryName);
                            Collections.sort(tempHeader);
                            FavVO favCat = new FavVO();
                            favCat.setHeaderName(categoryName);
                            favCat.setHeaderElement(true);
                            favCat.setShowDivider(false);

                            if(!favList.isEmpty()){
                                favList.get(favList.size() - 1).setShowDivider(false);
                            }

                            favList.add(favCat);
                        }
                    }

                    else if(sortBy.equalsIgnoreCase("Priority")) {

                        String priorityString = null;
                        // Priorities 1 to 3 get their own header. Any other value, including 0
                        // from a NULL column and the 4 written by addToFavsFromItemView, falls
                        // under "No Priority".
                        if(priority == 1)
                        {
                            priorityString = "High Priority";
                        }
                        else if (priority == 2)
                        {
                            priorityString = "Medium Priority";
                        }
                        else if (priority == 3)
                        {
                            priorityString = "Low Priority";
                        }
                        else
                        {
                            priorityString = "No Priority";
                        }

                        int favPriority = Collections.binarySearch(tempHeader, priorityString);

                        if (favPriority < 0) {
                            tempHeader.add(priorityString);
                            Collections.sort(tempHeader);
                            FavVO favCat = new FavVO();
                            favCat.setHeaderName(priorityString);
                            favCat.setHeaderElement(true);
                            favCat.setShowDivider(false);

                            if(!favList.isEmpty()){
                                favList.get(favList.size() - 1).setShowDivider(false);
                            }

                            favList.add(favCat);
                        }

                    }
                    else if(sortBy.equalsIgnoreCase("Tag")) {

                        String tagName;
                        // list_item_tag comes from an outer join, so a missing or deleted tag
                        // reads as 0 and is grouped under "No Tag".
                        if(favVO.getListItemTag() > 0)
                        {
                            tagName = favVO.getListItemTagName();
                        }
                        else
                        {
                            tagName = "No Tag";
                        }
                        int tagPosition = Collections.binarySearch(tempHeader, tagName);

                        if (tagPosition < 0) {
                            tempHeader.add(tagName);
                            Collections.sort(tempHeader);
                            FavVO favCat = new FavVO();
                            favCat.setHeaderName(tagName);
                            favCat.setHeaderElement(true);
                            favCat.setShowDivider(false);

                            if(!favList.isEmpty()){
                                favList.get(favList.size() - 1).setShowDivider(false);
                            }

                            favList.add(favCat);
                        }

                    }

                    // Display price: quantity times list price, with the coupon discount and the first tax rate applied by coupon type
                    if (!favVO.isHeaderElement()) {

                        boolean isTaxable = false;
                        float taxRate2    = 0.0f;
                        float finalCartPrice = 0.0f;

                        // A null taxable flag throws here, and the whole call returns null.
                        if (favVO.getTaxable().equalsIgnoreCase("Y")) {
                            isTaxable = true;

                        }

                        // A zero rate turns tax off even when the item is flagged taxable.
                        if (taxRate == 0) {
                            isTaxable = false;
                        }

                        float itemQuantity = favVO.getQuantity();
                        String coupon2 = favVO.getCoupon();
                        float couponTypeId2 = favVO.getCouponTypeId();
                        float couponValue2 = favVO.getCouponValue();
                        float unitPrice2 = favVO.getListPrice();
                        String couponTaxBefrDisc2 = favVO.getCouponTaxBefrDisc();

                        // A coupon type id other than 0 to 5 leaves the display price at 0. A null
                        // coupon_tax_befr_disc makes the equals calls below throw when a discount
                        // applies to a taxable item.
                        if (coupon2 != null && coupon2.equalsIgnoreCase("Y")) {
                            if (couponTypeId2 == 0) {
                                // A type 0 coupon takes nothing off. taxRate2 is always 0 in this
                                // block, so only the first rate applies. For example, 2.00 * 3 =
                                // 6.00, which becomes 6.60 at 10% tax.
                                finalCartPrice = unitPrice2 * itemQuantity;

                                if (isTaxable) {
                                    finalCartPrice += (finalCartPrice * (taxRate + taxRate2)) / 100;
                                }

                            } else if (couponTypeId2 == 1) {

                                finalCartPrice = unitPrice2 * itemQuantity;

                                if (couponValue2 > 0) {
                                    if (isTaxable) {

                                        // For a percentage coupon the order of tax and discount
                                        // does not change the result, apart from float rounding.
                                        // For a 10.00 line, 10% tax and a 20% coupon, both paths
                                        // give 8.80.
                                        if (couponTaxBefrDisc2.equals("Y")) {
                                            finalCartPrice = finalCartPrice + ((finalCartPrice * taxRate) / 100);

                                            finalCartPrice = finalCartPrice - ((finalCartPrice * (couponValue2)) / 100);
                                        } else {
                                            finalCartPrice = finalCartPrice - ((finalCartPrice * (couponValue2)) / 100);
                                            finalCartPrice = finalCartPrice + ((finalCartPrice * taxRate) / 100);
                                        }

                                    } else {
                                        finalCartPrice = finalCartPrice - ((finalCartPrice * (couponValue2)) / 100);
                                    }
                                } else {
                                    if (isTaxable) {
                                        finalCartPrice = finalCartPrice + ((finalCartPrice * taxRate) / 100);
                                    }
                                }

                            } else if (couponTypeId2 == 2) {

                                if (unitPrice2 > 0) {
                                    // The fixed amount comes off the line total once, not per
                                    // unit. It applies only when the unit price is positive and
                                    // the coupon does not exceed it; otherwise the display price
                                    // stays 0. With a unit price of 2.00, quantity 3, a coupon of
                                    // 1.00 and 10% tax, taxing first gives 6.60 - 1.00 = 5.60.
                                    // Discounting first gives 5.00 * 1.10 = 5.50.
                                    if (couponValue2 <= unitPrice2) {


                                        finalCartPrice = unitPrice2 * itemQuantity;

                                        if (couponValue2 > 0) {
                                            if (isTaxable) {


                                                if (couponTaxBefrDisc2.equals("Y")) {
                                                    finalCartPrice += (finalCartPrice * taxRate) / 100;
                                                    finalCartPrice -= couponValue2;
                                                } else {
                                                    finalCartPrice -= couponValue2;
                                                    finalCartPrice = finalCartPrice + ((finalCartPrice * taxRate) / 100);
                                                }

                                            } else {
                                                finalCartPrice -= couponValue2;
                                            }
                                        } else {
                                            if (isTaxable) {
                                                finalCartPrice = finalCartPrice + ((finalCartPrice * taxRate) / 100);
                                            }
                                        }
                                    }
                                }

                            } else if (couponTypeId2 == 3) {
                                if (unitPrice2 > 0) {
                                    // The per-unit coupon is used only when it is strictly below
                                    // the unit price and the price is positive. Otherwise the
                                    // display price stays 0. With a unit price of 2.00, quantity
                                    // 3, a coupon of 0.50 and 10% tax, taxing first gives 6.60 -
                                    // 1.50 = 5.10. Discounting first gives 4.50 * 1.10 = 4.95.
                                    if (couponValue2 < unitPrice2) {

                                        if (isTaxable) {

                                            if (couponTaxBefrDisc2.equals("Y")) {
                                                finalCartPrice = unitPrice2 * itemQuantity;
                                                finalCartPrice += (finalCartPrice * taxRate) / 100;

                                                finalCartPrice -= couponValue2 * itemQuantity;
                                            } else {
                                                finalCartPrice = (unitPrice2 - couponValue2) * itemQuantity;

                                                finalCartPrice += (finalCartPrice * taxRate) / 100;
                                            }

                                        } else {

                                            finalCartPrice = (unitPrice2 - couponValue2) * itemQuantity;
                                        }
                                    }
                                }
                            } else if (couponTypeId2 == 4) {

                                // The coupon value replaces the unit price. For example, 1.50 * 4
                                // = 6.00, plus tax.
                                finalCartPrice = couponValue2 * itemQuantity;

                                if (isTaxable) {
                                    finalCartPrice = finalCartPrice + ((finalCartPrice * taxRate) / 100);
                                }

                            } else if (couponTypeId2 == 5) {
                                if (isTaxable) {
                                    // Rounding up means the customer pays for at least that many
                                    // units. For example, a quantity of 4 with a coupon value of 1
                                    // gives 4 / 2 = 2 paid units. A quantity of 5 gives 2.5, which
                                    // rounds up to 3 paid units at the unit price, before tax.
                                    float percentageToDeduct = itemQuantity / (1 + couponValue2);

                                    float ceil = (float) Math.ceil(percentageToDeduct);
                                    float price = ceil * unitPrice2;

                                    finalCartPrice = price + ((price * taxRate) / 100);

                                } else {
                                    float percentageToDeduct = itemQuantity / (1 + couponValue2);

                                    float ceil = (float) Math.ceil(percentageToDeduct);
                                    finalCartPrice = ceil * unitPrice2;
                                }
                            }

                        } else {

                            // Without a coupon the price is quantity times the list row's own
                            // unit_price, not item.price, plus the first tax rate only.
                            finalCartPrice = unitPrice2 * itemQuantity;

                            if (isTaxable) {
                                finalCartPrice = finalCartPrice + ((finalCartPrice * (taxRate)) / 100);
                            }

                        }

                        favVO.setDisplayPrice(finalCartPrice);
                    }

					    favList.add(favVO);
				} while(mCursor.moveToNext());
			}
		} catch (Exception e) {
			
			Logger.logInfo("ShoppingListDAO", "Exception is *******************"+e);
            ErrorReporter.report("ShoppingListDAO:" + "getFavData", e.toString(), "ShoppingListDAO");
			// The cursor is still closed by the finally block after this return.
			return null;
		} finally {
		
			if(mCursor != null)
			{
				mCursor.close();
			}
		}	
		
		return favList;
	}

    /**
     * Makes the item a favourite by copying its live shopping list row, replacing any existing
     * favourite for the same list and item. Exceptions are logged and reported, not rethrown.
     */
    public final void addToFavs(long listId, long itemID)
    {
        Cursor cursor = null;
        String favExists = "N";

        try
        {

            String sql = "SELECT 'Y' as favExists from gk_list_fav  where item_id = " + itemID + " and _id = " + listId + ";";

            cursor = database.rawQuery(sql, null);

            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                favExists = cursor.getString(cursor.getColumnIndex("favExists"));
            }

            // The old favourite is removed first so the copy below leaves one row per list and
            // item.
            if(favExists.equals("Y"))
            {
                sql = "delete from gk_list_fav where _id = " + listId + " and item_id = " + itemID + ";";
                database.execSQL(sql);
            }

            // The copy carries over when_updated from the source row, stamps date_updated_string
            // with the current time and marks the row updated and not deleted. If no live shopping
            // list row matches, nothing is inserted, but the delete above has already run.
            sql = "INSERT INTO GK_LIST_FAV(_id, item_id, date_updated_string, unit_price, quantity, " +
                    "note, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, " +
                    "coupon_tax_befr_disc, is_updated, deleted, when_updated, priority, coupon_barcode, " +
                    "coupon_barcode_type, taxable, tax_rate, taxable2, tax_rate_2, base_unit_price, base_unit, " + "list_item_tag) " +
                    " select _id, item_id, " + Utility.getNewYorkTimeMillis() + ", unit_price, quantity, note, coupon, coupon_type_id, " +
                    "coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, 'Y', 'N', when_updated, " +
                    "priority, coupon_barcode, coupon_barcode_type, taxable, tax_rate, taxable2 , tax_rate_2, " + "base_unit_price, base_unit, list_item_tag " +
                    "from  gk_shopping_list_item where _id = " + listId + " and item_id = " + itemID + " and deleted = 'N';";

            database.execSQL(sql);

            // Each add queues a 'listfav' sync entry keyed by list and item, with fetched = 'N'.
            sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listfav'," + listId + "," + itemID + ",'N');";
            database.execSQL(sql);

        } catch (Exception e)
        {
        	
        	Logger.logInfo("ShoppingListDAO", "addToFavs:"+e);
            ErrorReporter.report("ShoppingListDAO:" + "addToFavs", e.toString(), "ShoppingListDAO");
        } finally
        {
            if(cursor != null)
            {
                cursor.close();
            }

        }
    }

    /**
     * Same as addToFavs, but copies the row for one checkout from GK_LIST_HISTORY.
     */
    public final void addToFavsFromHistory(long listId, long itemID, long checkoutId)
    {
        Cursor cursor = null;
        String favExists = "N";

        try
        {

            String sql = "SELECT 'Y' as favExists from gk_list_fav  where item_id = " + itemID + " and _id = " + listId + ";";

            cursor = database.rawQuery(sql, null);

            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                favExists = cursor.getString(cursor.getColumnIndex("favExists"));
            }

            if(favExists.equals("Y"))
            {
                sql = "delete from gk_list_fav where _id = " + listId + " and item_id = " + itemID + ";";
                database.execSQL(sql);
            }

            sql = "INSERT INTO GK_LIST_FAV(_id, item_id, date_updated_string, unit_price, quantity, "
                    + "note, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, "
                    + "coupon_tax_befr_disc, is_updated, deleted, when_updated, priority, coupon_barcode, "
                    + "coupon_barcode_type, taxable, tax_rate, taxable2, tax_rate_2, base_unit_price, base_unit, " + "list_item_tag) "
                    + " select _id, item_id, " + Utility.getNewYorkTimeMillis()
                    + ", unit_price, quantity, note, coupon, coupon_type_id, coupon_type_value, "
                    + "coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, 'Y', 'N', when_updated, priority, "
                    + "coupon_barcode, coupon_barcode_type, taxable, tax_rate, taxable2, tax_rate_2, base_unit_price,"
                    + " base_unit, list_item_tag from  GK_LIST_HISTORY where _id = "
                    + listId + " and item_id = " + itemID + " and checkout_id = " + checkoutId + " and deleted = 'N';";
            // A checkout with no matching live history row inserts nothing, although the old
            // favourite is already deleted and a sync entry is still queued.
            database.execSQL(sql);

            sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listfav',"
                    + listId + "," + itemID + ",'N');";
            database.execSQL(sql);

        } catch (Exception e)
        {
            Logger.logInfo("ShoppingListDAO", "addToFavsFromHistory:"+e);
            ErrorReporter.report("ShoppingListDAO:" + "addToFavsFromHistory", e.toString(), "ShoppingListDAO");
        } finally
        {
            if(cursor != null)
            {
                cursor.close();
            }

        }
    }

    /**
     * Same replace-then-insert as addToFavs, but builds a new favourite from defaults instead of
     * copying an existing row.
     */
    public final void addToFavsFromItemView(long listId, long itemID)
    {
        Cursor cursor = null;
        String favExists = "N";

        try
        {

            String sql = "SELECT 'Y' as favExists from gk_list_fav  where item_id = " + itemID + " and _id = " + listId + ";";

            cursor = database.rawQuery(sql, null);

            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                favExists = cursor.getString(cursor.getColumnIndex("favExists"));
            }

            if(favExists.equals("Y"))
            {
                sql = "delete from gk_list_fav where _id = " + listId + " and item_id = " + itemID + ";";
                database.execSQL(sql);
            }

            // The defaults are quantity 1, no coupon and priority 4, which getFavData groups under
            // "No Priority". Price, tax and tag columns are left to their table defaults.
            sql = "INSERT INTO GK_LIST_FAV(_id, item_id, date_updated_string, quantity, coupon, deleted, priority) " +
                    " values(" + listId  +  "," + itemID  + ", " +
                    Utility.getNewYorkTimeMillis() + ", 1, 'N', 'N', 4);";
            database.execSQL(sql);

            sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listfav',"
                    + listId + "," + itemID + ",'N');";
            database.execSQL(sql);

        } catch (Exception e)
        {
            Logger.logInfo("ShoppingListDAO", "addToFavsFromItemView:"+e);
            ErrorReporter.report("ShoppingListDAO:" + "addToFavsFromItemView", e.toString(), "ShoppingListDAO");
        } finally
        {
            if(cursor != null)
            {
                cursor.close();
            }

        }
    }
}
