package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.CategoryVO;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.PantryItemListVO;
import com.ixnonix.model.PantryVO;

/**
 * Data access for items, categories, pantry rows and item-to-list links, all run on the public
 * database field. Every write also adds a gk_sync_data row with fetched='N' that names the object
 * type and its key columns, so a new write path needs the matching sync row.
 */
public final class ItemDao
{
	private String logTag = "ItemDAO";
	/**
	 * Must be set to an open database before any method is called. Every method dereferences it,
	 * and markItemAsPantry has no catch around that.
	 */
	public SQLiteDatabase database = null;


	public boolean savePantryItem2(PantryVO pantryVO, boolean isUpdate)
        {
                boolean added = false;
                long itemId = pantryVO.getItemId();

                // new item
                if (itemId == -1)
                {
                        EditItemVO itemForPantry = new EditItemVO();
                        itemForPantry.setItemName(pantryVO.getItemName());
                        long addedItemId = addItem(itemForPantry);
                        // addItem returns 0 on any failure, so 0 is the only value treated as "not
                        // created".
                        if (addedItemId != 0)
                        {
                                // Later statements read the id back from pantryVO.getItemId(), not
                                // from the local itemId, so the new id has to be stored on the VO
                                // here. Without it the pantry row and the list row would be
                                // written with item id -1.
                                pantryVO.setItemId(addedItemId);
                                itemId = addedItemId;
                        } else
                        {
                                return added;
                        }
                }

                String pantryItemFlag = null;
                Cursor pantryItemCursor = null;
                try
                {
                        // add to pantry
                        pantryItemFlag = getPantryItemFlag(itemId);

                        // A null flag means the item has no pantry row, so a full row is inserted.
                        // "Y" means a row exists and is revived with the quantity added. Any other
                        // flag leaves the pantry untouched, and the code still goes on to the list
                        // step.
                        if (pantryItemFlag == null)
                        {
                                // There are 20 placeholders, and the argument array must follow
                                // the column order exactly: 18 pantry fields, then item_id, then
                                // _id. The 'Y' and 'N' literals are not bound.
                                database
                                                .execSQL(
                                                                "INSERT INTO GK_PANTRY_ITEM(is_updated,qty_in_stock,min_qty_in_stock, auto_add, auto_add_qty, expiry_set, expiry_year, expiry_month, expiry_day, expiry_hour, expiry_minute, repetition_set, repetition_type, repetition_value , alert_set, alert_days, alert_hours, alert_minutes, note, deleted, item_id, _id) values('Y',?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'N',?,?);",
                                                                new Object[]
                                                                {
                                                                                pantryVO.getQuantityInPantry(), pantryVO.getMinQtyInStock(), pantryVO.getAutoAdd(), pantryVO.getAutoAddQty(),
                                                                                pantryVO.getExpirySet(), pantryVO.getExpiryYear(), pantryVO.getExpiryMonth(), pantryVO.getExpiryDay(), pantryVO.getExpiryHour(),
                                                                                pantryVO.getExpiryMinute(), pantryVO.getRepetitionSet(), pantryVO.getRepetitionType(), pantryVO.getRepetitionValue(),
                                                                                pantryVO.getAlertSet(), pantryVO.getAlertDays(), pantryVO.getAlertHours(), pantryVO.getAlertMinutes(), pantryVO.getNote(),
                                                                                pantryVO.getItemId(), pantryVO.getPantryId()
                                                                });
                                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                                + pantryVO.getPantryId() + "," + itemId + ",'N');");
                        } else if (pantryItemFlag.equals("Y"))
                        {
                                // item already in pantry
                                // set deleted to N and add the quantity
                                database.execSQL("update gk_pantry_item set is_updated = 'Y', deleted = 'N', qty_in_stock = (qty_in_stock+"
                                                + pantryVO.getQuantityInPantry() + ") where item_id = " + itemId + ";");
                                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                                + pantryVO.getPantryId() + "," + itemId + ",'N');");
                        }

