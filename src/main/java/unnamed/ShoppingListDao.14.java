package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnonix.MyAutoCompleteTextView;
import com.ixnonix.model.RecipeItemVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Query helper for shopping list and recipe tables. The database field starts null and must be
 * assigned before any method here runs.
 */
public final class ShoppingListDao {

    public SQLiteDatabase database = null;
    public String logTag = "ShoppingListDAO";

    /**
     * Reads the stored counter for the named sequence and returns it plus one. It never writes the
     * counter back, so repeated calls return the same id until gk_id is updated elsewhere.
     */
    public final long getNextSequence(String nextIdFromName)
    {
        Cursor mCursor = null;
        long nextId = 0;
        String sequenceName = "";
        if(nextIdFromName.equals("recipe"))
            sequenceName ="recipe_id_user_seq";
        else if(nextIdFromName.equals("reward"))
            sequenceName ="reward_id_user_seq";
        else if(nextIdFromName.equals("checkout"))
            sequenceName ="checkout_id_user_seq";
        else if(nextIdFromName.equals("item"))
            sequenceName ="item_id_user_seq";
        else if(nextIdFromName.equals("list"))
            sequenceName ="list_id_user_seq";

        try
        {
            mCursor = database.rawQuery("SELECT "+sequenceName+" as seq_id from gk_id;", null);
            mCursor.moveToFirst();

            // With no row in gk_id, nextId stays 0 and the method returns 1.
            if(mCursor!=null&&mCursor.getCount()>0)
                nextId = mCursor.getLong(mCursor.getColumnIndex("seq_id"));

            //increment nextId
            nextId = nextId + 1;

        }
        catch(Exception e)
        {
            // A query that throws leaves nextId at 0, so 0 is what callers get back.
            Logger.logInfo(logTag, "getNextSequence:"+e);
        }
        finally
        {
            if(mCursor!=null)
                mCursor.close();
        }

        return nextId;

    }


