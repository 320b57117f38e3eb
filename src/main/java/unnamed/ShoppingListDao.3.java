package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.CartVO;
import com.ixnonix.model.CategoryVO;
import com.ixnonix.model.RewardCardVO;
import com.ixnonix.model.ShoppingListSelectionVO;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes shopping lists, items, aisle order and reward cards in the local SQLite store.
 * Every write is followed by a gk_sync_data row with fetched='N' so the change is picked up for
 * sync. Errors are logged and reported, never thrown.
 */
public final class ShoppingListDao {

    /**
     * Starts null and must be assigned before any method is called.
     */
    public SQLiteDatabase database = null;

    public String logTag = "ShoppingListDAO";

    public final long createRewardCard(RewardCardVO rewardCard) {
        long rewardCardId = 0;
        long currentRewardCardId = 0;
        int rewardCardCount = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT reward_id_user_seq as seq_id from gk_id;", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                currentRewardCardId = cursor.getLong(cursor.getColumnIndex("seq_id"));
            }
            // The new id is the stored sequence plus one. With seq 41 the card gets 42, and with
            // no gk_id row it gets 1. The sequence is written back only after both inserts
            // succeed.
            rewardCardId = currentRewardCardId + 1;
            // Closed before the cursor variable is reused, since only the last cursor is closed in
            // finally.
            if (cursor != null) {
                cursor.close();
            }
            cursor = database.rawQuery("SELECT * from gk_reward_card", null);
            if (cursor != null) {
                // order_id is the count of all card rows, deleted ones included. It puts the new
                // card after every existing one, for example 5 rows give order_id 5.
                rewardCardCount = cursor.getCount();
            }
            Object[] bindArgs = new Object[]{rewardCardId,
                                             rewardCard.getName(),
                                             Utility.encryptString(rewardCard.getBarcode()),
                                             rewardCard.getBarcodeType(),
                                             rewardCard.getNote(),
                                             rewardCardCount,
                                             "N",
                                             rewardCard.getPhotoLocation(),
                                             rewardCard.getHasPhoto(),
                                             rewardCard.getHasPhotoLocally(),
                                             rewardCard.getCouponValue(),
                                             rewardCard.getCouponOfferCode(),
                                             rewardCard.getExpirySet(),
                                             rewardCard.getExpiryYear(),
                                             rewardCard.getExpiryMonth(),
                                             rewardCard.getExpiryDay(),
                                             Utility.encryptString(rewardCard.getGiftCardId()),
                                             rewardCard.getGiftCardBalance(),
                                             rewardCard.getGiftCardPin(),
                                             rewardCard.getCardType(),
                                             rewardCard.getStartDtSet(),
                                             rewardCard.getStartYear(),
                                             rewardCard.getStartMonth(),
                                             rewardCard.getStartDay(),
                                             rewardCard.getHasBackPhoto(),
                                             rewardCard.getBackPhotoLocation(),
                                             rewardCard.getHasBackPhotoLocally(),
                                             rewardCard.getAlertSet(),
                                             rewardCard.getAlertDays(),
                                             rewardCard.getAlertHours(),
                                             rewardCard.getAlertMinutes()};

