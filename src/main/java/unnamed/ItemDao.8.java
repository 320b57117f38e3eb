package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.CategoryVO;
import com.ixnonix.model.PantryLocationVO;
import com.ixnonix.model.PantryVO;
import com.ixnonix.model.UnitVO;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Queries that read and update pantry items, pantry locations, aisle categories and units.
public final class ItemDao {

    private String logTag = "ItemDAO";
    public SQLiteDatabase database = null;

    /**
     * Returns an empty list when the aisle has no shown categories, and null on any error.
     */
    public final List<CategoryVO> getCategories(long aisleId) {
        List<CategoryVO> categories = new ArrayList<CategoryVO>();
        Cursor cursor = null;

        try {

            // A show_aisle of 'Y', empty or null all count as shown. Ordering by position gives
            // the aisle's layout order.
            String query = "SELECT distinct gc._id as _id, gc.name as name, gc.note, gc.image_name as image_name, gc.custom as custom, gao.position FROM GK_CATEGORY gc, gk_aisle_order gao  "
                    + "where gao.category_id = gc._id and gao._id = "
                    + aisleId
                    + " and (gao.show_aisle = 'Y' or gao.show_aisle = '' or gao.show_aisle is null) order by gao.position asc;";

            cursor = database.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long categoryId = cursor.getLong(cursor.getColumnIndex("_id"));
                        String categoryName = cursor.getString(cursor.getColumnIndex("name"));
                        String imageName = cursor.getString(cursor.getColumnIndex("image_name"));
                        String custom = cursor.getString(cursor.getColumnIndex("custom"));

                        CategoryVO category = new CategoryVO();
                        category.setCategoryId(categoryId);
                        category.setCategoryName(categoryName);
                        category.setImageName(imageName);
                        category.setCustom(custom);

                        category.setNote(cursor.getString(cursor.getColumnIndex("note")));


                        categories.add(category);
                    } while (cursor.moveToNext());
                }
            }

            return categories;
        } catch (Exception e) {
            Logger.logInfo("ItemDAO", " Exception caught " + "while calling getCategories :"
                    + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null on any error.
     */
    public final List getAisleCategories(long aisleId, long selectedCategoryId) {
        List categories = new ArrayList();
        Cursor cursor = null;

        try {
            String sqlStatement;

            // Both -1 and 0 mean no aisle is chosen. Every category shown in at least one aisle is
            // returned, in the category's own sort_order.
            if (aisleId == -1 || aisleId == 0) {
                sqlStatement = "SELECT gcat._id as categoryId, gcat.name as categoryName, sort_order from GK_CATEGORY gcat "
                        + "where gcat._id IN "
                        + "(select distinct gao.category_id from gk_aisle_order gao "
                        + "where gao.show_aisle = 'Y') "
                        + "order by sort_order asc;";
            } else {
                // For a real aisle, the selected category is returned even when hidden. Unlike
                // getCategories, an empty or null show_aisle counts as hidden here.
                sqlStatement = "SELECT gcat._id as categoryId, gcat.name as categoryName, sort_order from GK_CATEGORY gcat, GK_AISLE_ORDER gao "
                        + "where gao._id = "
                        + aisleId
                        + " and gao.category_id = gcat._id and (gao.show_aisle = 'Y' OR gao.category_id = "
                        + selectedCategoryId + ") order by gao.position asc;";
            }

            cursor = database.rawQuery(sqlStatement, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String categoryName = cursor.getString(cursor
                                .getColumnIndex("categoryName"));
                        long categoryId = cursor.getLong(cursor
                                .getColumnIndex("categoryId"));
                        long sortOrder = cursor.getLong(cursor
                                .getColumnIndex("sort_order"));
                        CategoryVO category = new CategoryVO();
                        category.setCategoryName(categoryName);
                        category.setCategoryId(categoryId);
                        category.setSortOrder(sortOrder);

                        categories.add(category);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            categories = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return categories;
    }

    /**
     * Units come back ordered by name. Returns an empty list when the table is empty, and null on
     * any error.
     */
    public final List<UnitVO> getUnits() {
        List<UnitVO> units = new ArrayList<UnitVO>();
        Cursor cursor = null;

        try {

            String query = "select _id, name, plural_name, short_name from gk_unit "
                    + "order by name;";

            cursor = database.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long unitId = cursor.getLong(cursor.getColumnIndex("_id"));
                        String unitName = cursor.getString(cursor.getColumnIndex("name"));
                        String unitNamePlural = cursor.getString(cursor
                                .getColumnIndex("plural_name"));
                        String unitNameShort = cursor.getString(cursor
                                .getColumnIndex("short_name"));

                        UnitVO unit = new UnitVO();
                        unit.setUnitId(unitId);
                        unit.setUnitName(unitName);
                        unit.setUnitNamePlural(unitNamePlural);
                        unit.setUnitNameShort(unitNameShort);

                        units.add(unit);
                    } while (cursor.moveToNext());
                }
            }

            return units;
        } catch (Exception e) {

            return null;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Failures are swallowed without logging. If the update runs and the sync insert then fails,
     * the change stays local with no sync row queued.
     */
    public final void updatePantryQuantity(long pantryItemId, long pantryId, float quantity) {
        try {
            // The filter is item_id alone, so this item's row in every pantry takes the new
            // quantity. pantryId only goes into the sync row.
            String query = "update gk_pantry_item set is_updated = 'Y', qty_in_stock = "
                    + quantity + " where item_id = " + pantryItemId
                    + ";";
            database.execSQL(query);

            query = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                    + "values('pantryitem',"
                    + pantryId
                    + "," + pantryItemId + ",'N');";
            database.execSQL(query);

        } catch (Exception e) {
        }
    }

    public final void deletePantryItem(long pantryItemId, long pantryId,
                                       boolean updateItem) {
        try {
            // This is a soft delete: the row stays with deleted 'Y' and zero stock. As in
            // updatePantryQuantity, it matches this item's row in every pantry.
            String query = "update gk_pantry_item set is_updated = 'Y', "
                    + "deleted = 'Y', qty_in_stock = 0 where item_id = "
                    + pantryItemId + ";";
            database.execSQL(query);
            query = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                    + "values('pantryitem',"
                    + pantryId
                    + "," + pantryItemId + ",'N');";
            database.execSQL(query);

            if (updateItem) {
                // The pantry item id is used as the gk_item _id, so both tables key on the same
                // item id.
                query = "update gk_item set is_pantry_item = 'N', user_modified='Y', when_updated = "
                        + Utility.getNewYorkTimeMillis()
                        + " , is_updated = 'Y' "
                        + "where _id= "
                        + pantryItemId + ";";
                database.execSQL(query);

                // Item sync rows leave object_id_2 empty.
                query = "insert into gk_sync_data(object_type, object_id, fetched) "
                        + "values('item'," + pantryItemId + ",'N');";
                database.execSQL(query);
            }
        } catch (Exception e) {
            Logger.logInfo("ItemDAO",
                    "Exception caughtdeletePantryItem ****************************** :" + e);
        }
    }

    /**
     * Returns true only when the item changed pantry and every step finished. The steps run
     * without a transaction, and an exception is logged and swallowed, so a failure midway leaves
     * the earlier steps applied.
     */
    public final boolean updatePantryItem(PantryVO pantryItem, long origPantryId) {
        boolean moved = false;
        try {
            if (pantryItem.getPantryId() == origPantryId) {
                // Setting _id to the pantry id changes nothing here, because this branch runs only
                // when it equals origPantryId.
                String query = "update gk_pantry_item set _id = ?, is_updated = 'Y', "
                        + "qty_in_stock = ?, min_qty_in_stock = ?, auto_add = ?, auto_add_qty = ?, "
                        + "expiry_set=?, expiry_year=?, expiry_month=?, expiry_day=?, expiry_hour=?, expiry_minute=?, "
                        + "repetition_set=?, repetition_type=?, repetition_period_type=?,  repetition_value=? , "
                        + "alert_set=?, alert_days=?, alert_hours=?, alert_minutes=?, note=?  "
                        + "where item_id = ? and _id = ?;";
                this.database.execSQL(query, new Object[]{
                        pantryItem.getPantryId(),
                        pantryItem.getQuantityInPantry(), pantryItem.getMinQtyInStock(),
                        pantryItem.getAutoAdd(), pantryItem.getAutoAddQty(),
                        pantryItem.getExpirySet(),
                        pantryItem.getExpiryYear(), pantryItem.getExpiryMonth(),
                        pantryItem.getExpiryDay(), pantryItem.getExpiryHour(),
                        pantryItem.getExpiryMinute(),
                        pantryItem.getRepetitionSet(), pantryItem.getRepetitionType(),
                        pantryItem.getRepetitionPeriodType(), pantryItem.getRepetitionValue(),
                        pantryItem.getAlertSet(), pantryItem.getAlertDays(),
                        pantryItem.getAlertHours(), pantryItem.getAlertMinutes(),
                        pantryItem.getNote(),
                        pantryItem.getItemId(), origPantryId
                });

                // Sync rows carry the pantry id in object_id and the item id in object_id_2, with
                // fetched 'N'. A new row is appended on every change, even when one for the same
                // pair is already pending.
                query = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                        + "values('pantryitem',"
                        + pantryItem.getPantryId() + ","
                        + pantryItem.getItemId() + ",'N');";
                this.database.execSQL(query);


            } else {

                // moving to another pantry: clear any row in the new pantry, insert the item there,
                // then mark the row in the old pantry as deleted
                String query = "delete from gk_pantry_item where _id = "
                        + pantryItem.getPantryId() + " and item_id = "
                        + pantryItem.getItemId() + ";";
                // Any earlier row for this item in the target pantry is removed first, including a
                // soft-deleted one, so the insert leaves a single row there.
                this.database.execSQL(query);

                insertPantryItem(pantryItem);

                // The old row is only flagged deleted, not removed, so pantryItemExists and
                // getPantryItemFlag still find it.
                query = "update gk_pantry_item set deleted = 'Y' where _id = "
                        + origPantryId + " and item_id = "
                        + pantryItem.getItemId() + ";";
                this.database.execSQL(query);

                query = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                        + "values('pantryitem',"
                        + origPantryId + ","
                        + pantryItem.getItemId() + ",'N');";
                this.database.execSQL(query);

                moved = true;
            }
        } catch (Exception e) {
            Logger.logInfo("ItemDAO", "Exception caught updating pantry item ****************************** :" + e);
        }

        return moved;
    }

    /**
     * Only non-deleted rows count, in any pantry. An error also yields false.
     */
    public final boolean hasPantryItem(long itemId) {

        Cursor cursor = null;

        try {
            String query = "select 1 from gk_pantry_item "
                    + "where item_id = " + itemId + " and deleted = 'N' ;";

            cursor = database.rawQuery(query, null);

            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            Logger.logInfo("ItemDAO", "Exception caught :" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Yields "N" only for an exact "N"; any other value, null included, gives "Y". Returns null
     * when the item has no pantry row or on error. Deleted rows still count as a pantry row here.
     */
    private String getPantryItemFlag(long itemId) {

        Cursor cursor = null;

        try {
            String query = "select gi.is_pantry_item from gk_pantry_item gpi, gk_item gi "
                    + "where gpi.item_id = " + itemId + " and gpi.item_id = gi._id;";

            cursor = database.rawQuery(query, null);

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    String pantryItemFlag = cursor.getString(cursor
                            .getColumnIndex("is_pantry_item"));
                    if (pantryItemFlag != null && pantryItemFlag.equals("N")) {
                        return "N";
                    } else {
                        return "Y";
                    }
                }
            }

            return null;
        } catch (Exception e) {
            Logger.logInfo("ItemDAO", "Exception caught :" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Unlike hasPantryItem, soft-deleted rows count as existing.
     */
    private boolean pantryItemExists(long itemId, long pantryId) {

        Cursor cursor = null;

        try {
            String query = "select 1 from gk_pantry_item "
                    + "where item_id = " + itemId + " and _id = " + pantryId
                    + ";";

            cursor = database.rawQuery(query, null);

            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }

        } catch (Exception e) {
            Logger.logInfo("ItemDAO", "Exception caught :" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Returns the zero-based index of the category among the aisle's shown categories in position
     * order. For shown ids 7, 3, 9 and categoryId 9, the result is 2. 0 is also returned when the
     * category is missing or hidden or the query fails, so 0 alone does not prove the category is
     * first.
     */
    public final int getCategoryPosition(long categoryId, long aisleId) {
        int categoryPosition = 0;
        Cursor cursor = null;

        try {
            String query = "select "
                    + "category_id "
                    + "from gk_aisle_order "
                    + "where _id = "
                    + aisleId
                    + " and show_aisle = 'Y' "
                    + "order by position;";

            cursor = database.rawQuery(query, null);
            long catId = 0;
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        catId = cursor.getLong(cursor.getColumnIndex("category_id"));
                        if (catId == categoryId)
                            return categoryPosition;
                        categoryPosition++;
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // category not shown in this aisle
        return 0;
    }

    public final void savePantrySortType(long pantryId, String sortType) {
        try {
            Object[] sqlArgs1 = new Object[]{sortType,
                    pantryId

            };

            // A deleted pantry is left unchanged, yet the sync row below is still queued.
            String query = "update gk_pantry set sort_type = ? where _id = ? and deleted = 'N';";
            database.execSQL(query, sqlArgs1);

            query = "insert into gk_sync_data(object_type, object_id, fetched) "
                    + "values('pantry'," + pantryId + ",'N');";
            database.execSQL(query);

        } catch (Exception e) {
            Logger.logInfo("Exception caught", "saveSortType:" + e);
        }
    }

    /**
     * Falls back to "ItemName" when the column is null, blank or whitespace, when no live pantry
     * matches, or when the query fails.
     */
    public final String getPantrySortType(long pantryId) {

        Cursor cursor = null;

        String result = "ItemName";

        try {
            String query = "select ifnull(sort_type,'ItemName') as sort_type from gk_pantry "
                    + "where _id = " + pantryId + " and deleted = 'N';";

            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    // If several rows match, the last row's value wins.
                    result = cursor.getString(cursor.getColumnIndex("sort_type"));
                    if (result != null && result.trim().equals("")) {
                        return "ItemName";
                    }
                } while (cursor.moveToNext());
            } else {
                result = "ItemName";
            }
        } catch (Exception e) {
            Logger.logInfo("Exception caught", "getPantrySortType:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns the last matching live pantry. Returns null when none matches or the query fails,
     * and errors are not logged.
     */
    public final PantryLocationVO getPantryLocation(long pantryId) {

        Cursor cursor = null;
        PantryLocationVO pantryLocation = null;

        try {
            String query = "select _id, name, sort_type, note, image_name, is_default, custom from gk_pantry "
                    + "where deleted = 'N' and _id = "
                    + pantryId + " order by name;";

            cursor = database.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    PantryLocationVO current;
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex("_id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String sortType = cursor.getString(cursor
                                .getColumnIndex("sort_type"));
                        String note = cursor.getString(cursor.getColumnIndex("note"));
                        String imageName = cursor.getString(cursor.getColumnIndex("image_name"));

                        current = new PantryLocationVO();
                        current.setPantryId(id);
                        current.setPantryName(name);
                        current.setSortType(sortType);
                        current.setNote(note);
                        current.setImageName(imageName);
                        current.setIsDefault(cursor.getString(cursor
                                .getColumnIndex("is_default")));
                        current.setCustom(cursor.getString(cursor
                                .getColumnIndex("custom")));


                    } while (cursor.moveToNext());
                    pantryLocation = current;
                }
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return pantryLocation;
    }

    /**
     * Under desc, is_default 'Y' sorts before 'N', then rows sort by name. Position records this
     * order starting from 0.
     */
    public final List<PantryLocationVO> getPantryLocations() {

        List<PantryLocationVO> pantryLocations = new ArrayList<PantryLocationVO>();
        Cursor cursor = null;

        try {
            String query = "select _id, name, sort_type, note, image_name, is_default, custom from gk_pantry "
                    + "where deleted = 'N' order by CASE is_default WHEN NULL THEN 'Y' ELSE is_default END desc, name;";

            cursor = database.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = 0;
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex("_id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String sortType = cursor.getString(cursor
                                .getColumnIndex("sort_type"));
                        String note = cursor.getString(cursor.getColumnIndex("note"));
                        String imageName = cursor.getString(cursor.getColumnIndex("image_name"));

                        PantryLocationVO pantryLocation = new PantryLocationVO();
                        pantryLocation.setPantryId(id);
                        pantryLocation.setPantryName(name);
                        pantryLocation.setSortType(sortType);
                        pantryLocation.setNote(note);
                        pantryLocation.setImageName(imageName);
                        pantryLocation.setIsDefault(cursor.getString(cursor
                                .getColumnIndex("is_default")));
                        pantryLocation.setCustom(cursor.getString(cursor
                                .getColumnIndex("custom")));
                        pantryLocation.setPosition(index++);
                        // Each location runs its own count query. If that query fails, this map is
                        // null and the list is still returned.
                        pantryLocation.setExpStockCounts(getExpiryAndStockCounts(id));
                        pantryLocations.add(pantryLocation);

                    } while (cursor.moveToNext());
                }
            }
            return pantryLocations;
        } catch (Exception e) {
            Logger.logInfo("ItemDAO", "getPantryLocations :: Exception caught ****************:" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Tallies one pantry's non-deleted items that have expired and that have no stock, under the
     * keys "expiredCount" and "noStockCount". Returns null on failure.
     */
    private Map<String, Integer> getExpiryAndStockCounts(long pantryId) {

        Cursor cursor = null;
        Map<String, Integer> expStockCounts = new HashMap<String, Integer>();
        // One Calendar is reused for every row, and each row's set call overwrites year through
        // second before the comparison.
        Calendar expiryDate = Calendar.getInstance();

        try {
            String query = "select expiry_set, expiry_year, expiry_month, expiry_day, expiry_hour, expiry_minute, qty_in_stock from gk_pantry_item where deleted = 'N' and _id = "
                    + pantryId + ";";

            cursor = this.database.rawQuery(query, null);

            int expiredCount = 0;
            int noStockCount = 0;

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String expirySet = cursor.getString(cursor.getColumnIndex("expiry_set"));
                    int expiryYear = cursor.getInt(cursor.getColumnIndex("expiry_year"));
                    int expiryMonth = cursor.getInt(cursor.getColumnIndex("expiry_month"));
                    int expiryDay = cursor.getInt(cursor.getColumnIndex("expiry_day"));
                    int expiryHour = cursor.getInt(cursor.getColumnIndex("expiry_hour"));
                    int expiryMinute = cursor.getInt(cursor.getColumnIndex("expiry_minute"));
                    float qtyInStock = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));

                    // Calendar.set takes a zero-based month, so expiry_month is used as stored and
                    // a stored 0 means January. Seconds are zeroed, but milliseconds stay from
                    // when the Calendar was created. Null columns read back as 0 through getInt.
                    expiryDate.set(expiryYear, expiryMonth, expiryDay, expiryHour, expiryMinute, 0);

                    int daysToExp = Utility.daysBetween(Calendar.getInstance(), expiryDate);

                    if (expirySet != null) {
                        // An item counts as expired only when expiry_set is exactly "Y" and the
                        // day count from now to its expiry is zero or negative.
                        if (expirySet.equals("Y") && daysToExp <= 0) {
                            expiredCount++;
                        }
                    }

                    // Stock is counted independently of expiry, so one item can add to both
                    // counts.
                    if (qtyInStock <= 0)
                        noStockCount++;

                } while (cursor.moveToNext());
            }

            expStockCounts.put("expiredCount", expiredCount);
            expStockCounts.put("noStockCount", noStockCount);
        } catch (Exception e) {
            ErrorReporter.report("ShoppingListDAO:"
                    + "getPantryExpStockCount", e.toString(), "ShoppingListDAO");
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return expStockCounts;
    }

}