    /**
     * Searches items, quantities, lists, sizes, categories or units for the recipe item
     * autocomplete, depending on the criteria label.
     *
     * @param searchCriteria - the text typed by the user
     * @return a Cursor with the matching rows, or null
     */
    public final Cursor getItemsAsCursorForRecipeItemSearch(String searchCriteria,long recipeId, String criteriaLabel, String sortOrderLabel) {

        Cursor itemCursor = null;
        // && binds tighter than ||, so this runs when there is non-blank text, or whenever
        // SHOWALLITEMS is on, whatever the text is.
        if (searchCriteria != null && searchCriteria.trim().length() != 0 || MyAutoCompleteTextView.SHOWALLITEMS) {

            String sortOrderClause;
            if (sortOrderLabel.equals("Name"))
                sortOrderClause = " order by gi.name, categoryname asc;";
            else
                sortOrderClause = " order by categoryname, gi.name asc;";

            // Row that echoes the typed text, so it can be picked as a new name. It must keep the
            // same 12 columns, in the same order, as the item query it is unioned with.
            String searchCriteriaAsColumn = "SELECT "+SqlUtils.escapeSql(searchCriteria)+" as name , '' as search_value, 'name' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_app union ";

            try {
                // Opened here and closed after the token loop.
                String wherePart = "(";

                if (searchCriteria != null && !MyAutoCompleteTextView.SHOWALLITEMS) {
                    searchCriteria = searchCriteria.trim();
                    // Each space-separated word must match the item name or its tag name. For "red
                    // app" this builds (gi.name like %red% or git.name like %red%) AND (gi.name
                    // like %app% or git.name like %app%).
                    StringTokenizer st = new StringTokenizer(searchCriteria, " ");
                    boolean first = true;
                    while (st.hasMoreElements()) {
                        if (!first)
                            wherePart = wherePart + " AND ";
                        String actualToken = st.nextToken();
                        wherePart = wherePart + " (gi.name like " + SqlUtils.escapeSql("%" + actualToken + "%") + " or git.name like " + SqlUtils.escapeSql("%" + actualToken + "%") + ") ";
                        first = false;
                    }

                    wherePart = wherePart + ") ";

                    // Sorting on name length first puts shorter names, the closer matches, ahead
                    // of longer ones.
                    if (sortOrderLabel.equals("Name"))
                        sortOrderClause = " order by item_length asc, gi.name, categoryname asc;";
                    else
                        sortOrderClause = " order by categoryname, item_length asc, gi.name asc;";
                }
                else if (searchCriteria != null && MyAutoCompleteTextView.SHOWALLITEMS) {
                    // Show-all mode drops the filter and the echo row. It also clears the text, so
                    // the LIKE pattern below becomes "%%".
                    wherePart = " 1=1 ";
                    searchCriteria = "";
                    if (sortOrderLabel.equals("Name"))
                        sortOrderClause = " order by gi.name, categoryname asc;";
                    else
                        sortOrderClause = " order by categoryname, gi.name asc;";
                    searchCriteriaAsColumn = "";
                }

                // the remaining searches bind the typed text as a LIKE pattern
                String[] likeArgs = new String[]{"%" + searchCriteria + "%"};
                // Only "name" uses wherePart and the echo row. Every branch returns the same 12
                // columns, so one adapter can read any of them. An unmatched label leaves the
                // cursor null.
                if (criteriaLabel.equals("name")) {
                    // Items already on this recipe (gri._id is the recipe id) are left out. Real
                    // items get list_id -1, and the echo row gets 0.
                    itemCursor = database.rawQuery(searchCriteriaAsColumn + " SELECT gi.name, '' as search_value, 'name' as search_type, (gi._id||'-'||gi.category_id) as _id, gi.price, gi.generic, gi.size as item_size, gu.short_name as item_unit, length(gi.name) as item_length , gc.name as categoryname, -1 as list_id, gi.fav from GK_ITEM gi, gk_category gc left outer join gk_item_tag git on git._id = gi.item_tag_id  left outer join gk_unit gu on gu._id = gi.unit_id where " + wherePart + " and gi.category_id = gc._id and  gi.deleted<>'Y' and gi._id NOT IN (select gri.item_id from gk_recipe_item gri where gri._id = " + recipeId + " and gri.deleted = 'N') " + sortOrderClause, null);

                } else if (criteriaLabel.equals("ingrQty")) {
                    // ingrQty and size run the same lookup and differ only in search_type.
                    itemCursor = database.rawQuery("SELECT search_display_name as name, search_value as search_value, 'ingrQty' as search_type,  '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_search_criteria where search_tag like ? order by search_value;", likeArgs);
                } else if (criteriaLabel.equals("list")) {
                    // Each label prefixes the name with its own marker character, so a row matches
                    // only when the typed text contains that marker followed by the start of the
                    // name. For example, '^Dairy' like '%^da%' matches, and SQLite LIKE ignores
                    // ASCII case.
                    itemCursor = database.rawQuery("SELECT name as name, _id as search_value, 'list' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_shopping_list where '!'||name like ? and deleted = 'N' order by name;", likeArgs);
                } else if (criteriaLabel.equals("size")) {
                    itemCursor = database.rawQuery("SELECT search_display_name as name, search_value as search_value, 'size' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_search_criteria where search_tag like ? order by search_value;", likeArgs);
                } else if (criteriaLabel.equals("category")) {
                    itemCursor = database.rawQuery("SELECT name as name, _id as search_value, 'category' as search_type , '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_category where  '^'||name like ? order by name;", likeArgs);
                } else if (criteriaLabel.equals("unit")) {
                    // unit and ingrUnit both read gk_unit. They differ only in the marker ('@' or
                    // '?') and in search_type.
                    itemCursor = database.rawQuery("SELECT name as name, _id as search_value, 'unit' as search_type , '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_unit where '@'||name like ? order by name;", likeArgs);
                } else if (criteriaLabel.equals("ingrUnit")) {
                    itemCursor = database.rawQuery("SELECT name as name, _id as search_value, 'ingrUnit' as search_type , '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav from gk_unit where '?'||name like ? order by name;", likeArgs);
                }
            } catch (Exception e) {
                Log.e("ShoppingListDAO", "Exception caught while fetching search results " + e);
                ErrorReporter.report("ShoppingListDAO" + ":" + "getItemsAsCursorForRecipeItemSearch", e.toString(), "ShoppingListDAO");
            }
        }
        // Null when the text is blank without show-all, when the label is unmatched, or on an
        // exception. The caller must close a returned cursor.
        return itemCursor;

    }