            database.execSQL("insert into gk_reward_card(_id, name, barcode_value, barcode_type_id, note, " +
                    "order_id, deleted, photo_location, has_photo, has_photo_locally, " +
                    "coupon_value, coupon_offer_code, expiry_set, expiry_year, expiry_month, " +
                    "expiry_day, gift_card_id, gift_card_balance, gift_card_pin, card_type, " +
                    "start_dt_set, start_year, start_month, start_day, " +
                    "has_back_photo, back_photo_location, has_back_photo_locally, alert_set, " +
                    "alert_days, alert_hours, alert_minutes)  " +
                    "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", bindArgs);
            database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('reward',"+rewardCardId+",'N');");
            database.execSQL("update gk_id set reward_id_user_seq = " + rewardCardId + ";");
            // Queues the sequence itself for sync so other copies keep issuing ids past this one.
            database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "Exception caught calling createRewardCard" + ex);
            String methodName = "createRewardCard";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, ex.toString(), "ShoppingListDAO");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Errors are logged and reported, not thrown, so the computed id is returned whether or
        // not the row was written.
        return rewardCardId;
    }

    public final boolean deleteRewardCard(long rewardId) {
        try {

            // Soft delete: the row stays with deleted='Y' and is queued for sync. Errors are
            // reported, and true is returned in every case.
            database.execSQL("update gk_reward_card set deleted = 'Y' where _id=" + rewardId + ";");
            database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('reward',"+rewardId+",'N');");
        } catch (Exception ex) {
            String methodName = "deleteRewardCard";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, ex.toString(), "ShoppingListDAO");
        }

        return true;
    }

    public final void moveItemToShoppingList(long listId, long fromListId, long toListId) {
        Cursor cursor = null;
        try {
            // listId is matched against item_id and toListId against _id here, so listId carries
            // the item id. If the item is already active on the target list, only the source row
            // and its GK_ITEM_LIST link are retired.
            cursor = database.rawQuery("SELECT 1 from GK_SHOPPING_LIST_ITEM   where item_id = " + listId + " and _id = " + toListId + " and deleted='N';", null);
            if (cursor != null && cursor.getCount() != 0) {
                database.execSQL("update GK_SHOPPING_LIST_item set deleted='Y' , is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id=" + listId + " and _id=" + fromListId + ";");
                // listitem sync rows carry (list, item) and itemlist rows carry (item, list),
                // following each table's key columns: _id with item_id, and _id with list_id.
                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+fromListId+","+listId+",'N');");

                database.execSQL("update GK_ITEM_LIST set deleted='Y', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + listId + " and list_id = " + fromListId + ";");
                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"+listId+","+fromListId+",'N');");
            } else {
                // Closed before reuse; finally closes only the cursor held at the end.
                if (cursor != null) {
                    cursor.close();
                }

                // The item is not active on the target, but a soft-deleted row for it may exist.
                // That row is revived with checked='N' rather than inserted again.
                cursor = database.rawQuery("SELECT 1 from GK_SHOPPING_LIST_ITEM   where item_id = " + listId + " and _id = " + toListId + " and deleted='Y';", null);
                if (cursor != null && cursor.getCount() > 0) {
                    database.execSQL("update GK_SHOPPING_LIST_ITEM set deleted = 'N', checked = 'N' , is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + listId + " and _id=" + toListId + ";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+toListId+","+listId+",'N');");
                    database.execSQL("update GK_SHOPPING_LIST_item set deleted='Y' , is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id=" + listId + " and _id=" + fromListId + ";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+fromListId+","+listId+",'N');");

                } else {
                    // New target rows start with quantity 1, an empty note, unchecked and priority
                    // 4, then the source row is retired.
                    database.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id,item_id,quantity,note,checked,deleted, when_updated, is_updated, priority) VALUES(" + toListId + "," + listId + ",1,'','N','N'," + Utility.getNewYorkTimeMillis() + ",'Y', 4);");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+toListId+","+listId+",'N');");
                    database.execSQL("update GK_SHOPPING_LIST_item set deleted='Y' , is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id=" + listId + " and _id=" + fromListId + ";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+fromListId+","+listId+",'N');");

                }
                if (cursor != null) {
                    cursor.close();
                }


                // Once the target row is settled, its GK_ITEM_LIST link is revived or created. The
                // source link is retired after that, so the item stays linked to at least one of
                // the two lists.
                cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST where _id = " + listId + " and list_id = " + toListId + ";", null);
                if (cursor != null && cursor.getCount() > 0) {
                    database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + listId + " and list_id = " + toListId + ";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"+listId+","+toListId+",'N');");
                } else {
                    database.execSQL("INSERT INTO GK_ITEM_LIST " +
                            "(_id, list_id, list_category_id, enabled, item_price, item_unit_id, " +
                            "item_size, item_photo_location, is_updated, deleted, who_updated, when_updated)  " +
                            "VALUES (" + listId + ", " + toListId + ", NULL, 'Y', NULL, NULL, " +
                            "NULL, NULL, 'Y', 'N', NULL, NULL);");

                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"+listId+","+toListId+",'N');");

                }

                //delete from GK_ITEM_LIST is removed from list
                database.execSQL("update GK_ITEM_LIST set deleted='Y', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + listId + " and list_id = " + fromListId + ";");
                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"+listId+","+fromListId+",'N');");


            }
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "Exception caught moveItemToShoppingList:" + e);
            String methodName = "moveItemToShoppingList";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final boolean copyToList(long itemId, long fromListId, long toListId) {

        Cursor cursor = null;
        try {
            String sql;

            // Any existing target row is removed first so the copy below cannot duplicate the
            // (_id, item_id) pair. If the source row is missing or deleted, nothing is copied, but
            // the target row is still gone and a sync row is still queued.
            database.execSQL("delete from gk_shopping_list_item where _id = " + toListId + " and item_id = " + itemId + ";");

            // Copies every field from the source row, including checked and when_updated; only
            // _id, is_updated and deleted are set fresh.
            sql = "INSERT INTO GK_SHOPPING_LIST_ITEM(_id, item_id, unit_price, quantity, note, coupon, " +
                    "coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, " +
                    "is_updated, deleted, when_updated, priority, coupon_barcode, coupon_barcode_type, " +
                    "taxable, tax_rate, taxable2, tax_rate_2, base_unit_price, base_unit, list_item_tag, checked)  " +


                    "select " + toListId + ", item_id, unit_price, quantity, note, coupon, " +
                    "coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, " +
                    "'Y', 'N', when_updated, priority, " +
                    "coupon_barcode, coupon_barcode_type, " +

                    "taxable, tax_rate, taxable2, tax_rate_2, base_unit_price, base_unit, list_item_tag, checked " +

                    "from  GK_SHOPPING_LIST_ITEM " +
                    "where _id = " + fromListId + " and item_id = " + itemId + " and deleted = 'N';";

            database.execSQL(sql);
            database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+toListId+","+itemId+",'N');");

            //add item in list in itemList, if does not exists already
            cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST where _id = " + itemId + " and list_id = " + toListId + ";", null);
            if (cursor != null && cursor.getCount() > 0) {
                database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + itemId + " and list_id = " + toListId + ";");
                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"+itemId+","+toListId+",'N');");
            } else {
                database.execSQL("INSERT INTO GK_ITEM_LIST " +
                        "(_id, list_id, list_category_id, enabled, item_price, item_unit_id, " +
                        "item_size, item_photo_location, is_updated, deleted, who_updated, when_updated)  " +
                        "VALUES (" + itemId + ", " + toListId + ", NULL, 'Y', NULL, NULL, " +
                        "NULL, NULL, 'Y', 'N', NULL, NULL);");

                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"+itemId+","+toListId+",'N');");

            }
            if (cursor != null) {
                cursor.close();
            }


            // True only when every statement ran; false after any exception, with earlier
            // statements kept.
            return true;
        } catch (Exception ex) {
            Logger.logInfo("ShoppingListDAO", "Exception caught copyToList : " + ex);
            String methodName = "copyToList";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, ex.toString(), "ShoppingListDAO");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public final void assignAisleTagForItem(long itemId, long listId, long aisleTagId) {
        try {
            // Rows with no match are left alone, but a sync row is queued regardless.
            database.execSQL("update GK_SHOPPING_LIST_ITEM set list_item_tag = " + aisleTagId + ", is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + itemId + " and _id=" + listId + ";");
            database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+listId+","+itemId+",'N');");

        } catch (Exception e) {
            String methodName = "assignAisleTagForItem";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        }
    }

    public final void assignAisleTagForFavItem(long itemId, long listId, long aisleTagId) {
        try {
            database.execSQL("update GK_LIST_FAV set list_item_tag = " + aisleTagId + ", is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + itemId + " and _id=" + listId + ";");
            database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listfav',"+listId+","+itemId+",'N');");

            // Keep the matching shopping list item's tag in step and queue it for sync
            database.execSQL("update GK_SHOPPING_LIST_ITEM set list_item_tag = " + aisleTagId + ", is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where item_id = " + itemId + " and _id=" + listId + ";");
            // The sync row is built by a select, so it is queued only when a matching shopping
            // list item exists; a favourite with no list row queues nothing here.
            database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listitem', _id, item_id , 'N' from gk_shopping_list_item where item_id = " + itemId + " and _id=" + listId + ";");

        } catch (Exception e) {
            Logger.logInfo(logTag, "exception caught assignAisleTagForFavItem :" + e);
            String methodName = "assignAisleTagForItem";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        }
    }

    public final List<CategoryVO> getAisleIdNames(long listId, long itemCategory) {
        List<CategoryVO> catList = new ArrayList<CategoryVO>();
        Cursor cursor = null;
        try {
            // -1 means no category is excluded; any other value drops that category from the
            // result.
            if (itemCategory == -1) {
                cursor = database.rawQuery("select gao.category_id, gc.name, gc.note, gao.show_aisle from gk_aisle_order gao, gk_category gc where gao._id = " + listId + " and gao.category_id = gc._id order by gao.position asc;", null);
            } else {
                cursor = database.rawQuery("select gao.category_id, gc.name, gc.note, gao.show_aisle from gk_aisle_order gao, gk_category gc where gao._id = " + listId + " and gao.category_id = gc._id and gc._id <> " + itemCategory + " order by gao.position asc;", null);
            }

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String categoryName = cursor.getString(cursor.getColumnIndex("name"));
                        long categoryId = cursor.getLong(cursor.getColumnIndex("category_id"));
                        String showAisle = cursor.getString(cursor.getColumnIndex("show_aisle"));

                        // Category 24 is never returned.
                        if (categoryId != 24) {
                            CategoryVO categoryVO = new CategoryVO();
                            categoryVO.setCategoryName(categoryName);
                            categoryVO.setCategoryId(categoryId);
                            categoryVO.setShowAisle(showAisle);
                            categoryVO.setNote(cursor.getString(cursor.getColumnIndex("note")));
                            catList.add(categoryVO);
                        }
                    } while (cursor.moveToNext());
                }
            }

            // An empty list means no aisles matched; null is returned only after an error.
            return catList;
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "Exception caught in getAisleIdNames :" + e);
            String methodName = "getAisleIdNames";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public final List<ShoppingListSelectionVO> getListsForPantryItem(long itemId) {
        List<ShoppingListSelectionVO> catList = new ArrayList<ShoppingListSelectionVO>();
        Cursor cursor = null;
        try {
            // Only lists that are not deleted and hold an active link for the item are returned.
            // existsInList is 'Y' when the correlated subquery matches and null otherwise.
            cursor = database.rawQuery("select gsl._id, gsl.name, "
                    + "(select 'Y' from gk_item_list gil where gil._id = " + itemId + " and gil.list_id = gsl._id and deleted = 'N') as existsInList "
                    + "from gk_shopping_list gsl, gk_item_list gil "
                    + "where gsl.deleted = 'N' and gsl._id = gil.list_id and gil._id = " + itemId + " and gil.deleted = 'N';", null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String listName = cursor.getString(cursor.getColumnIndex("name"));
                        long listId = cursor.getLong(cursor.getColumnIndex("_id"));
                        String itemExistInList = cursor.getString(cursor.getColumnIndex("existsInList"));

                        ShoppingListSelectionVO listSelection = new ShoppingListSelectionVO();
                        listSelection.setId(listId);
                        listSelection.setName(listName);
                        listSelection.setItemExists(itemExistInList);

                        catList.add(listSelection);
                    } while (cursor.moveToNext());
                }
            }

            return catList;
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "Exception caught in getListsForPantryItem :" + e);
            String methodName = "getListsForPantryItem";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null signals an error; no matching lists gives an empty list.
        return null;
    }

    public final String checkUncheckListsForItem(List<ShoppingListSelectionVO> listsForItem, CartVO itemToUpdate) {
        String checkedInCurrentList = null;
        try {
            for (ShoppingListSelectionVO itemList : listsForItem) {
                long listId = itemList.getId();
                long itemId = itemToUpdate.getItemId();

                if (itemList.getItemCheckedInList()) {

                    database.execSQL("update gk_shopping_list_item set checked = 'Y' , when_updated = " + Utility.getNewYorkTimeMillis() + " , is_updated = 'Y' where _id = " + listId + " and item_id = " + itemId + ";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+listId+","+itemId+",'N');");
                    // Reports the state applied to the item's own list. It stays null when that
                    // list is not among listsForItem, and the last matching entry decides.
                    if (listId == itemToUpdate.getShoppingListId()) {
                        checkedInCurrentList = "Y";
                    }
                } else {
                    database.execSQL("update gk_shopping_list_item set checked = 'N' , when_updated = " + Utility.getNewYorkTimeMillis() + " , is_updated = 'Y' where _id = " + listId + " and item_id = " + itemId + ";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+listId+","+itemId+",'N');");
                    if (listId == itemToUpdate.getShoppingListId()) {
                        checkedInCurrentList = "N";
                    }
                }
            }
            // On failure the value reached so far is returned, and updates already run are kept.
            return checkedInCurrentList;
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "Exception caught in checkUncheckListsForItem :" + e);
            String methodName = "checkUncheckListsForItem";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        }
        return checkedInCurrentList;
    }

    public final void updateAisleListOrder(List<CategoryVO> aisles, long listId) {
        try {
            int count = 0;
            for (CategoryVO aisle : aisles) {
                // Positions are 0, 1, 2 and so on in the order of the given list; three aisles get
                // 0, 1 and 2. Only rows with show_aisle='Y' are renumbered, but a sync row is
                // queued for every aisle passed in.
                database.execSQL("update gk_aisle_order set position = ? where category_id = ? and _id = ? and show_aisle = 'Y';",
                        new Object[]{count, aisle.getCategoryId(), listId});

                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('aisleorder',?,?,'N');",
                        new Object[]{listId, aisle.getCategoryId()});

                count++;
            }
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "Exception caught in updateAisleListOrder :" + e);
            String methodName = "updateAisleListOrder";
            ErrorReporter.reportError("ShoppingListDAO" + ":" + methodName, e.toString(), "ShoppingListDAO");
        }
    }

}
