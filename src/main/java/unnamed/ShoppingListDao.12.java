package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.BaseListPriceVO;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.UnitVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShoppingListDao {
    public SQLiteDatabase database = null;
    public String logTag = "ShoppingListDAO";

    /**
     * Returns null when no unit row has this id or the query fails. Failures are logged and
     * reported, not thrown.
     */
    public final UnitVO getUnit(long unitId) {
        Cursor cursor = null;
        UnitVO unitVO = null;
        try {
            cursor = this.database.rawQuery("select * from gk_unit where _id = " + unitId + ";", null);
            if (cursor != null && cursor.moveToFirst()) {
                unitVO = new UnitVO();
                unitVO.setUnitName(cursor.getString(cursor.getColumnIndex("name")));
                unitVO.setUnitId(cursor.getLong(cursor.getColumnIndex("_id")));
                unitVO.setUnitNameShort(cursor.getString(cursor.getColumnIndex("short_name")));
                unitVO.setBaseUnitUSA(cursor.getString(cursor.getColumnIndex("base_unit_usa")));
                unitVO.setBaseUnitMultiplierUSA(cursor.getFloat(cursor.getColumnIndex("base_unit_multiplier_usa")));
                unitVO.setBaseUnitROW(cursor.getString(cursor.getColumnIndex("base_unit_row")));
                unitVO.setBaseUnitMultiplierROW(cursor.getFloat(cursor.getColumnIndex("base_unit_multiplier_row")));
            }
        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "getUnitInfo : Exception caught :" + ex);
            ErrorReporter.report("ShoppingListDAO:" + "getUnitInfo", ex.toString(), "ShoppingListDAO");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return unitVO;
    }

	/*
	* Get detailed base list price information for an item
	*/
    public final List<BaseListPriceVO> getBasePricesDetailed(long itemId, String name, String baseUnitUSA) {
        // Returns an empty list when baseUnitUSA is null or the query fails. A null name also ends
        // in the catch block, with an empty list.
        Cursor cursor = null;
        ItemDao itemDAO = new ItemDao(this.database);
        List<BaseListPriceVO> basePrices = new ArrayList<BaseListPriceVO>();
        String str = null;
        if (baseUnitUSA != null) {
            try {
                // Selects the entries, on every undeleted list, of this item or of any undeleted
                // item with the same lowercased name. Only items whose unit has the same USA base
                // unit are matched, so all prices are per the same base unit.
                str = "select gsli._id as list_id, gsli.item_id, gsl.name as list_name "
                        + " from gk_shopping_list_item gsli, gk_shopping_list gsl "
                        + " where gsli._id = gsl._id and gsl.deleted = 'N' and gsli.item_id IN "
                        + "(select gi._id from gk_item gi, gk_unit gu "
                        + "where (gi._id = ? or LOWER(gi.name) = ?) "
                        + " and gi.deleted = 'N' and gi.unit_id = gu._id and gu.base_unit_usa = ?) ;";
                String[] args = new String[3];
                args[0] = Long.toString(itemId);
                args[1] = name.toLowerCase();
                args[2] = baseUnitUSA;

                cursor = this.database.rawQuery(str, args);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        BaseListPriceVO basePrice = new BaseListPriceVO();
                        basePrice.setListId(cursor.getLong(cursor.getColumnIndex("list_id")));
                        basePrice.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));

                        // get item information
                        EditItemVO editItem = itemDAO.getEditItem(basePrice.getItemId(), basePrice.getListId());
                        this.computeDisplayPrice(editItem);

                        // Entries whose price per base unit is not above 0 are left out, and NaN
                        // from a zero divisor fails this test as well. Infinity passes it.
                        if (editItem.getPricePerBaseUnit() > 0) {
                            basePrice.setBasePrice(editItem.getPricePerBaseUnit());
                            basePrice.setBaseUnit(editItem.getBaseUnit());
                            basePrice.setListName(cursor.getString(cursor.getColumnIndex("list_name")));
                            basePrice.setItemName(name);
                            Logger.logInfo(this.logTag, "In getBaseListPricesDetailed, itemName is :" + basePrice.getItemName() + ", basePrice is :" + basePrice.getBasePrice() + ", list name is :" + basePrice.getListName());
                            basePrices.add(basePrice);
                        }

                    } while (cursor.moveToNext());
                }

                Collections.sort(basePrices, new BaseListPriceVO.CustomComparator());

            } catch (Exception ex) {
                Logger.logInfo("ShoppingListDAO", "getBaseListPricesDetailed : Exception caught :" + ex);
                ErrorReporter.report("ShoppingListDAO:" + "getBaseListPricesDetailed", ex.toString(), "ShoppingListDAO");

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return basePrices;
    }


	/*
	* Get detailed base list price information for an item.
	* For the given list the item is read through the current-list lookup,
	* for all other lists through the regular one.
	*/
    public final List<BaseListPriceVO> getBasePricesDetailedForList(long itemId, String name, String baseUnitUSA, long listId) {
        List<BaseListPriceVO> basePrices = new ArrayList<BaseListPriceVO>();
        Cursor cursor = null;
        ItemDao itemDAO = new ItemDao(this.database);
        String str = null;

        if (baseUnitUSA != null) {

            try {
                str = "select gsli._id as list_id, gsli.item_id, gsl.name as list_name "
                        + " from gk_shopping_list_item gsli, gk_shopping_list gsl "
                        + " where gsli._id = gsl._id and gsl.deleted = 'N' and gsli.item_id IN "
                        + "(select gi._id from gk_item gi, gk_unit gu "
                        + "where (gi._id = ? or LOWER(gi.name) = ?) "
                        + " and gi.deleted = 'N' and gi.unit_id = gu._id and gu.base_unit_usa = ?) ;";
                String[] args = new String[3];
                args[0] = Long.toString(itemId);
                args[1] = name.toLowerCase();
                args[2] = baseUnitUSA;

                cursor = this.database.rawQuery(str, args);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        BaseListPriceVO basePrice = new BaseListPriceVO();
                        basePrice.setListId(cursor.getLong(cursor.getColumnIndex("list_id")));
                        basePrice.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));

                        // get item information
                        EditItemVO editItem = ((basePrice.getListId() == listId) ?
                                itemDAO.getCurrentEditItem(basePrice.getItemId(), basePrice.getListId()) : itemDAO.getEditItem(basePrice.getItemId(), basePrice.getListId()));

                        this.computeDisplayPrice(editItem);

                        if (editItem.getPricePerBaseUnit() > 0) {
                            basePrice.setBasePrice(editItem.getPricePerBaseUnit());
                            basePrice.setBaseUnit(editItem.getBaseUnit());
                            basePrice.setListName(cursor.getString(cursor.getColumnIndex("list_name")));
                            basePrice.setItemName(name);
                            Logger.logInfo(this.logTag, "In getBaseListPricesDetailed, itemName is :" + basePrice.getItemName() +
                                    ", basePrice is :" + basePrice.getBasePrice() + ", list name is :" + basePrice.getListName());
                            basePrices.add(basePrice);
                        }

                    } while (cursor.moveToNext());
                }

                Collections.sort(basePrices, new BaseListPriceVO.CustomComparator());

            } catch (Exception ex) {
                Logger.logInfo("ShoppingListDAO", "getBaseListPricesDetailed : Exception caught :" + ex);
                ErrorReporter.report("ShoppingListDAO:" + "getBaseListPricesDetailed", ex.toString(), "ShoppingListDAO");

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return basePrices;
    }

    /*
    * Get base prices for the history list
    */
    private List<BaseListPriceVO> getBasePricesForHistory(long listId, long itemId, String name, String baseUnitUSA) {
        Cursor cursor = null;
        ItemDao itemDAO = new ItemDao(this.database);
        List<BaseListPriceVO> basePrices = new ArrayList<BaseListPriceVO>();
        String str = null;
        if (baseUnitUSA != null) {
            try {
                // Returns one row per history entry of this item on this one list. The item is
                // read per entry through its checkout_id, and that id is kept on the result.
                str = "select gsli._id as list_id, gsli.item_id, gsl.name as list_name, gsli.checkout_id "
                        + " from gk_list_history gsli, gk_shopping_list gsl "
                        + " where gsli._id = ? and gsli._id = gsl._id and gsl.deleted = 'N' and gsli.deleted = 'N' and gsli.item_id = ? ;";
                String[] args = new String[2];
                args[0] = Long.toString(listId);
                args[1] = Long.toString(itemId);
                cursor = this.database.rawQuery(str, args);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        BaseListPriceVO basePrice = new BaseListPriceVO();
                        basePrice.setListId(cursor.getLong(cursor.getColumnIndex("list_id")));
                        basePrice.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
                        long checkoutId = cursor.getLong(cursor.getColumnIndex("checkout_id"));

                        // get item information
                        EditItemVO editItem = itemDAO.getCheckoutEditItem(basePrice.getItemId(), basePrice.getListId(), checkoutId);
                        this.computeDisplayPrice(editItem);

                        if (editItem.getPricePerBaseUnit() > 0) {
                            basePrice.setBasePrice(editItem.getPricePerBaseUnit());
                            basePrice.setBaseUnit(editItem.getBaseUnit());
                            basePrice.setListName(cursor.getString(cursor.getColumnIndex("list_name")));
                            basePrice.setItemName(name);
                            basePrice.setCheckoutId(checkoutId);

                            basePrices.add(basePrice);
                        }

                    } while (cursor.moveToNext());
                }

                Collections.sort(basePrices, new BaseListPriceVO.CustomComparator());

            } catch (Exception ex) {
                Logger.logInfo("ShoppingListDAO", "getBaseListPricesDetailed : Exception caught :" + ex);
                ErrorReporter.report("ShoppingListDAO:" + "getBasePricesForHistory", ex.toString(), "ShoppingListDAO");

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return basePrices;
    }

    /**
     * Computes the line total after coupon and tax, then stores it on editItem together with the
     * USA base unit and the price per base unit. Rates and percentage coupon values are whole
     * percentages, since each is divided by 100.
     */
    private void computeDisplayPrice(EditItemVO editItem) {
        boolean taxable = false;
        if (editItem.getTaxable().equalsIgnoreCase("Y")) {
            taxable = true;
        }
        float taxRate = editItem.getTaxRate();

        // Tax applies only when the item is flagged taxable and its rate is nonzero. The second
        // rate is added on top only when the first one applies, so 6 and 2 give 8.
        if (taxRate == 0) {
            taxable = false;
        }
        if (taxable) {
            boolean taxable2 = false;
            if (editItem.getTaxable2().equalsIgnoreCase("Y")) {
                taxable2 = true;
            }
            float taxRate2 = editItem.getTaxRate2();
            if (taxRate2 == 0) {
                taxable2 = false;
            }
            if (taxable2) {
                taxRate = taxRate + taxRate2;
            }
        }
        float displayPrice = 0;
        float quantity = editItem.getQuantity();
        String couponFlag = editItem.getCoupon();
        long couponType = editItem.getCouponTypeId();
        float couponValue = editItem.getCouponValue();
        float listPrice = editItem.getListPrice();
        String couponApplyTaxAfterDiscount = editItem.getCouponApplyTaxAfterDiscount();
        if (couponFlag != null && couponFlag.equalsIgnoreCase("Y")) {
            // A coupon type outside 0 to 5 leaves displayPrice at 0.
            if (couponType == 0) {
                // no discount
                displayPrice = listPrice * quantity;
                if (taxable) {
                    float tax = (taxRate * displayPrice) / 100;
                    displayPrice = displayPrice + tax;
                }
            } else if (couponType == 1) {
                // x % off
                displayPrice = listPrice * quantity;
                if (couponValue > 0) {
                    if (taxable) {
                        // "Y" taxes the full price and then takes the percentage off, and
                        // otherwise the percentage comes off first. For a percentage both orders
                        // give the same total. For example, 10.00 with 10% tax and 20% off is 8.80
                        // either way.
                        if (couponApplyTaxAfterDiscount.equals("Y")) {
                            float tax = (taxRate * displayPrice) / 100;
                            float temp = displayPrice + tax;
                            float pr = (temp * couponValue) / 100;
                            displayPrice = temp - pr;
                        } else {
                            float pr = (displayPrice * couponValue) / 100;
                            float temp = displayPrice - pr;
                            float tax = (taxRate * temp) / 100;
                            displayPrice = temp + tax;
                        }
                    } else {
                        float pr = (displayPrice * couponValue) / 100;
                        displayPrice = displayPrice - pr;
                    }
                } else {
                    if (taxable) {
                        float tax = (taxRate * displayPrice) / 100;
                        displayPrice = displayPrice + tax;
                    }
                }
            } else if (couponType == 2) {
                // $ off
                if (listPrice > 0 && couponValue <= listPrice) {
                    displayPrice = listPrice * quantity;
                    if (couponValue > 0) {
                        if (taxable) {
                            // Here the order matters. 10.00 with 10% tax and 2.00 off is 11.00 -
                            // 2.00 = 9.00 with "Y", but (10.00 - 2.00) * 1.10 = 8.80 otherwise.
                            // The amount is taken off once for the whole line, not per unit.
                            if (couponApplyTaxAfterDiscount.equals("Y")) {
                                float tax = (taxRate * displayPrice) / 100;
                                float temp = displayPrice + tax;
                                displayPrice = temp - couponValue;
                            } else {
                                float temp = displayPrice - couponValue;
                                float tax = (taxRate * temp) / 100;
                                displayPrice = temp + tax;
                            }
                        } else {
                            displayPrice = displayPrice - couponValue;
                        }
                    } else {
                        if (taxable) {
                            float tax = (taxRate * displayPrice) / 100;
                            displayPrice = displayPrice + tax;
                        }
                    }
                } else {
                    displayPrice = 0;
                }
            } else if (couponType == 3) {
                // $ off per unit
                if (listPrice > 0 && couponValue < listPrice) {
                    if (taxable) {
                        if (couponApplyTaxAfterDiscount.equals("Y")) {
                            float temp = listPrice * quantity;
                            float tax = (taxRate * temp) / 100;
                            float pr = couponValue * quantity;
                            displayPrice = temp + tax - pr;
                        } else {
                            float temp = (listPrice - couponValue) * quantity;
                            float tax = (taxRate * temp) / 100;
                            displayPrice = temp + tax;
                        }
                    } else {
                        displayPrice = (listPrice - couponValue) * quantity;
                    }
                } else {
                    displayPrice = 0;
                }
            } else if (couponType == 4) {
                // special unit price
                displayPrice = couponValue * quantity;
                if (taxable) {
                    float tax = (taxRate * displayPrice) / 100;
                    displayPrice = displayPrice + tax;
                }
            } else if (couponType == 5) {
                // buy x, get one free
                if (taxable) {
                    // Paid units are quantity divided by couponValue + 1, rounded up, and the rest
                    // are free. Example: quantity 5 with buy 2 get one free gives ceil(5 / 3) = 2
                    // paid units.
                    float temp = (float) Math.ceil((quantity / (couponValue + 1)));
                    temp = listPrice * temp;
                    float tax = (taxRate * temp) / 100;

                    displayPrice = temp + tax;
                } else {

                    float temp = (float) Math.ceil((quantity / (couponValue + 1)));
                    temp = listPrice * temp;
                    displayPrice = temp;

                }
            }
        } else {
            displayPrice = listPrice * quantity;
            if (taxable) {
                float tax = (taxRate * displayPrice) / 100;
                displayPrice = displayPrice + tax;
            }
        }

        editItem.setDisplayPrice(displayPrice);
        // The unit row supplies the USA base unit and the multiplier that converts item size into
        // that base unit. getUnit returns null when no row matches.
        UnitVO unitObj = getUnit(editItem.getItemUnitTypeId());

        // set the base unit
        editItem.setUsaBaseUnit(unitObj.getBaseUnitUSA());
        editItem.setUsaBaseUnitMultiplicationFactor(unitObj.getBaseUnitMultiplierUSA());

        // price per single base unit
        float pricePerBaseUnit = displayPrice / (editItem.getItemSize() * quantity * editItem.getUsaBaseUnitMultiplicationFactor());
        editItem.setPricePerBaseUnit(pricePerBaseUnit);
        editItem.setBaseUnit(editItem.getUsaBaseUnit());
    }

    // get all listItemTags in the system
    public final List<TimedText> getListTags() {
        Cursor cursor = null;
        List<TimedText> tags = new ArrayList<TimedText>();

        try {
            // Names made only of digits and dots are cast to real and sort by value, so "2" comes
            // before "10". SQLite puts these numbers ahead of all text names, which sort
            // alphabetically. A null name sorts as "zzzzz".
            cursor = this.database.rawQuery("select _id, name from gk_list_item_tag "
                    + "where deleted <> 'Y' order by CASE " +
                    "WHEN ifnull(LOWER(name),'zzzzz') GLOB '*[^0-9.]*' " +
                    "THEN ifnull(LOWER(name),'zzzzz') " +
                    "ELSE cast(ifnull(LOWER(name),'zzzzz') AS real) END;", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    TimedText tag = new TimedText();
                    tag.timestamp = cursor.getLong(cursor.getColumnIndex("_id"));
                    tag.text = cursor.getString(cursor.getColumnIndex("name"));
                    tags.add(tag);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "getListTags : Exception caught :" + ex);
            ErrorReporter.report("ShoppingListDAO:" + "getListTags", ex.toString(), "ShoppingListDAO");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // TagComparator sets the final order. Collections.sort is stable, so the SQL order only
        // decides between tags the comparator treats as equal. This sort also runs after a failed
        // query, on whatever rows were read.
        Collections.sort(tags, new TagComparator(this));

        return tags;
    }

    // get all items tags in the system
    public final List<TimedText> getItemTags() {
        Cursor cursor = null;
        List<TimedText> tags = new ArrayList<TimedText>();

        try {
            cursor = this.database.rawQuery("select _id, name from gk_item_tag where deleted <> 'Y' order by name;", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    TimedText tag = new TimedText();
                    tag.timestamp = cursor.getLong(cursor.getColumnIndex("_id"));
                    tag.text = cursor.getString(cursor.getColumnIndex("name"));
                    tags.add(tag);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "getItemTags : Exception caught :" + ex);
            ErrorReporter.report("ShoppingListDAO:" + "getItemTags", ex.toString(), "ShoppingListDAO");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return tags;
    }

    // save a listItemTag
    public final long saveListItemTag(String tagName) {
        long maxId = -1;
        Cursor cursor = null;
        try {
            // Returns -1 without inserting when an undeleted tag with the same name exists,
            // compared trimmed and case-insensitively. The finally block closes this cursor on
            // that early return.
            cursor = this.database.rawQuery("Select 1 from gk_list_item_tag where lower(name) = ? and deleted = 'N';",
                    new String[]{tagName.trim().toLowerCase()});
            if (cursor != null && cursor.getCount() > 0) {
                return maxId;
            }

            if (null != cursor) {
                cursor.close();
            }

            String maxIdSQL = "SELECT list_item_tag_id_user_seq as seq_id from gk_id;";
            cursor = this.database.rawQuery(maxIdSQL, null);
            cursor.moveToFirst();
            if (cursor != null && cursor.getCount() > 0) {
                maxId = cursor.getLong(cursor.getColumnIndex("seq_id"));
            }

            maxId = maxId + 1;
            // The new id is one more than the stored user sequence, so it becomes 0 when gk_id has
            // no row. The sequence is then advanced to this id, and both the new tag and the id
            // table are queued in gk_sync_data.
            Object[] whereArgs = new Object[]{maxId, tagName, "N", intValueOf(tagName)};

            this.database.execSQL("insert into gk_list_item_tag(_id, name, deleted, int_value) values(?,?,?,?);", whereArgs);
            this.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('listitemtag'," + maxId + ",'N');");
            this.database.execSQL("update gk_id set list_item_tag_id_user_seq = " + maxId + ";");
            this.database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");

        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "saveListItemTag:" + ex);
            ErrorReporter.report("ShoppingListDAO:" + "saveListItemTag", ex.toString(), "ShoppingListDAO");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return maxId;
    }

    // save an itemtag
    public final long saveItemTag(String tagName) {
        long maxId = -1;
        Cursor cursor = null;
        try {
            // Same duplicate check as for list item tags, returning -1 when an undeleted tag with
            // this trimmed, lowercased name exists. The name is also stored trimmed here.
            cursor = this.database.rawQuery("Select 1 from gk_item_tag where lower(name) = ? and deleted = 'N';",
                    new String[]{tagName.trim().toLowerCase()});
            if (cursor != null && cursor.getCount() > 0) {
                return maxId;
            }

            if (null != cursor) {
                cursor.close();
            }

            String maxIdSQL = "SELECT item_tag_id_user_seq as seq_id from gk_id;";
            cursor = this.database.rawQuery(maxIdSQL, null);
            cursor.moveToFirst();
            if (cursor != null && cursor.getCount() > 0) {
                maxId = cursor.getLong(cursor.getColumnIndex("seq_id"));
            }
            maxId = maxId + 1;
            Object[] whereArgs = new Object[]{maxId, tagName.trim(), "N"};
            this.database.execSQL("insert into gk_item_tag(_id, name, deleted) values(?,?,?);", whereArgs);
            this.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('itemtag'," + maxId + ",'N');");
            this.database.execSQL("update gk_id set item_tag_id_user_seq = " + maxId + ";");
            this.database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");

        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "saveItemTag:" + ex);
            ErrorReporter.report("ShoppingListDAO:" + "saveItemTag", ex.toString(), "ShoppingListDAO");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return maxId;
    }

    // all list items tagged with the tag lose it (list_item_tag = 0)
    // then the tag is marked deleted
    public final void deleteListItemTag(long listItemTagId) {
        try {
            Logger.logInfo(this.logTag, "In Deleting Aisle Tag ************** tagId is :" + listItemTagId);
            // The sync rows must be written before the update below, because both select by
            // list_item_tag and the update resets it to 0. In the other order no list item would
            // be queued for sync.
            this.database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
                    + " select 'listitem', _id, item_id, 'N' from gk_shopping_list_item where list_item_tag = " + listItemTagId + ";");
            this.database.execSQL("update gk_shopping_list_item set is_updated = 'Y', list_item_tag = 0"
                    + " where list_item_tag = " + listItemTagId + ";");
            Object[] whereArgs = new Object[]{"Y", listItemTagId};
            this.database.execSQL("update gk_list_item_tag set deleted = ? where _id = ?;", whereArgs);
            this.database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('listitemtag',"
                    + listItemTagId + ",'N');");
        } catch (Exception ex) {
            // Failures here are only logged and never passed to ErrorReporter.
            Logger.logInfo(this.logTag, "Exception caught in deleteListItemTag : " + ex);
        }
    }
}