    /**
     * Fetches the items of a recipe and adds section headers for the given sort type.
     *
     * @param recipeId - unique id of the recipe
     ***/
    public final List<RecipeItemVO> getRecipeItemData(long recipeId, String sortType)
    {
        List<RecipeItemVO> listData = new ArrayList<>();
        List<String> headerNameList = new ArrayList<>();

        Cursor cursor = null;

        String sortOrderClause = " order by LOWER(gi.name) asc;";

        try
        {
            if(sortType.equalsIgnoreCase("ItemName"))
                sortOrderClause = " order by LOWER(gi.name) asc;";
            else if(sortType.equalsIgnoreCase("Category"))
                sortOrderClause = " order by LOWER(gc.name) asc, LOWER(gi.name) asc;";
            else if(sortType.equalsIgnoreCase("List"))
                sortOrderClause = " order by listItemCount desc, LOWER(gi.name) asc;";

            // listQuantity and listId come from one arbitrary active list row (limit 1).
            // listItemCount counts all active rows. The pantry subquery keeps one row per item.
            cursor = database.rawQuery("SELECT distinct gi._id as id, gi.name as itemName, gi.barcode_value as barcodeValue," +
                    " gi.barcode_type, gi.has_photo, gi.photo_location, gi.has_photo_locally," +
                    " gc.name as categoryName, gc._id as categoryId" +
                    " , gri._id as recipe_id, gri.ingr_qty, gri.unit_id as ingr_unit_id, gri.note as recipe_item_note," +
                    " gi.size, (select gu.short_name from gk_unit gu where gu._id = ifnull(gi.unit_id,1)) as unit" +
                    " , (select gu.short_name from gk_unit gu where gu._id = ifnull(gri.unit_id,1)) as ingr_unit_name" +
                    " ,gpi._id as pantry_id, gpi.qty_in_stock, gpi.expiry_set, gpi.expiry_year, gpi.expiry_month, gpi.expiry_day, gpi.expiry_hour," +
                    " gpi.expiry_minute" +
                    " , (select quantity from gk_shopping_list_item where item_id = gri.item_id and deleted = 'N' limit 1) as listQuantity" +
                    " , (select COUNT(*) from gk_shopping_list_item where item_id = gri.item_id and deleted = 'N') as listItemCount" +
                    " , (select COUNT(*) from gk_shopping_list_item where item_id = gri.item_id and deleted = 'Y') as existsInHistory" +
                    " , (select _id from gk_shopping_list_item where item_id = gri.item_id and deleted = 'N' limit 1) as listId" +
                    "  from gk_item gi, gk_category gc, gk_recipe_item gri" +
                    " left outer join (select * from gk_pantry_item gpi2 where gpi2.deleted = 'N' group by gpi2.item_id) as gpi on gpi.item_id = gri.item_id and gpi.deleted = 'N' where gri._id = "+recipeId+" and gri.item_id = gi._id and gi.category_id = gc._id and gri.deleted = 'N'  "+sortOrderClause,null);

            if (cursor != null && cursor.moveToFirst())
            {
                do{
                    RecipeItemVO vo = null;
                    long itemId = cursor.getLong( cursor.getColumnIndex("id"));
                    long listId = cursor.getLong( cursor.getColumnIndex("listId"));
                    String itemName = cursor.getString( cursor.getColumnIndex("itemName"));
                    String categoryName = cursor.getString( cursor.getColumnIndex("categoryName"));
                    long categoryId = cursor.getLong( cursor.getColumnIndex("categoryId"));
                    float quantityInPantry = cursor.getFloat( cursor.getColumnIndex("qty_in_stock"));
                    float size = cursor.getFloat( cursor.getColumnIndex("size"));
                    String unitName = cursor.getString( cursor.getColumnIndex("unit"));
                    float listQuantity = cursor.getFloat(cursor.getColumnIndex("listQuantity"));
                    int listItemCount = cursor.getInt( cursor.getColumnIndex("listItemCount"));
                    int existsInHistory = cursor.getInt( cursor.getColumnIndex("existsInHistory"));
                    String hasPhoto=cursor.getString(cursor.getColumnIndex("has_photo"));
                    String hasPhotoLocally=cursor.getString(cursor.getColumnIndex("has_photo_locally"));
                    String photoLocation=cursor.getString(cursor.getColumnIndex("photo_location"));

                    vo = new RecipeItemVO();

                    vo.setRecipeId(cursor.getLong(cursor.getColumnIndex("recipe_id")));
                    vo.setIngrQty(cursor.getFloat(cursor.getColumnIndex("ingr_qty")));
                    vo.setUnitId(cursor.getLong(cursor.getColumnIndex("ingr_unit_id")));
                    vo.setNote(cursor.getString(cursor.getColumnIndex("recipe_item_note")));
                    vo.setIngrUnitName(cursor.getString(cursor.getColumnIndex("ingr_unit_name")));

                    vo.setItemId(itemId);
                    vo.setItemName(itemName);
                    vo.setCategoryName(categoryName);
                    vo.setCategoryId(categoryId);
                    vo.setQuantityInPantry(quantityInPantry);
                    vo.setSize(size);
                    vo.setUnitName(unitName);
                    vo.setQuantityInList(listQuantity);
                    vo.setListId(listId);

                    vo.setExpirySet(cursor.getString(cursor.getColumnIndex("expiry_set")));
                    vo.setExpiryDay(cursor.getInt(cursor.getColumnIndex("expiry_day")));
                    vo.setExpiryMonth(cursor.getInt(cursor.getColumnIndex("expiry_month")));
                    vo.setExpiryYear(cursor.getInt(cursor.getColumnIndex("expiry_year")));
                    vo.setExpiryHour(cursor.getInt(cursor.getColumnIndex("expiry_hour")));
                    vo.setExpiryMinute(cursor.getInt(cursor.getColumnIndex("expiry_minute")));
                    vo.setHasPhoto(hasPhoto);
                    vo.setHasPhotoLocally(hasPhotoLocally);
                    vo.setPhotoLocation(photoLocation);
                    vo.setPantryId(cursor.getLong(cursor.getColumnIndex("pantry_id")));

                    if(listItemCount > 0)
                        vo.setExistsInList("Y");
                    else
                        vo.setExistsInList("N");

                    if(listItemCount > 1)
                        vo.setInMultipleLists(true);
                    else
                        vo.setInMultipleLists(false);

                    // Otherwise existsInHistory is left as the value object had it.
                    if(existsInHistory>0)
                        vo.setExistsInHistory(true);

                    if(sortType.equalsIgnoreCase("ItemName"))
                    {
                        // An empty item name makes substring throw, which ends the method with
                        // null.
                        String headerName = itemName.substring(0, 1);
                        headerName = headerName.toUpperCase();

                        // add a header the first time this group appears
                        if(Collections.binarySearch(headerNameList, headerName)<0)
                        {
                            headerNameList.add(headerName);
                            Collections.sort(headerNameList);

                            RecipeItemVO headerVO = new RecipeItemVO();
                            headerVO.setHeaderName(headerName);
                            headerVO.setHeaderElement(true);
                            headerVO.setShowDivider(false);

                            // Turns off the divider on the last row of the previous group so none
                            // is drawn above the header.
                            if(!listData.isEmpty())
                                listData.get(listData.size()-1).setShowDivider(false);

                            listData.add(headerVO);

                        }
                    }
                    else if(sortType.equalsIgnoreCase("Category"))
                    {
                        // The SQL groups by LOWER(gc.name), and upper-casing here collapses case
                        // variants into one header.
                        if(Collections.binarySearch(headerNameList,  categoryName.toUpperCase())<0)
                        {
                            headerNameList.add(categoryName.toUpperCase());
                            Collections.sort(headerNameList);

                            RecipeItemVO headerVO = new RecipeItemVO();
                            headerVO.setHeaderName(categoryName.toUpperCase());
                            headerVO.setHeaderElement(true);
                            headerVO.setShowDivider(false);

                            if(!listData.isEmpty())
                                listData.get(listData.size()-1).setShowDivider(false);

                            listData.add(headerVO);
                        }
                    }
                    else if(sortType.equalsIgnoreCase("List"))
                    {
                        String listHeader = "IN LIST";
                        if(listItemCount == 0){
                            listHeader = "NOT IN LIST";
                        }

                        if(Collections.binarySearch(headerNameList,  listHeader)<0)
                        {
                            headerNameList.add(listHeader);
                            Collections.sort(headerNameList);

                            RecipeItemVO headerVO = new RecipeItemVO();
                            headerVO.setHeaderName(listHeader);
                            headerVO.setHeaderElement(true);
                            headerVO.setShowDivider(false);

                            if(!listData.isEmpty())
                                listData.get(listData.size()-1).setShowDivider(false);

                            listData.add(headerVO);
                        }
                    }

                    listData.add(vo);


                }while(cursor.moveToNext());
            }
        }
        catch(Exception e)
        {
            Logger.logInfo("ItemDAO", "Exception caught while fetching recipe item data : "+e);
            ErrorReporter.report("ShoppingListDAO" + ":" + "getRecipeItemData", e.toString(), "ShoppingListDAO");
            return null;
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return listData;
    }


    public final void saveRecipeSortType(long recipeId, String sortType)
    {
        try {
            // The sync record below is inserted even when no recipe row matched. The two
            // statements are not in a transaction, so a failed insert leaves the update in place.
            database.execSQL("update gk_recipe set sort_type = ? where _id = ? and deleted = 'N';", new Object[]{sortType, recipeId});

            // Queues the recipe as not yet fetched for sync.
            database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('recipe',"+recipeId+",'N');");

        } catch (Exception e) {
            Logger.logInfo(("Exception caught"), ("saveRecipeSortType" + ":" + e));
            ErrorReporter.report("ShoppingListDAO" + ":" + "saveRecipeSortType", e.toString(), "ShoppingListDAO");

        }
    }

}
