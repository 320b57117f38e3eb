package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.BaseListPriceVO;
import com.ixnonix.model.CheckoutSummary;
import com.ixnonix.model.HistoryVO;
import com.ixnonix.model.ShoppingListSelectionVO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Data access for shopping lists, checkouts and list history. The database field must be assigned
 * before any method is called. Every method catches its own exceptions, logs them and falls back
 * to a default result.
 */
public final class ShoppingListDao {
	public SQLiteDatabase database = null;
	public String logTag = "ShoppingListDAO";

    /**
     * Applies pantry selections to each list. Only selections whose getItemExists() is "Y" change
     * anything: a missing (list, item) row is inserted, a soft-deleted row is revived, and a live
     * row gets the new quantity. Each change also queues a 'listitem' row in gk_sync_data.
     * Selections with any other value are skipped and never remove an item.
     */
    public final void addOrUpdatePantryItemsInList(long itemId, float quantity,
            List<ShoppingListSelectionVO> listSelection) {
        Cursor cursor = null;
        try {
            boolean shoppingListItemExist = false;
            boolean shoppingListItemDeleted = false;
            for (ShoppingListSelectionVO listItem : listSelection) {
                // A null getItemExists() throws here. The catch then ends the whole loop, and
                // changes already made for earlier selections stay in place, because nothing here
                // runs them in a transaction.
                boolean itemExistInList = listItem.getItemExists().equals("Y");
                // One cursor is reused for every selection, so the previous one is closed before
                // the next query opens.
                if (cursor != null)
                    cursor.close();
                cursor = database.rawQuery("SELECT deleted from gk_shopping_list_item where _id = "+listItem.getId()+" and item_id = "+itemId+";",null);
                if(cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        String delStatus = cursor.getString(cursor.getColumnIndex("deleted"));
                        // A null deleted column counts as a live row, not a deleted one.
                        if(delStatus != null && delStatus.equals("Y")) {
                            shoppingListItemDeleted = true;
                            shoppingListItemExist = false;
                        } else {
                            shoppingListItemDeleted = false;
                            shoppingListItemExist = true;
                        }
                    }
                } else {
                    shoppingListItemExist = false;
                    shoppingListItemDeleted = false;
                }
                if (itemExistInList && 
                        shoppingListItemExist == false && shoppingListItemDeleted == false) {
                    // A new row starts unchecked and not deleted, with an empty note and priority
                    // 4. It is stamped with Utility.getNewYorkTimeMillis() and flagged is_updated
                    // = 'Y' so it is picked up for sync.
                    database.execSQL("insert into GK_SHOPPING_LIST_ITEM "
                            + "(_id,item_id,quantity,note,checked,deleted, when_updated, is_updated, priority) VALUES("
                            + listItem.getId() +","+ itemId + "," + quantity + ",'','N','N'," + Utility.getNewYorkTimeMillis() + ",'Y', 4);");
                    
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                            + "values('listitem'," + listItem.getId() + "," + itemId + ",'N');");
                } else if (itemExistInList && shoppingListItemDeleted)
                {
                    // A revived row is also reset to unchecked. Its note and priority keep
                    // whatever values they had before it was deleted.
                    database.execSQL("update gk_shopping_list_item set is_updated = 'Y', deleted = 'N', checked='N', quantity = "+quantity+" where item_id = "+itemId+" and _id = "+listItem.getId()+";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                            + "values('listitem'," + listItem.getId() + "," + itemId + ",'N');");
                }
                else if (itemExistInList && shoppingListItemExist) {
                    // A live row only has its quantity replaced. Its checked state is left alone.
                    database.execSQL("update gk_shopping_list_item set is_updated = 'Y', quantity = "+quantity+" where item_id = "+itemId+" and _id = "+listItem.getId()+";");
                    database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                            + "values('listitem'," + listItem.getId() + "," + itemId + ",'N');");
                }
            }
        } catch (Exception e) {
            Logger.logInfo("Exception caught", "addRemoveItemToListFromPantry:" + e);
            ErrorReporter.logError("ShoppingListDAO:" + "addUpdateItemToListFromPantry", e.toString(),
                    "ShoppingListDAO");
        } finally {
            if(cursor!=null)
                cursor.close();
        }
    }
        
    /**
     * True only when the id is a non-deleted row of gk_item_list in that list and a non-deleted
     * gk_pantry_item row exists for the same id. The pantry id is matched against gil._id. A query
     * error yields false.
     */
    private boolean isPantryItemInList(long pantryItemId, long listId) {
        Cursor cursor = null;
        boolean itemExists = false;
        try {
            cursor = database.rawQuery("select 1 from gk_pantry_item gpi, gk_item_list gil " +
                    "where gil._id = "+pantryItemId+" and gil.list_id = "+listId+" and gpi.item_id = gil._id and " +
                    "gpi.deleted = 'N' and gil.deleted = 'N';", null);
            if (cursor == null)
                return false;
            if (cursor.getCount() > 0)
                itemExists = true;
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO:checkIfPantryItemExistsInList", "Exception caught :"+e);
            ErrorReporter.logError("ShoppingListDAO:"+"checkIfPantryItemExistsInList", e.toString(), "ShoppingListDAO");
        } finally {
            if(cursor!=null)
                cursor.close();
        }
        return itemExists;
    }
    
    /**
     * Allocates the next checkout id from gk_id.checkout_id_user_seq, inserts the checkout, and
     * queues sync rows for both the checkout and the counter. Returns -1 if reading the sequence
     * fails.
     */
    public final long addCheckoutDetails(CheckoutSummary checkoutSummary) {
        long checkoutSeqId = -1, seqId = -1;
        try {
            Cursor cursor = database.rawQuery("SELECT checkout_id_user_seq as seq_id from gk_id;", null);
            cursor.moveToFirst();
            if (cursor != null && cursor.getCount() > 0)
                seqId = cursor.getLong(cursor.getColumnIndex("seq_id"));
            // An empty gk_id leaves seqId at -1, so the first id is 0. Otherwise the id is the
            // stored value plus one: a stored 41 gives checkout 42.
            checkoutSeqId = seqId + 1;
            
            long checkoutMillis = 0;
            try{
                // Expects the date as a three-letter English month, two-digit day and four-digit
                // year separated by dashes, then a comma, then the time as hour:minute with AM/PM.
                // The parse uses the device's default time zone. Any parse failure leaves
                // checkoutMillis at 0 instead of failing the save.
                SimpleDateFormat formatter = new SimpleDateFormat("MMM-dd-yyyy,h:mma", Locale.ENGLISH);
                Date date = formatter.parse(checkoutSummary.getDateShopped()+","+checkoutSummary.getTimeShopped());
                if(date!=null)
                    checkoutMillis = date.getTime();
            } catch(Exception e) {
                
            }
            
            // The sixteen values bind to the placeholders in column order. The parsed checkout
            // time therefore lands in is_updated, the last column. That column is what
            // getHistoryContents sorts on, newest first.
            database.execSQL(
                    "INSERT INTO gk_checkout(_id, shopping_list_id, date_shopped, time_shopped, receipt_barcode, "
                    + "receipt_barcode_type, receipt_photo_location, total_items, sub_Total, savings, "
                    + "taxes, total, deleted, has_photo, has_photo_locally, is_updated) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                    new Object[] { checkoutSeqId, checkoutSummary.getShoppingListId(),
                            checkoutSummary.getDateShopped(), checkoutSummary.getTimeShopped(),
                            checkoutSummary.getReceiptBarcode(), checkoutSummary.getReceiptBarcodeType(),
                            checkoutSummary.getReceiptPhotoLocation(), checkoutSummary.getTotalItems(),
                            checkoutSummary.getSubTotal(), checkoutSummary.getSavings(), checkoutSummary.getTaxes(),
                            checkoutSummary.getTotal(),"N",checkoutSummary.getHasPhoto(), checkoutSummary.getHasPhotoLocally(),checkoutMillis });
            database.execSQL(
                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " + "values('checkout'," + checkoutSeqId + "," + checkoutSummary.getShoppingListId() + ",'N');");
            // The counter is advanced only after both inserts succeed. If either insert throws,
            // the same id is offered again on the next call.
            this.database.execSQL("update gk_id set checkout_id_user_seq = " + checkoutSeqId + ";");
            // The counter change is queued as an 'id' sync row that has no object id.
            database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
            return checkoutSeqId;
             
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "saveCheckoutDetails:" + e);
            ErrorReporter.logError("ShoppingListDAO:" + "addCheckoutDetails", e.toString(), "ShoppingListDAO");
        }
        return checkoutSeqId;
    }
    
    /**
     * This method gets the items associated with a shopping list history.
     * 
     * @param shoppingListId
     *            - the shopping list id
     * @return List of HistoryVO - the contents of a history record
     */
    public final List<HistoryVO> getHistoryContents(long shoppingListId) {
        // The result is one flat list. Each checkout contributes a header row followed by its item
        // rows, and the header carries that checkout's totals. Any exception returns null, not a
        // partial list.
        List<HistoryVO> historyList = new ArrayList<HistoryVO>();
        Cursor cursor = null;
        try {
            HistoryVO header = null;
            float totalPrice = 0, totalQty = 0;
            int totalItems = 0;
            List<Long> checkoutIds = new ArrayList<Long>();
            DecimalFormat df = new DecimalFormat("0.00000");
            df.setMinimumFractionDigits(2);
            df.setMaximumFractionDigits(2);
            // Rows whose catalog item has deleted = 'Y' or whose history row is not 'N' are
            // excluded. Items with no checkout still appear, with null checkout columns, which
            // getLong reads as 0. Ordering by checkout.is_updated keeps each checkout's rows
            // together only while their timestamps differ, and the header totals below rely on
            // that grouping.
            cursor = database.rawQuery(
                    "Select list.name as shopping_list_name, listitem.when_updated as timestamp, listitem._id as shopping_list_id, listitem.item_id, item.name as item_name, item.price as item_price, " +
                    "item.item_tag_id, listitem.taxable as item_taxable, listitem.tax_rate as item_tax_rate, listitem.taxable2 as item_taxable_2, listitem.tax_rate_2 as item_tax_rate_2, " +
                    "category._id as category_id, category.name as category_name , listitem.priority, listitem.quantity, listitem.note as list_note, listitem.coupon, " +
                    "listitem.coupon_type_id, listitem.coupon_type_value, listitem.coupon_exp_dt, listitem.coupon_comment, " +
                    "listitem.coupon_tax_befr_disc, listitem.list_item_tag, item.barcode_value, item.has_photo, gao.aisle_open, gao.show_aisle , " +
                    "listitem.unit_price, listitem.base_unit_price, listitem.base_unit, item.photo_location, item.size, (select gu.short_name from gk_unit gu where gu._id = item.unit_id) as unit, " +
                    "checkout._id as checkout_id, checkout.date_shopped, checkout.time_shopped, checkout.total_items, checkout.total , " +
                    "checkout.receipt_barcode, checkout.receipt_barcode_type, checkout.receipt_photo_location, " +
                    "checkout.has_photo as receipt_has_photo, checkout.has_photo_online as receipt_has_photo_online " +
                    ", (select 'Y' from gk_shopping_list_item gsli where gsli._id = listitem._id and gsli.item_id = listitem.item_id and gsli.deleted = 'N' and gsli.checkout_id = listitem.checkout_id) as inList " + 
                   //Check IF I have item in Fav List
                    ", (select 'Y' from gk_list_fav glf where glf._id = listitem._id and glf.item_id = listitem.item_id and glf.deleted = 'N') as isFav " +
                    " from GK_LIST_HISTORY listitem, gk_shopping_list list, GK_ITEM item, GK_CATEGORY category " +
                            "left outer join gk_aisle_order gao on gao.category_id = category._id and gao._id = listitem._id " +
                            " left outer join gk_checkout checkout on checkout._id = listitem.checkout_id  " +
                            "left outer join gk_unit gu on item.unit_id = gu._id " +
                    " where listitem._id = "+shoppingListId+" and listitem.item_id = item._id " +
                    " and listitem._id = list._id " +
                    " and item.category_id = category._id and item.deleted <> 'Y' and listitem.deleted = 'N' order by checkout.is_updated desc, category.name, item_name;"
                    , null);
            // With no rows, header stays null, the totals step after the loop throws, and the
            // method returns null rather than an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                HistoryVO historyVO = null;
                do {
                    historyVO = new HistoryVO();
                    historyVO.setShoppingListId(cursor.getLong(cursor
                            .getColumnIndex("shopping_list_id")));
                    historyVO.setShopingListName(cursor.getString(cursor
                            .getColumnIndex("shopping_list_name")));
                    historyVO.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
                    historyVO.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                    
                    historyVO.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
                    historyVO.setCategoryName(cursor.getString(cursor
                            .getColumnIndex("category_name")));
                    historyVO.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
                    
                    historyVO.setCoupon(cursor.getString(cursor.getColumnIndex("coupon")));
                    historyVO.setCouponTypeId(cursor.getLong(cursor
                            .getColumnIndex("coupon_type_id")));
                    historyVO.setCouponValue(cursor
                            .getFloat(cursor.getColumnIndex("coupon_type_value")));
                    historyVO.setCouponExpiry(cursor
                            .getString(cursor.getColumnIndex("coupon_exp_dt")));
                    historyVO.setCouponComment(cursor
                            .getString(cursor.getColumnIndex("coupon_comment")));
                    historyVO.setCouponTaxBefrDisc(cursor
                            .getString(cursor.getColumnIndex("coupon_tax_befr_disc")));
                    
                    historyVO.setQuantity(cursor.getFloat(cursor.getColumnIndex("quantity")));
                    historyVO.setNotes(cursor.getString(cursor.getColumnIndex("list_note")));
                    historyVO.setItemPrice(cursor.getFloat(cursor.getColumnIndex("item_price")));
                    historyVO.setTaxable(cursor.getString(cursor.getColumnIndex("item_taxable")));
                    historyVO.setTaxRate(cursor.getFloat(cursor.getColumnIndex("item_tax_rate")));
                    historyVO.setTaxable2(cursor.getString(cursor.getColumnIndex("item_taxable_2")));
                    historyVO.setTaxRate2(cursor.getFloat(cursor.getColumnIndex("item_tax_rate_2")));
                    historyVO.setBarcodeTxt(cursor.getString(cursor.getColumnIndex("barcode_value")));
                    historyVO.setHasPhoto(cursor.getString(cursor.getColumnIndex("has_photo")));
                    // The price used below comes from the list row's unit_price, not from
                    // item.price.
                    historyVO.setListPrice(cursor.getFloat(cursor.getColumnIndex("unit_price")));
                    historyVO.setPhotoLocation(cursor.getString(cursor
                            .getColumnIndex("photo_location")));
                    historyVO.setSize(cursor.getFloat(cursor.getColumnIndex("size")));
                    historyVO.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                    historyVO.setTimeStamp(cursor.getLong(cursor
                            .getColumnIndex("timestamp")));
                    historyVO.setCheckoutId(cursor.getLong(cursor
                            .getColumnIndex("checkout_id")));
                    // inList and isFav are 'Y' when the matching live row exists, and null
                    // otherwise.
                    historyVO.setInList(cursor.getString(cursor.getColumnIndex("inList")));
                    historyVO.setFavorite(cursor.getString(cursor.getColumnIndex("isFav")));
                    historyVO.setBaseUnit(cursor.getString(cursor
                            .getColumnIndex("base_unit")));
                    historyVO.setBaseUnitPrice(cursor.getFloat(cursor
                            .getColumnIndex("base_unit_price")));
                    historyVO.setListItemTag(cursor.getLong(cursor.getColumnIndex("list_item_tag")));
                    
                    List<BaseListPriceVO> basePriceList = getBasePricesForHistory(
                            historyVO.getShoppingListId(),
                            historyVO.getItemId(),
                            historyVO.getItemName(),
                            historyVO.getBaseUnit());
                    // Code 0 means fewer than two base prices are available. When the first and
                    // last prices are equal, the code is 2. Otherwise it is 1 if this checkout's
                    // entry is first or equals the first price, 3 if it is last or equals the last
                    // price, and 2 in between. For example, with prices 2.00, 2.50 and 3.00 and a
                    // match at the second entry, the code is 2.
                    boolean priceCompared = false;
                    // Compare the base price for the current list and set the comparison code
                    if (null != basePriceList && basePriceList.size() > 1) {                       
                        float listPrice = basePriceList.get(0).getBasePrice();
                        if (listPrice != basePriceList.get(basePriceList.size() - 1).getBasePrice()) {
                            // idx is the 1-based position of this checkout's entry in the list. If
                            // no entry matches, idx ends at size + 1 and currBasePrice stays -1,
                            // and none of the three codes is set here.
                            int idx = 1;
                            float currBasePrice = -1.0f;                                    
                            for (BaseListPriceVO base : basePriceList) {
                                if (base.getListId() == shoppingListId
                                        && base.getItemId() == historyVO.getItemId()
                                        && base.getCheckoutId() == historyVO.getCheckoutId()) {
                                    currBasePrice = base.getBasePrice();
                                    break;
                                }
                                idx ++;
                            }
                            if (idx == 1 || (currBasePrice != -1.0f && currBasePrice == listPrice))
                                historyVO.setPriceComparisonCode(1);
                            else if (idx == basePriceList.size() || (currBasePrice != -1.0f && currBasePrice == basePriceList.get(basePriceList.size() - 1).getBasePrice()))
                                historyVO.setPriceComparisonCode(3);
                            else if (idx > 1 && idx < basePriceList.size()) {
                                historyVO.setPriceComparisonCode(2);
                            }
                            priceCompared = true;
                        } else {
                            historyVO.setPriceComparisonCode(2);
                            priceCompared = true;
                        }
                    }
                    if (priceCompared == false) {
                        historyVO.setPriceComparisonCode(0);
                    }
                                
                    // binarySearch needs checkoutIds sorted, which is why the list is re-sorted
                    // after every add. A checkout id not seen before closes the running totals
                    // into the current header and starts a new one.
                    if (Collections.binarySearch(checkoutIds, Long.valueOf(historyVO.getCheckoutId())) < 0) {
                        if (header == null) {
                            header = new HistoryVO();
                        }
                        else {
                            header.setTotalItems(totalItems);
                            header.setTotal(totalPrice);
                            header.setTotalQuantity(totalQty);
                            // Totals are plain float text. For example, 3 items totalling 12.5
                            // show as "3 items, $12.5", with no rounding to cents.
                            header.setSubHeaderName(header.getTotalItems() + " items" + ", $"
                                    + header.getTotal());
                            header = new HistoryVO();
                            totalPrice = 0;
                            totalItems = 0;
                            totalQty = 0;
                        }

                        header.setHeaderElement(true);
                        header.setShowDivider(false);
                        header.setShoppingListId(cursor.getLong(cursor
                                .getColumnIndex("shopping_list_id")));
                        header.setShopingListName(cursor.getString(cursor
                                .getColumnIndex("shopping_list_name")));
                        header.setCheckoutId(cursor.getLong(cursor
                                .getColumnIndex("checkout_id")));
                        header.setDateShopped(cursor.getString(cursor
                                .getColumnIndex("date_shopped")));
                        header.setTimeShopped(cursor.getString(cursor
                                .getColumnIndex("time_shopped")));
                        header.setReceipBarcode(cursor.getString(cursor
                                .getColumnIndex("receipt_barcode")));
                        header.setReceiptBarcodeType(cursor.getString(cursor
                                .getColumnIndex("receipt_barcode_type")));
                        header.setReceiptPhotoLocation(cursor.getString(cursor
                                .getColumnIndex("receipt_photo_location")));
                        header.setReceiptHasPhoto(cursor.getString(cursor
                                .getColumnIndex("receipt_has_photo")));
                        header.setReceiptHasPhotoOnline(cursor.getString(cursor
                                .getColumnIndex("receipt_has_photo_online")));
                        header.setHeaderName(header.getDateShopped() + ", " + header.getTimeShopped());
                        checkoutIds.add(Long.valueOf(header.getCheckoutId()));
                        Collections.sort(checkoutIds);
                        if(!historyList.isEmpty()) {
                            HistoryVO prevHeader = historyList.get(historyList.size()-1);
                            prevHeader.setShowDivider(false);
                        }
                        historyList.add(header);
                    }

                    
                    if (!historyVO.isHeaderElement()) {
                        float price = 0;
                        boolean taxable = false;
                        // Taxable must not be null for any row, or the whole result becomes null.
                        // Only the first tax rate is applied; taxable2 and taxRate2 are read but
                        // not used in the price.
                        if(historyVO.getTaxable().equalsIgnoreCase("Y"))
                            taxable = true;
                        float taxRate = historyVO.getTaxRate();
                        // A zero rate turns tax off even when the row is marked taxable.
                        if(taxRate==0)
                            taxable = false;
                        float quantityPurchased = historyVO.getQuantity();
                        String couponExists = historyVO.getCoupon();
                        float couponType = historyVO.getCouponTypeId();
                        float couponTypeValue = historyVO.getCouponValue();
                        float itemPrice = historyVO.getListPrice();
                        String coupBeforeTax = historyVO.getCouponTaxBefrDisc();
                        
                        /* The price depends on the coupon type if a coupon exists.
                         */
                        if(couponExists!=null && couponExists.equalsIgnoreCase("Y"))
                        {
                            /* Original price, no discount
                             */                            
                            if(couponType == 0.0F)
                            {
                                //Calculate tax if applicable                            
                                price = price + (quantityPurchased*itemPrice);
                                // Type 0 prices the line normally. For example, 2 × 3.00 at 8% tax
                                // gives 6.48.
                                if(taxable)
                                    price = price + (price * taxRate / 100);
                            }
                            else if(couponType == 1.0F)
                            {                            
                                //Percentage discount on the price of the items
                                price = quantityPurchased*itemPrice;
                                //If Taxable, then tax applies
                                if(couponTypeValue > 0)
                                {
                                    // Both orders apply the same two multiplications, so they
                                    // differ only by float rounding. For example, 10.00 with 8%
                                    // tax and 20% off gives 8.64 either way.
                                    if(taxable)
                                    {
                                        //Check if tax before discount
                                        if(coupBeforeTax.equals("Y"))
                                        {
                                            //Then price is 
                                            price = price + ((price * taxRate) / 100);  //Add tax
                                            price = price - ((price * couponTypeValue) / 100);  //Apply discount
                                        }
                                        else
                                        {
                                            //Discount price first, then add tax 
                                            price = price - (price * couponTypeValue / 100);
                                            price = price + (price*taxRate/100);
                                        }
                                    }
                                    else
                                    {
                                        price = price - (price*couponTypeValue/100);    
                                    }
                                }
                                else
                                {
                                    if(taxable)
                                        price = price + (price * taxRate / 100);
                                }
                            }
                            else if(couponType == 2.0F)
                            {
                                //Fixed amount off the total, only if the coupon value does not exceed the unit price
                                if(itemPrice > 0 && couponTypeValue <= itemPrice)
                                {
                                  //Calculate the price for that item.
                                    price = quantityPurchased*itemPrice;
                                  if(couponTypeValue > 0)
                                  {
                                      if(taxable)
                                      {
                                          //Check if tax is levied before coupon value
                                          if(coupBeforeTax.equals("Y"))
                                          {                                                                                   
                                              //Coup value not taxed. Add tax to price and reduce coupon value
                                              price = price + (price * taxRate/100);
                                              price = price - couponTypeValue;
                                          }
                                          else
                                          {
                                              //Deduct coup value from price, then add tax
                                              price = price - couponTypeValue;  // Deduct coupon
                                              price = price + (price*taxRate/100);  //Add tax
                                          }
                                      }
                                      else
                                          price = price - couponTypeValue;
                                  }
                                  else
                                  {
                                      if(taxable)
                                          price = price + (price*taxRate/100);
                                  }
                              }                         
                            }
                            else if(couponType == 3.0F)
                            {
                                // The per-unit discount must be strictly below the unit price, or
                                // the line is 0. For example, 2 × 3.00 with 0.50 off each and no
                                // tax gives 5.00.
                                if(itemPrice > 0 && couponTypeValue < itemPrice)
                                {
                                    if(taxable)
                                    {                                    
                                        if(coupBeforeTax.equals("Y"))
                                        {
                                            //Tax applied to price and coupon deducted from price.
                                            price = itemPrice * quantityPurchased;
                                            //Calc original price of n items
                                            price = price + ((price*taxRate)/100);
                                            //Deduct coupon from price
                                            price = price - (quantityPurchased*couponTypeValue);    
                                        }
                                        else
                                        {
                                            //discounted items are taxed. Compute price. Deduct coup from price. add tax to the price
                                            price = itemPrice - couponTypeValue;
                                            //Calc price of n items
                                            price = price*quantityPurchased;
                                            //Now add tax to the price
                                            price = price + ((price*taxRate)/100);
                                        }
                                    }
                                    else
                                    {   //Compute price. Deduct coup from price
                                        price = itemPrice - couponTypeValue;
                                        //Calc price of n items
                                        price = price*quantityPurchased;
                                    }
                                }
                                else
                                    price = 0;
                            }
                            else if(couponType == 4.0F)
                            {
                                // The coupon value replaces the unit price entirely; itemPrice is
                                // ignored.
                                price = couponTypeValue*quantityPurchased;
                                if(taxable)
                                    price = price + ((price*taxRate)/100);  
                            }
                            else if(couponType == 5.0F)
                            {
                                if(taxable)
                                {
                                    //Number of items paid for
                                    float freeItems = (float) Math.ceil(quantityPurchased / (1 + couponTypeValue));
                                    price = freeItems*itemPrice;    //Discounted price
                                    //Add tax
                                    price = price + (price*taxRate/100);
                                }
                                else
                                {
                                    //Number of items paid for
                                    float freeItems = (float) Math.ceil(quantityPurchased / (1 + couponTypeValue));
                                    price = freeItems*itemPrice;    //Discounted price
                                }
                            }                  
                        }
                        else    // No coupon exist
                        {                        
                            price = itemPrice*quantityPurchased;
                            if(taxable)
                                price = price + (price*taxRate/100);
                        }
                        // The item's price feeds the running totals of the header that is
                        // currently open.
                        historyVO.setDisplayPrice(price);
                        totalQty += quantityPurchased;
                        totalItems++;
                        totalPrice += price;
                    }
                    
                    historyList.add(historyVO);
                } while (cursor.moveToNext());
            }
            // The last checkout's header is only closed here, after the loop ends.
            header.setTotalItems(totalItems);
            header.setTotalQuantity(totalQty);
            header.setTotal(totalPrice);
            header.setSubHeaderName(header.getTotalItems() + " items" + ", $" + header.getTotal());
        } catch (Exception e) {
            Logger.logInfo("ShoppingListDAO", "getHistoryContents :: Exception is *******************" + e);
            ErrorReporter.logError("ShoppingListDAO:" + "getHistoryContents", e.toString(), "ShoppingListDAO");
            // Any failure discards everything built so far, so callers must handle null.
            historyList = null;
        } finally {
            if(cursor!=null)
                cursor.close();
        }
        return historyList;
    }
}