                        // add to shopping list
                        if (pantryVO.getListId() > 0)
                        {
                                // GK_ITEM_LIST is keyed by the pair (_id = item id, list_id). An
                                // existing pair is revived and restamped instead of inserted a
                                // second time.
                                pantryItemCursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST where _id = " + pantryVO.getItemId()
                                                + " and list_id = " + pantryVO.getListId() + ";", null);

                                if (pantryItemCursor != null && pantryItemCursor.getCount() > 0)
                                {
                                        database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated="
                                                        + Utility.getNewYorkTimeMillis() + " where _id=" + pantryVO.getItemId() + " and list_id = "
                                                        + pantryVO.getListId() + ";");
                                        database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
                                                        + pantryVO.getItemId() + "," + pantryVO.getListId() + ",'N');");
                                } else
                                {
                                        database
                                                        .execSQL("INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated)  VALUES ("
                                                                        + pantryVO.getItemId() + ", " + pantryVO.getListId() + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);");
                                        database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
                                                        + pantryVO.getItemId() + "," + pantryVO.getListId() + ",'N');");
                                }
                        }
                        return true;
                } catch (Exception e)
                {
                        // A failure here is logged, and the method then falls through to the final
                        // return.
                        Logger.logInfo("ItemDAO", "Exception caught adding new Pantry Item : " + e);
                } finally
                {
                        // The cursor is only opened in the list step. It stays null when that step
                        // is skipped.
                        if (pantryItemCursor != null)
                                pantryItemCursor.close();
                }
                return true;
        }        
                         
	        
 
	public void markItemAsPantry(long itemId)
        {
            // Marks the item as a pantry item and user-modified, stamps when_updated, and queues
            // an 'item' sync row without object_id_2.
            database.execSQL("update gk_item set is_pantry_item = 'Y', user_modified='Y', when_updated = " + Utility.getNewYorkTimeMillis()
                            + " , is_updated = 'Y' where _id= " + itemId + ";");
            database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
        }	
	
	public ItemVO findItemByBarcode(String barcodeTxt, long shoppingListId)
        {
                ItemVO item = null;
                Cursor cursor = null;
                try
                {
                        // The barcode is bound as a parameter, while shoppingListId is
                        // concatenated. list_item_checked comes only from a live row whose _id
                        // equals shoppingListId. in_list is 'Y' if any live shopping list row
                        // holds the item.
                        String sql = "select gi._id as item_id, gi.category_id, gi.name as item_name, gi.barcode_value, gi.barcode_type, "
                                        + "(select gsli.checked from GK_SHOPPING_LIST_ITEM gsli  where gsli.item_id = gi._id "
                                        + "and gsli.deleted='N' and gsli._id = " + shoppingListId + ") as list_item_checked, "
                                        + "(select 'Y' from GK_SHOPPING_LIST_ITEM gsli  where gsli.item_id = gi._id "
                                        + "and gsli.deleted='N' limit 1) as in_list  " + "from gk_item gi where gi.barcode_value="
                                        + "? and gi.deleted <> 'Y';";

                        cursor = database.rawQuery(sql, new String[]
                        { barcodeTxt });

                        if (cursor == null)
                                return item;

                        // Several items can share a barcode. Each row replaces item, so the last
                        // one returned wins.
                        if (cursor.moveToFirst())
                        {
                                do
                                {
                                        item = new ItemVO();
                                        String checked = null;
                                        item.setId(cursor.getLong(cursor.getColumnIndex("item_id")));
                                        item.setName(cursor.getString(cursor.getColumnIndex("item_name")));
                                        item.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
                                        item.setBarcodeType(cursor.getString(cursor.getColumnIndex("barcode_type")));

                                        checked = cursor.getString(cursor.getColumnIndex("list_item_checked"));
                                        item.setInCart(cursor.getString(cursor.getColumnIndex("in_list")));

                                        // No checked value means the item has no live row for this
                                        // list, so both inCart and listItemChecked become "N". Any
                                        // checked value means the item is in the cart.
                                        if (checked == null)
                                        {
                                                item.setInCart("N");
                                                item.setListItemChecked("N");
                                        } else
                                        {
                                                item.setInCart("Y");
                                                item.setListItemChecked(checked);
                                        }

                                } while (cursor.moveToNext());
                        }
                } catch (Exception e)
                {
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }
                // The result is null when no item matches, and also when a failure happens before
                // the first row is read.
                return item;
        }

        public PantryItemListVO findPantryItemByBarcode(long pantryId, String barcodeTxt)
        {
                PantryItemListVO pantryItem = null;
                Cursor cursor = null;
                try
                {
                        // The join with gk_category drops items whose category row is missing, and
                        // limit 1 returns a single match. list_count counts every live shopping
                        // list, not just those holding this item.
                        String sql = "select gi._id as item_id, gi.category_id, gi.name as item_name, gc.name as category_name, "
                                        + "(select count(*) from GK_SHOPPING_LIST gsl  where gsl.deleted='N') as list_count,  "
                                        + "(select 'Y' from gk_pantry_item gpi where gpi.item_id = gi._id and gpi.deleted = 'N' and gpi._id = "
                                        + pantryId
                                        + ") as item_exists_pantry "
                                        + ", (select 'Y' from gk_pantry_item gpi where gpi.item_id = gi._id and gpi.deleted = 'N') as item_exists_some_pantry"
                                        + ", (select 'Y' from gk_item_list gil where gil._id = gi._id and gil.deleted = 'N') as pantry_item_exists_list "
                                        + ", (select gil.list_id from gk_item_list gil where gil._id = gi._id and gil.deleted = 'N' limit 1 ) as first_list_id "
                                        + " from gk_item gi, gk_category gc where gi.barcode_value="
                                        + "? and gi.deleted <> 'Y' and gi.category_id = gc._id limit 1;";

                        cursor = database.rawQuery(sql, new String[]
                        { barcodeTxt });

                        if (cursor == null)
                                return pantryItem;

                        if (cursor.moveToFirst())
                        {
                                do
                                {
                                        pantryItem = new PantryItemListVO();
                                        pantryItem.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
                                        pantryItem.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                                        pantryItem.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));

                                        pantryItem.setListCount(cursor.getInt(cursor.getColumnIndex("list_count")));
                                        pantryItem.setItemExistsInPantry(cursor.getString(cursor.getColumnIndex("item_exists_pantry")));
                                        pantryItem.setItemExistsInList(cursor.getString(cursor.getColumnIndex("pantry_item_exists_list")));
                                        pantryItem.setItemExistsInSomePantry(cursor.getString(cursor.getColumnIndex("item_exists_some_pantry")));
                                        pantryItem.setFirstListId(cursor.getLong(cursor.getColumnIndex("first_list_id")));
                                        pantryItem.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));

                                } while (cursor.moveToNext());
                        }
                } catch (Exception e)
                {
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }
                return pantryItem;
        }

        public CategoryVO findCategoryById(long categoryId)
        {
                CategoryVO category = null;
                Cursor cursor = null;
                try
                {
                        // No deleted filter is applied, so deleted categories are returned too.
                        // The result is null when no row matches.
                        String sql = "select * from gk_category where _id = " + categoryId + ";";

                        cursor = database.rawQuery(sql, null);

                        if (cursor == null)
                                return category;

                        if (cursor.moveToFirst())
                        {
                                do
                                {
                                        category = new CategoryVO();

                                        category.setCategoryId(cursor.getLong(cursor.getColumnIndex("_id")));
                                        category.setCategoryName(cursor.getString(cursor.getColumnIndex("name")));
                                        category.setImageName(cursor.getString(cursor.getColumnIndex("image_name")));
                                        category.setNote(cursor.getString(cursor.getColumnIndex("note")));

                                } while (cursor.moveToNext());
                        }
                } catch (Exception e)
                {
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }
                return category;
        }

        public long addCategoryByName(String categoryName)
        {
                long categoryId = 0;
                Cursor cursor = null;
                try
                {
                        cursor = database.rawQuery("select category_id_user_seq from gk_id;", null);
                        if (cursor != null && cursor.moveToFirst())
                        {
                                categoryId = cursor.getLong(0);
                        }
                        // When gk_id has no row, the id starts from 0 and the first category gets
                        // id 1.
                        categoryId += 1;
                        cursor.close();

                        // The new category goes after every existing one. Example: max sort_order
                        // 7 gives sort_order 8. The same value is used as its position in each
                        // aisle order.
                        cursor = database.rawQuery("select max(sort_order) as max_sort_order from gk_category;", null);
                        long maxSortOrder = 0;
                        if (cursor != null && cursor.getCount() > 0)
                        {
                                if (cursor != null && cursor.moveToFirst())
                                {
                                        maxSortOrder = cursor.getLong(cursor.getColumnIndex("max_sort_order"));
                                }
                        }

                        // The name is passed through Utility.escapeSql and concatenated into the
                        // statement rather than bound.
                        database.execSQL("insert into gk_category(_id, name, custom, when_updated, sort_order, user_modified, is_updated)  values("
                                        + categoryId + "," + Utility.escapeSql(categoryName) + ",'Y'," + Utility.getNewYorkTimeMillis()
                                        + "," + (maxSortOrder + 1) + ",'Y','Y');");
                        database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('category'," + categoryId + ",'N');");
                        // The counter is stored only after the category row and its sync row are
                        // written, so a failed insert does not use up an id. The 'id' sync row
                        // that follows queues the changed counter.
                        database.execSQL("update gk_id set category_id_user_seq=" + categoryId + ";");
                        database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
                        cursor.close();

                        // insert an aisle order row for every shopping list
                        cursor = database.rawQuery("select distinct _id from gk_shopping_list where deleted = 'N';", null);
                        if (cursor != null && cursor.getCount() > 0)
                        {
                                if (cursor != null && cursor.moveToFirst())
                                {
                                        do
                                        {
                                                long listId = cursor.getLong(cursor.getColumnIndex("_id"));
                                                database.execSQL("insert into gk_aisle_order(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated) values("
                                                                + listId
                                                                + ","
                                                                + categoryId
                                                                + ","
                                                                + (maxSortOrder + 1)
                                                                + ",'Y','Y'," + Utility.getNewYorkTimeMillis() + ", 'Y');");
                                                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('aisleorder',"
                                                                + listId + "," + categoryId + ",'N');");

                                        } while (cursor.moveToNext());

                                }
                        }

                } catch (Exception e)
                {
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }

                return categoryId;
        }

        public long addCategory(CategoryVO categoryVO)
        {
                long categoryId = 0;
                Cursor cursor = null;
                try
                {
                        cursor = database.rawQuery("select category_id_user_seq from gk_id;", null);
                        if (cursor != null && cursor.moveToFirst())
                        {
                                categoryId = cursor.getLong(0);
                        }
                        categoryId += 1;
                        if (cursor != null)
                                cursor.close();

                        // max(sort_order) is read as an int here and stored as newSortOrder + 1.
                        // Example: 4 gives 5.
                        cursor = database.rawQuery("select max(sort_order) as max_sort_order from gk_category;", null);
                        int newSortOrder = 0;
                        if (cursor != null && cursor.getCount() > 0)
                        {
                                if (cursor != null && cursor.moveToFirst())
                                {
                                        newSortOrder = cursor.getInt(cursor.getColumnIndex("max_sort_order"));
                                }
                        }

                        // Name, note and image name are bound parameters here, in contrast to
                        // addCategoryByName.
                        database.execSQL("insert into gk_category(_id, name, note, custom, image_name, when_updated, sort_order, user_modified, is_updated)  values(?,?,?,'Y',?,?,?,'Y','Y');",
                                        new Object[]
                                        {
                                                        categoryId, categoryVO.getCategoryName(), categoryVO.getNote(), categoryVO.getImageName(),
                                                        Utility.getNewYorkTimeMillis(), (newSortOrder + 1)
                                        });
                        database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('category'," + categoryId + ",'N');");
                        database.execSQL("update gk_id set category_id_user_seq=" + categoryId + ";");
                        database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");

                        // insert an aisle order row for every shopping list
                        cursor = database.rawQuery("select distinct _id from gk_shopping_list;", null);
                        if (cursor != null && cursor.getCount() > 0)
                        {
                                if (cursor != null && cursor.moveToFirst())
                                {
                                        do
                                        {
                                                long listId = cursor.getLong(cursor.getColumnIndex("_id"));
                                                database.execSQL("insert into gk_aisle_order(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated) values("
                                                                + listId
                                                                + ","
                                                                + categoryId
                                                                + ","
                                                                + (newSortOrder + 1)
                                                                + ",'Y','Y'," + Utility.getNewYorkTimeMillis() + ", 'Y');");
                                                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('aisleorder',"
                                                                + listId + "," + categoryId + ",'N');");

                                        } while (cursor.moveToNext());

                                }
                        }

                } catch (Exception e)
                {
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }

                return categoryId;
        }

        public void saveSortType(long categoryId, String sortType)
        {
                try
                {
                        // Only a category that is not deleted gets its sort type changed. The sync
                        // row is queued either way.
                        database.execSQL("update gk_category set sort_type = ? where _id = ? and deleted = 'N';", new Object[]
                        {
                        sortType, categoryId });
                        database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('category'," + categoryId + ",'N');");
                } catch (Exception e)
                {
                        Logger.logInfo("Exception caught", "saveSortType:" + e);
                }
        }

        public String getSortType(long categoryId)
        {
                // "ItemName" is the answer for a null sort_type, for a missing or deleted
                // category, and when the query fails.
                String sortType = "ItemName";
                Cursor cursor = null;
                try
                {
                        StringBuilder sql = new StringBuilder(100);
                        sql.append("select ifnull(sort_type,'ItemName') as sort_type from gk_category where _id = "
                                        + categoryId + " and deleted = 'N';");
                        cursor = database.rawQuery(sql.toString(), null);

                        if (cursor != null && cursor.getCount() > 0)
                        {
                                if (cursor != null && cursor.moveToFirst())
                                {
                                        do
                                        {
                                                sortType = cursor.getString(cursor.getColumnIndex("sort_type"));

                                        } while (cursor.moveToNext());
                                }
                        }
                } catch (Exception e)
                {
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }

                return sortType;
        }

        public long addItem(EditItemVO itemVO)
        {
                long itemId = 0;
                Cursor cursor = null;
                try
                {
                        cursor = database.rawQuery("select item_id_user_seq from gk_id;", null);
                        if (cursor != null && cursor.moveToFirst())
                        {
                                itemId = cursor.getLong(0);
                        }
                        itemId += 1;

                        // The 15 values bind to the 16 columns in order. user_modified is the
                        // literal 'Y' between item_tag_id and unit_id, so nothing is bound for it.
                        // deleted is bound as 'N' and is_pantry_item as 'Y'.
                        Object[] itemParams = new Object[]
                        {
                                        itemId, itemVO.getItemName(), itemVO.getCategoryId(), itemVO.getItemSize(), itemVO.getListPrice(),
                                        itemVO.getBarcodeType(), itemVO.getBarcodeTxt(), "N", "Y", itemVO.getHasPhoto(),
                                        itemVO.getPhotoLocation(), itemVO.getHasPhotoLocally(), itemVO.getItemNote(), itemVO.getItemTag(),
                                        itemVO.getItemUnitTypeId()
                        };

                        database
                                        .execSQL(
                                                        "insert into GK_ITEM (_id,name,category_id, size,price,barcode_type,barcode_value,  deleted, is_pantry_item, has_photo, photo_location, has_photo_locally, note, item_tag_id, user_modified, unit_id) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,'Y',?);",
                                                        itemParams);
                        database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
                        // The sequence is advanced only after the item insert succeeds. If the
                        // insert throws, the counter stays put and the next call takes the same id
                        // again. Example: item_id_user_seq 120 gives item id 121, and the sequence
                        // is then stored as 121.
                        database.execSQL("update gk_id set item_id_user_seq=" + itemId + ";");
                        database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
                } catch (Exception e)
                {
                        Logger.logInfo("ItemDAO",
                                        "Exception caught adding new Item, itemId : " + itemId + " category id : " + itemVO.getCategoryId());
                        Logger.logInfo("ItemDAO", "Exception caught adding new Item : " + e);
                        // 0 is the failure value. savePantryItem2 checks for it before going on.
                        return 0;
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }

                return itemId;
        }

        public long insertItemWithId(EditItemVO itemVO)
        {
                long itemId = 0;
                try
                {
                        itemId = itemVO.getItemId();
                        // Same column layout as addItem, but the id comes from the VO.
                        // item_id_user_seq is neither read nor advanced, and no 'id' sync row is
                        // queued.
                        Object[] itemParams = new Object[]
                        {
                                        itemVO.getItemId(), itemVO.getItemName(), itemVO.getCategoryId(), itemVO.getItemSize(),
                                        itemVO.getListPrice(), itemVO.getBarcodeType(), itemVO.getBarcodeTxt(), "N", "Y",
                                        itemVO.getHasPhoto(), itemVO.getPhotoLocation(), itemVO.getHasPhotoLocally(), itemVO.getItemNote(),
                                        itemVO.getItemTag(), itemVO.getItemUnitTypeId()
                        };

                        database
                                        .execSQL(
                                                        "insert into GK_ITEM (_id,name,category_id, size,price,barcode_type,barcode_value,  deleted, is_pantry_item, has_photo, photo_location, has_photo_locally, note, item_tag_id, user_modified, unit_id) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,'Y',?);",
                                                        itemParams);
                        database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
                } catch (Exception e)
                {
                        Logger.logInfo("ItemDAO", "Exception caught adding new factory Item, itemId : " + itemId + " category id : "
                                        + itemVO.getCategoryId());
                        Logger.logInfo("ItemDAO", "Exception caught adding factory new Item : " + e);
                        // 0 signals failure, and also results when the VO's own id is 0.
                        return 0;
                }

                return itemId;
        }

        public boolean copyItemToCategory(long selItemId, long categoryId)
        {
                long itemId = 0;
                Cursor cursor = null;
                boolean itemCopied = false;

                try
                {
                        cursor = database.rawQuery("select item_id_user_seq from gk_id;", null);
                        if (cursor != null && cursor.moveToFirst())
                        {
                                itemId = cursor.getLong(0);
                        }
                        // The copy gets the next user sequence id. Example: a stored sequence of
                        // 57 gives id 58, and 58 is written back below.
                        itemId += 1;

                        // INSERT ... SELECT copies every listed column of the source row as it
                        // stands, deleted and is_updated included. Only _id and category_id are
                        // replaced.
                        database
                                        .execSQL("insert into GK_ITEM (_id,name,category_id,fav,generic,price,when_updated,barcode_type,barcode_value,deleted,custom,user_modified,has_photo, photo_location, has_photo_locally, has_photo_online, online_photo_location, unit_id, size, is_updated, item_tag_id) "
                                                        + "select "
                                                        + itemId
                                                        + ",name,"
                                                        + categoryId
                                                        + ",fav,generic,price,when_updated,barcode_type,barcode_value,deleted,custom,user_modified,has_photo, photo_location, has_photo_locally, has_photo_online, online_photo_location, unit_id, size, is_updated, item_tag_id from gk_item "
                                                        + "gii where gii._id = " + selItemId + ";");

                        database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
                        database.execSQL("update gk_id set item_id_user_seq=" + itemId + ";");
                        database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
                        itemCopied = true;
                } catch (Exception e)
                {
                        Logger.logInfo("ItemDAO",
                                        "Exception caught adding new Item, itemId : " + itemId + " category id : " + selItemId);
                        Logger.logInfo("ItemDAO", "Exception caught adding new Item : " + e);
                        // false means an exception occurred. In that case the sequence may or may
                        // not have been advanced, depending on which statement threw.
                        return itemCopied;
                } finally
                {
                        // The cursor only reads the sequence. Closing it here covers both the
                        // success and the failure path.
                        if (cursor != null)
                                cursor.close();
                }

                return itemCopied;
        }

  
   
}
