package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnonix.MyAutoCompleteTextView;
import com.ixnonix.model.EditItemVO;
import java.util.StringTokenizer;

/**
 * Data access for items on a list, in the history and favourites tables, and for the search
 * drop-down. Callers assign database before calling any method. Every method catches its own
 * exceptions, so a null database ends in the catch block and a null return rather than a throw.
 */
public final class ItemDAO {
    private String logTag = "ItemDAO";

    /**
     * Public and mutable. This class never opens or closes the database; whoever assigns it owns
     * its lifetime.
     */
    public SQLiteDatabase database = null;


    /**
     * Loads one checked-out history row of an item into an EditItemVO. There are three outcomes.
     * An exception returns null. No matching row returns a fresh EditItemVO with only its
     * defaults. A match returns a filled one.
     */
    public final EditItemVO getHistoryEditItemData(long itemId, long listId, long listCheckoutId){
        EditItemVO editItemVO = new EditItemVO();
        Cursor itemQuantityCursor = null;
        try{

            StringBuffer sbQuery = new StringBuffer();
            // The ids are longs appended straight into the SQL, so they need no quoting. The
            // favourite column is 'Y' when a live GK_LIST_FAV row exists for the same item and
            // list, otherwise NULL. The unit columns come from a left outer join, so they are NULL
            // for an item with no unit.
            sbQuery.append("Select  ")
                    .append(" gi._id as itemId, ")
                    .append(" gi.name as itemName, ")
                    .append(" gi.category_id as categoryId, ")
                    .append(" gc.name as categoryName , ")
                    .append(" (select 'Y' from GK_LIST_FAV glf where glf.item_id = gsli.item_id and glf._id = gsli._id and deleted = 'N') as favorite, ")
                    .append(" gi.barcode_type, ")
                    .append(" gi.barcode_value, ")
                    .append(" gi.has_photo, ")
                    .append(" gi.note as item_note, ")
                    .append(" gi.photo_location, ")
                    .append(" gi.has_photo_online, ")
                    .append(" gi.item_tag_id, ")
                    .append(" gsli.note list_note, ")
                    .append(" gsli.priority, ")
                    .append(" gsli.unit_price as listPrice, ")
                    .append(" gsli.coupon, ")
                    .append(" gsli.coupon_type_id as couponTypeId, ")
                    .append(" gsli.coupon_type_value as couponValue, ")
                    .append(" gsli.coupon_comment, ")
                    .append(" gsli.coupon_exp_dt, ")
                    .append(" gsli.coupon_tax_befr_disc, ")
                    .append(" gsli.coupon_barcode, ")
                    .append(" gsli.coupon_barcode_type, ")
                    .append(" gsli.list_item_tag , ")


                    .append(" gsli.quantity, ")
                    .append(" gsli.taxable, ")
                    .append(" gsli.tax_rate , ")
                    .append(" gsli.taxable2, ")
                    .append(" gsli.tax_rate_2, ")
                    .append(" gsli.taxable3, ")
                    .append(" gsli.tax_rate_3 , ")

                    .append(" gu._id as item_unit_id, ")
                    .append(" gu.short_name as item_unit_name, ")
                    .append(" gu.name as unit_full_name, ")
                    .append(" gu.base_unit_usa, ")
                    .append(" gu.base_unit_row, ")
                    .append(" gu.base_unit_multiplier_usa, ")
                    .append(" gu.base_unit_multiplier_row, ")
                    .append(" gi.size as item_size, ")
                    .append(" gi.generic ")

                    .append(" from gk_item gi, gk_category gc, gk_list_history gsli ")
                    .append(" left outer join gk_unit gu on gi.unit_id = gu._id ")

                    .append(" where gsli._id = ").append(listId)
                    .append(" and gsli.item_id = ").append(itemId)
                    .append(" and gsli.item_id = gi._id and gi.category_id = gc._id ")
                    .append(" and gsli.deleted='N' and ").append(" gi.deleted<>'Y'")
                    .append(" and gsli.checkout_id = ").append(listCheckoutId)
                    .append(";");

            itemQuantityCursor = database.rawQuery(sbQuery.toString(), null);

            // Only the first row is read. If the item, list and checkout id match more than one
            // history row, the rest are ignored.
            if (itemQuantityCursor.moveToFirst()){

                String itemName = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("itemName"));
                long categoryId = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("categoryId"));
                String categoryName = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("categoryName"));
                String taxable = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("taxable"));
                float tax = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("tax_rate"));
                String taxable2 = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("taxable2"));
                float tax2= itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("tax_rate_2"));
                String taxable3 = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("taxable3"));
                float tax3 = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("tax_rate_3"));
                String favourite = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("favorite"));
                String barcodeTxt = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("barcode_value"));
                String barcodeType = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("barcode_type"));
                float listPrice =  itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("listPrice"));
                String itemNote = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("item_note"));
                String listNote = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("list_note"));
                String coupon = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon"));
                long couponTypeId = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("couponTypeId"));
                float couponValue = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("couponValue"));
                String couponComment = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_comment"));
                String couponExpiryDt = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_exp_dt"));
                String couponApplyTaxAfterDiscount = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_tax_befr_disc"));
                String couponBarcode = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_barcode"));
                String couponBarcodeType = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_barcode_type"));
                float quantity =  itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("quantity"));
                String hasPhoto =  itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("has_photo"));
                String photoLoc = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("photo_location"));
                String hasPhotoOnline = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("has_photo_online"));
                long itemUnitId = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("item_unit_id"));
                String unitTyp = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("item_unit_name"));
                String unitFullName = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("unit_full_name"));
                float itemSize = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("item_size"));
                String isGeneric = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("generic"));
                int priority =  itemQuantityCursor.getInt(itemQuantityCursor.getColumnIndex("priority"));
                long itemTag = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("item_tag_id"));
                long listItemTag = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("list_item_tag"));

                editItemVO.setItemId(itemId);
                editItemVO.setItemName(itemName);
                editItemVO.setCategoryId(categoryId);
                editItemVO.setCategoryNm(categoryName);

                editItemVO.setTaxable(taxable);
                editItemVO.setTaxRate(tax);
                editItemVO.setTaxable2(taxable2);
                editItemVO.setTaxRate2(tax2);
                editItemVO.setTaxable3(taxable3);
                editItemVO.setTaxRate3(tax3);

                editItemVO.setFavourite(favourite);
                editItemVO.setListPrice(listPrice);
                editItemVO.setItemNote(itemNote);
                editItemVO.setListNote(listNote);

                editItemVO.setCoupon(coupon);
                editItemVO.setCouponTypeId(couponTypeId);
                editItemVO.setCouponValue(couponValue);
                editItemVO.setCouponExpiryDt(couponExpiryDt);
                editItemVO.setCouponComment(couponComment);
                editItemVO.setCouponApplyTaxAfterDiscount(couponApplyTaxAfterDiscount);
                editItemVO.setCouponBarcode(couponBarcode);
                editItemVO.setCouponBarcodeType(couponBarcodeType);



                editItemVO.setBarcodeTxt(barcodeTxt);
                editItemVO.setBarcodeType(barcodeType);
                editItemVO.setQuantity(quantity);
                editItemVO.setHasPhoto(hasPhoto);
                editItemVO.setPhotoLocation(photoLoc);
                editItemVO.setHasPhotoOnline(hasPhotoOnline);
                editItemVO.setItemUnitTypeId(itemUnitId);
                editItemVO.setItemUnitType(unitTyp);
                editItemVO.setUnitFullName(unitFullName);
                editItemVO.setItemSize(itemSize);
                editItemVO.setIsGeneric(isGeneric);
                editItemVO.setPriority(priority);

                editItemVO.setUsaBaseUnit(itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("base_unit_usa")));
                editItemVO.setRowBaseUnit(itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("base_unit_row")));
                editItemVO.setUsaBaseUnitMultiplicationFactor(
                        itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("base_unit_multiplier_usa")));
                editItemVO.setRowBaseUnitMultiplicationFactor(
                        itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("base_unit_multiplier_row")));

                editItemVO.setItemTag(itemTag);
                editItemVO.setListItemTag(listItemTag);

                // A tag id of 0 means no tag. The two flags are derived from the ids, so they stay
                // consistent with setItemTag and setListItemTag.
                if (itemTag == 0) {
                    editItemVO.setItemTagExists(false);
                } else {
                    editItemVO.setItemTagExists(true);
                }

                if (listItemTag == 0) {
                    editItemVO.setListItemTagExists(false);
                } else {
                    editItemVO.setListItemTagExists(true);
                }

            }

        }
        catch(Exception ex){
            Logger.logInfo("ItemDAO", "Exception caught getHistoryEditItemDialogData:" + ex);
            // Callers must tell null (query failed) apart from an empty VO (no row). The cursor is
            // still closed by the finally block before this return completes.
            return null;
        }
        finally{
            if ( itemQuantityCursor != null ){
                itemQuantityCursor.close();
            }
        }


        // Reached with an unfilled VO when moveToFirst found no row.
        return editItemVO;
    }


    /**
     * Same shape and column list as getHistoryEditItemData, but read from gk_list_fav and without
     * a checkout filter. favorite is the constant 'Y' because every row here comes from the
     * favourites table itself. Returns null on exception and an unfilled VO when nothing matches.
     */
    public final EditItemVO getFavEditItemData(long itemId, long listId){
        EditItemVO editItemVO = new EditItemVO();
        Cursor itemQuantityCursor = null;
        try{

            StringBuffer sbQuery = new StringBuffer();
            // The select list must keep the same aliases as the history query, since the reading
            // code below looks columns up by those names.
            sbQuery.append("Select  ")
                    .append(" gi._id as itemId, ")
                    .append(" gi.name as itemName, ")
                    .append(" gi.category_id as categoryId, ")
                    .append(" gc.name as categoryName  , ")
                    .append(" 'Y' as favorite, ")
                    .append(" gi.barcode_type, ")
                    .append(" gi.barcode_value, ")
                    .append(" gi.has_photo, ")
                    .append(" gi.note as item_note, ")
                    .append(" gi.photo_location, ")
                    .append(" gi.has_photo_online, ")
                    .append(" gi.item_tag_id, ")
                    .append(" gsli.note list_note, ")
                    .append(" gsli.priority, ")
                    .append(" gsli.unit_price as listPrice, ")
                    .append(" gsli.coupon, ")
                    .append(" gsli.coupon_type_id as couponTypeId, ")
                    .append(" gsli.coupon_type_value as couponValue, ")
                    .append(" gsli.coupon_comment, ")
                    .append(" gsli.coupon_exp_dt, ")
                    .append(" gsli.coupon_tax_befr_disc, ")
                    .append(" gsli.coupon_barcode, ")
                    .append(" gsli.coupon_barcode_type, ")
                    .append(" gsli.list_item_tag , ")


                    .append(" gsli.quantity, ")
                    .append(" gsli.taxable, ")
                    .append(" gsli.tax_rate , ")
                    .append(" gsli.taxable2, ")
                    .append(" gsli.tax_rate_2, ")
                    .append(" gsli.taxable3, ")
                    .append(" gsli.tax_rate_3 , ")

                    .append(" gu._id as item_unit_id, ")
                    .append(" gu.short_name as item_unit_name, ")
                    .append(" gu.name as unit_full_name, ")
                    .append(" gu.base_unit_usa, ")
                    .append(" gu.base_unit_row, ")
                    .append(" gu.base_unit_multiplier_usa, ")
                    .append(" gu.base_unit_multiplier_row, ")
                    .append(" gi.size as item_size, ")
                    .append(" gi.generic ")

                    .append(" from gk_item gi, gk_category gc, gk_list_fav gsli ")
                    .append(" left outer join gk_unit gu on gi.unit_id = gu._id ")

                    .append(" where gsli._id = ").append(listId)
                    .append(" and gsli.item_id = ").append(itemId)
                    .append(" and gsli.item_id = gi._id and gi.category_id = gc._id ")
                    .append(" and gsli.deleted='N' and ").append(" gi.deleted<>'Y'")

                    .append(" ;");

            itemQuantityCursor = database.rawQuery(sbQuery.toString(), null);

            if (itemQuantityCursor.moveToFirst()){

                String itemName = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("itemName"));
                long categoryId = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("categoryId"));
                String categoryName = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("categoryName"));
                String taxable = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("taxable"));
                float tax = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("tax_rate"));
                String taxable2 = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("taxable2"));
                float tax2= itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("tax_rate_2"));
                String taxable3 = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("taxable3"));
                float tax3 = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("tax_rate_3"));
                String favourite = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("favorite"));
                String barcodeTxt = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("barcode_value"));
                String barcodeType = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("barcode_type"));
                float listPrice =  itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("listPrice"));
                String itemNote = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("item_note"));
                String listNote = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("list_note"));
                String coupon = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon"));
                long couponTypeId = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("couponTypeId"));
                float couponValue = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("couponValue"));
                String couponComment = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_comment"));
                String couponExpiryDt = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_exp_dt"));
                String couponApplyTaxAfterDiscount = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_tax_befr_disc"));
                String couponBarcode = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_barcode"));
                String couponBarcodeType = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_barcode_type"));
                float quantity =  itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("quantity"));
                String hasPhoto =  itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("has_photo"));
                String photoLoc = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("photo_location"));
                String hasPhotoOnline = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("has_photo_online"));
                long itemUnitId = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("item_unit_id"));
                String unitTyp = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("item_unit_name"));
                String unitFullName = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("unit_full_name"));
                float itemSize = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("item_size"));
                String isGeneric = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("generic"));
                int priority =  itemQuantityCursor.getInt(itemQuantityCursor.getColumnIndex("priority"));
                long itemTag = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("item_tag_id"));
                long listItemTag = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("list_item_tag"));

                editItemVO.setItemId(itemId);
                editItemVO.setItemName(itemName);
                editItemVO.setCategoryId(categoryId);
                editItemVO.setCategoryNm(categoryName);

                editItemVO.setTaxable(taxable);
                editItemVO.setTaxRate(tax);
                editItemVO.setTaxable2(taxable2);
                editItemVO.setTaxRate2(tax2);
                editItemVO.setTaxable3(taxable3);
                editItemVO.setTaxRate3(tax3);

                editItemVO.setFavourite(favourite);
                editItemVO.setListPrice(listPrice);
                editItemVO.setItemNote(itemNote);
                editItemVO.setListNote(listNote);

                editItemVO.setCoupon(coupon);
                editItemVO.setCouponTypeId(couponTypeId);
                editItemVO.setCouponValue(couponValue);
                editItemVO.setCouponExpiryDt(couponExpiryDt);
                editItemVO.setCouponComment(couponComment);
                editItemVO.setCouponApplyTaxAfterDiscount(couponApplyTaxAfterDiscount);
                editItemVO.setCouponBarcode(couponBarcode);
                editItemVO.setCouponBarcodeType(couponBarcodeType);



                editItemVO.setBarcodeTxt(barcodeTxt);
                editItemVO.setBarcodeType(barcodeType);
                editItemVO.setQuantity(quantity);
                editItemVO.setHasPhoto(hasPhoto);
                editItemVO.setPhotoLocation(photoLoc);
                editItemVO.setHasPhotoOnline(hasPhotoOnline);
                editItemVO.setItemUnitTypeId(itemUnitId);
                editItemVO.setItemUnitType(unitTyp);
                editItemVO.setUnitFullName(unitFullName);
                editItemVO.setItemSize(itemSize);
                editItemVO.setIsGeneric(isGeneric);
                editItemVO.setPriority(priority);

                editItemVO.setUsaBaseUnit(itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("base_unit_usa")));
                editItemVO.setRowBaseUnit(itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("base_unit_row")));
                editItemVO.setUsaBaseUnitMultiplicationFactor(
                        itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("base_unit_multiplier_usa")));
                editItemVO.setRowBaseUnitMultiplicationFactor(
                        itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("base_unit_multiplier_row")));

                editItemVO.setItemTag(itemTag);
                editItemVO.setListItemTag(listItemTag);

                if (itemTag == 0) {
                    editItemVO.setItemTagExists(false);
                } else {
                    editItemVO.setItemTagExists(true);
                }

                if (listItemTag == 0) {
                    editItemVO.setListItemTagExists(false);
                } else {
                    editItemVO.setListItemTagExists(true);
                }


            }

        }
        catch(Exception ex){
            Logger.logInfo("ItemDAO", "Exception caught getFavEditItemDialogData:" + ex);
            return null;
        }
        finally{
            if ( itemQuantityCursor != null ){
                itemQuantityCursor.close();
            }
        }


        return editItemVO;
    }

    /**
     * Returns a cursor for the auto-complete list, or null. The caller owns a non-null cursor and
     * must close it. sortType is dereferenced before the try, so a null sortType throws out of
     * this method. An unrecognised searchType matches no branch and yields null.
     */
    public final Cursor searchItems(String criteria, long selectedList, String searchType, String sortType) {

        String criteriaWithWildCardS1 = "(";

        Cursor itemsCursor = null;

        // Empty or blank input returns null unless the show-all mode is on. This also guarantees
        // that the tokenizer below sees at least one word, so the generated condition is never an
        // empty "( )".
        if ( (criteria == null || criteria.trim().length() == 0) && !MyAutoCompleteTextView.SHOWALLITEMS){
            return itemsCursor;
        }

        // These orderings apply when neither branch below replaces them. "Name" sorts by name
        // before aisle position; any other value sorts by aisle position first.
        String orderBy = " order by order_manual asc, name, position asc;";
        if (!sortType.equals("Name")) {
            orderBy = " order by order_manual asc, position, name asc;";
        }

        // A synthetic first row that echoes the typed text back as a selectable name. UNION
        // matches columns by position, so these fifteen columns must stay in the same order as the
        // SELECTs they are unioned with. order_manual 0 against 1 on real rows puts it first under
        // every orderBy used here. _id '0-0' marks it as not a stored item. UNION removes
        // duplicate rows, so at most one copy survives however many rows gk_app has.
        String prepend = "SELECT " + Utility.escapeSql(criteria) + " as name , '' as search_value, 'name' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, '' as categoryname, 0 as list_id, '' as fav, 1 as position, 0 as order_manual, 0 as item_length, 'N' as inFavs from gk_app union ";

        try {

            // Builds one condition per space-separated word. For example, "red apple" becomes (
            // (gi.name like %red% or git.name like %apple-free form…) ) — more precisely, one
            // bracketed name-or-tag test for "red" joined by AND to one for "apple". Each pattern
            // is wrapped in % on both sides before escaping.
            if (criteria != null && !MyAutoCompleteTextView.SHOWALLITEMS) {
                criteria = criteria.trim();

                String xx = "(";
                xx = xx + " ";
                int ctr = 1;

                // Only spaces separate words. Tabs and other punctuation stay inside a word.
                StringTokenizer st = new StringTokenizer(criteria, " ");

                // every word has to match the item name or the item tag name
                while (st.hasMoreElements()) {
                    if (ctr == 1) {
                    } else {
                        xx = xx + " AND ";
                    }

                    String value = st.nextToken();
                    // Utility.escapeSql output is placed where a SQL expression is expected after
                    // "like", so it must yield a complete string literal. git.name is NULL for
                    // untagged items, which leaves the name test alone deciding that word.
                    xx = xx + " (gi.name like " + Utility.escapeSql("%" + value + "%") + " or git.name like " + Utility.escapeSql("%" + value + "%") + ") ";
                    ctr = 2;
                }


                xx = xx + ")";
                xx = xx + " ";
                criteriaWithWildCardS1 = xx;

                // While searching, shorter names rank ahead of longer ones with the same manual
                // order. A short name that contains every typed word is the closer match.
                orderBy = " order by order_manual asc, item_length asc, name, position asc;";
                if (!sortType.equals("Name")) {
                    orderBy = " order by order_manual asc, position, item_length asc, name asc;";
                }
            } else if (criteria != null && MyAutoCompleteTextView.SHOWALLITEMS) {
                // Show-all mode uses 1=1 so the item query keeps its "where ... and" shape while
                // matching every item. criteria becomes "", so the other search types get the
                // pattern "%%". That pattern matches every non-null value.
                String xx = " 1=1 ";
                criteriaWithWildCardS1 = xx;
                criteria = "";

                // Favourites of the selected list come first (inFavs 'Y' sorts above 'N'
                // descending). Then the usual name or aisle order applies.
                orderBy = " order by inFavs desc, order_manual asc, name, position asc;";
                if (!sortType.equals("Name")) {
                    orderBy = " order by inFavs desc, order_manual asc, position, name asc;";
                }
                // No echo row is shown when everything is listed.
                prepend = "";
            }


            // searchType is compared with exact, case-sensitive strings.
            if (searchType.equals("name")) {
                // Two unioned halves give one row per item. The first half has items in this
                // list's favourites (inFavs 'Y'). The second has all other items, and its NOT IN
                // on gk_list_fav keeps favourites from appearing twice. Both halves drop items
                // already live on the selected list. Both keep only categories whose aisle is
                // shown for that list, and take position from the list's aisle order. _id is
                // "itemId-categoryId", so callers split it on '-' instead of reading a number.
                itemsCursor = database.rawQuery("select * from (" + prepend + " " +
                        " SELECT gi.name, '' as search_value, 'name' as search_type, (gi._id||'-'||gi.category_id) as _id, gi.price, gi.generic, gi.size as item_size, gu.short_name as item_unit , gc.name as categoryname, gsli._id as list_id, gi.fav, gao.position, 1 as order_manual, length(gi.name) as item_length, 'Y' as inFavs  " +

                                " from GK_ITEM gi, gk_category gc, gk_aisle_order gao, gk_list_fav glf " +
                                " left outer join gk_item_tag git on git._id = gi.item_tag_id " +
                                " left outer join gk_unit gu on gu._id = gi.unit_id " +

                                " left outer join gk_shopping_list_item gsli on gsli._id = " +
                                selectedList + " and gsli.item_id = gi._id and  gsli.deleted='N' " +
                                " and gsli.item_id NOT IN (select gsli2.item_id from gk_shopping_list_item gsli2 where gsli2._id = " + selectedList + " and gsli2.deleted = 'N') " +

                                " where " + criteriaWithWildCardS1 +
                                " and glf.item_id = gi._id and glf.deleted = 'N' and glf._id = " + selectedList + " and gi.category_id = gc._id and " +
                                "  gi.deleted<>'Y' and gao._id = " + selectedList + " and gao.category_id = gc._id and gao.show_aisle = 'Y' " +
                                " and gi._id NOT IN (select gsli2.item_id from gk_shopping_list_item gsli2 where gsli2._id = " + selectedList + " and gsli2.deleted = 'N') " +
                                " union " +

                                " SELECT gi.name, '' as search_value, 'name' as search_type, (gi._id||'-'||gi.category_id) as _id, gi.price, gi.generic, gi.size as item_size, gu.short_name as item_unit , gc.name as categoryname, gsli._id as list_id, gi.fav, gao.position, 1 as order_manual, length(gi.name) as item_length, 'N' as inFavs  " +

                                " from GK_ITEM gi, gk_category gc, gk_aisle_order gao " +
                                " left outer join gk_item_tag git on git._id = gi.item_tag_id " +
                                " left outer join gk_unit gu on gu._id = gi.unit_id " +

                                " left outer join gk_shopping_list_item gsli on gsli._id = " +
                                selectedList + " and gsli.item_id = gi._id and  gsli.deleted='N' " +
                                " and gsli.item_id NOT IN (select gsli2.item_id from gk_shopping_list_item gsli2 where gsli2._id = " + selectedList + " and gsli2.deleted = 'N') " +

                                " where " + criteriaWithWildCardS1 +
                                " and gi.category_id = gc._id and " +
                                "  gi.deleted<>'Y' and gao._id = " + selectedList + " and gao.category_id = gc._id and gao.show_aisle = 'Y' " +
                                " and gi._id NOT IN (select gsli2.item_id from gk_shopping_list_item gsli2 where gsli2._id = " + selectedList + " and gsli2.deleted = 'N') " +
                                " and gi._id NOT IN (select glf2.item_id from gk_list_fav glf2 where glf2._id = " + selectedList + " and glf2.deleted = 'N') " +
                                ")" + orderBy, null);
            } else if (searchType.equals("qty")) {
                // The qty, prio and size lookups use a bound parameter rather than concatenation.
                // Their rows come from gk_search_criteria matched on search_tag, and search_value
                // carries the value to apply. These selects are not unioned, so their column order
                // may differ from the item query; readers must use column names.
                itemsCursor = database.rawQuery("SELECT search_display_name as name, search_value as search_value, 'qty' as search_type,  '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav, 'N' as inFavs from gk_search_criteria " +
                        "where search_tag like ? " +
                        "order by search_value;", new String[] { "%" + criteria + "%" });
            } else if (searchType.equals("prio")) {
                itemsCursor = database.rawQuery("SELECT search_display_name as name, search_value as search_value, 'prio' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav, 'N' as inFavs from gk_search_criteria " +
                        "where search_tag like ? " +
                        "order by search_value;", new String[] { "%" + criteria + "%" });
            } else if (searchType.equals("size")) {
                itemsCursor = database.rawQuery("SELECT search_display_name as name, search_value as search_value, 'size' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav, 'N' as inFavs from gk_search_criteria " +
                        "where search_tag like ? " +
                        "order by search_value;", new String[] { "%" + criteria + "%" });
            } else if (searchType.equals("category")) {
                // '^' is prefixed to the category name before matching. Input that includes '^'
                // therefore matches only at the start of the name. For example, "^dai" becomes
                // %^dai% and matches '^dairy' but not '^nondairy'. Input without '^' still matches
                // anywhere in the name. Only categories shown in the list's aisle order are
                // offered, in aisle position order.
                itemsCursor = database.rawQuery("SELECT gc.name as name, gc._id as search_value, 'category' as search_type , '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav, 'N' as inFavs from gk_category gc, gk_aisle_order gao where "
                        + " '^'||name like ? "
                        + " and gao._id = " + selectedList + " and gao.category_id = gc._id and gao .show_aisle = 'Y' order by gao.position, gc.name;",
                        new String[] { "%" + criteria + "%" });
            } else if (searchType.equals("unit")) {
                // Same prefix rule as categories, with '@'. For example, "@k" matches units whose
                // name starts with k.
                itemsCursor = database.rawQuery("SELECT name as name, _id as search_value, 'unit' as search_type , '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav, 'N' as inFavs from gk_unit where "
                        + "'@'||name like ? "
                        + "order by type asc, name asc;", new String[] { "%" + criteria + "%" });
            }
        } catch (Exception ex) {
            // Whatever itemsCursor held is returned. That is null if the failure came before or
            // inside rawQuery.
            Log.e("ItemDAO", "Exception caught while fetching search results " + ex);
        }

        return itemsCursor;
    }


}
