package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.EditItemVO;

/**
 * Writes shopping-list entries (GK_SHOPPING_LIST_ITEM), item-to-list links (GK_ITEM_LIST) and
 * pantry stock. Every change is also queued in gk_sync_data with fetched='N'. In
 * GK_SHOPPING_LIST_ITEM, _id holds the list id and item_id the item. In GK_ITEM_LIST it is the
 * other way round: _id is the item and list_id the list. Rows are soft-deleted by setting
 * deleted='Y' rather than being removed.
 */
public final class ShoppingListDao {
    private static final String LOG_TAG = "ShoppingListDAO";
    private static final String ITEM__ID = "item_id";
    private static final String ID = "_id";
    private static final String LIST_ID = "list_id";
    private static final String LINE_ITEM_COUPON_ID = "coupon_type_id";
    private static final String LINE_ITEM_COUPON_VALUE = "coupon_type_value";
    private static final String LINE_ITEM_COUPON_COMMENT = "coupon_comment";
    private static final String LINE_ITEM_COUPON_BARCODE = "coupon_barcode";
    private static final String LINE_ITEM_COUPON_BARCODE_TYPE = "coupon_barcode_type";
    private static final String LINE_ITEM_COUPON_EXPIRY_DT = "coupon_exp_dt";
    private static final String LINE_ITEM_APPLY_TAX_AFTER_COUPON = "coupon_tax_befr_disc";
    private static final String LIST_CATEGORY_ID = "list_category_id";
    private static final String ENABLED = "enabled";
    private static final String ITEM_PRICE = "item_price";
    private static final String ITEM_UNIT_ID = "item_unit_id";
    private static final String ITEM_SIZE = "item_size";
    private static final String ITEM_PHOTO_LOCATION = "item_photo_location";
    private static final String IS_UPDATED = "is_updated";
    private static final String GEN_DELETED = "deleted";
    private static final String WHO_UPDATED = "who_updated";
    private static final String WHEN_UPDATED = "when_updated";
    private static final String LIST_ITEM_NOTE = "note";
    private static final String LIST_ITEM_CHECKED = "checked";
    private static final String LIST_ITEM_QUANTITY = "quantity";
    private static final String LIST_ITEM_PRIORITY = "priority";
    private static final String LIST_TAXABLE = "taxable";
    private static final String LIST_TAXRATE = "tax_rate";
    private static final String LIST_TAXABLE2 = "taxable2";
    private static final String LIST_TAXRATE2 = "tax_rate_2";
    private static final String LIST_ITEM_UNIT_PRICE = "unit_price";
    private static final String LIST_ITEM_IS_COUPON = "coupon";
    private static final String LIST_ITEM_TAG = "list_item_tag";
    private static final String LIST_ITEM_QUANTITY_BASE_UNIT_PRICE = "base_unit_price";
    private static final String LIST_ITEM_QUANTITY_BASE_UNIT = "base_unit";
    /**
     * Must hold an open database before any method runs. While it is null, every method fails
     * inside its try block and returns false.
     */
    public SQLiteDatabase database = null;

	/**
	 * Puts an item on a list with quantity 1, or revives a soft-deleted entry with its stored
	 * quantity, and makes sure the item-list link is live. Returns false on any exception. No
	 * transaction is opened here, so statements that ran before a failure stay applied unless the
	 * caller holds one.
	 */
	public final boolean addItemToCart(long itemId, long listId, boolean shouldDeductQtyFromInventory) {
		Cursor cursor = null;
		float purchasedQty = 0;

        try {
			// Only soft-deleted rows match. A missing row, or one whose deleted flag is not 'Y',
			// goes to the insert branch.
			cursor = database
					.rawQuery(
							"SELECT quantity from GK_SHOPPING_LIST_ITEM "
									+ "  where "
									+ ITEM__ID
									+ " = "
									+ itemId
									+ " and "
									+ ID
									+ " = "
									+ listId + " and deleted='Y';", null);
			if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
					// The stored quantity is read before the update so the same amount can be
					// taken off pantry stock below.
					purchasedQty = cursor.getFloat(cursor
							.getColumnIndex(LIST_ITEM_QUANTITY));
				}

				// Reviving clears the checked and coupon flags but keeps the stored quantity, note
				// and prices.
				database.execSQL("update GK_SHOPPING_LIST_ITEM "
						+ "set deleted = 'N', coupon = 'N', "
						+ LIST_ITEM_CHECKED
						+ " = 'N' , is_updated='Y', when_updated="
						+ Utility.getNewYorkTimeMillis() + " where "
						+ ITEM__ID + " = " + itemId + " and " + ID
						+ "=" + listId + ";");

				// Keep the key order in every sync insert: 'listitem' takes (list, item),
				// 'itemlist' takes (item, list), 'pantryitem' takes (pantry row, item).
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
								+ listId
								+ ","
								+ itemId
								+ ",'N');");

				// If no link row matches, nothing changes here, but the sync entry below is still
				// queued.
				database.execSQL("update GK_ITEM_LIST "
						+ "set deleted='N', is_updated='Y', when_updated="
						+ Utility.getNewYorkTimeMillis() + " where " + ID
						+ "=" + itemId + " and " + LIST_ID + " = "
						+ listId + ";");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
								+ itemId
								+ ","
								+ listId
								+ ",'N');");

			} else {
				// New entries start with quantity 1, an empty note, priority 4, unchecked and not
				// deleted.
				database.execSQL("insert into GK_SHOPPING_LIST_ITEM ("
						+ ID + "," + ITEM__ID + ","
						+ LIST_ITEM_QUANTITY + ","
						+ LIST_ITEM_NOTE
						+ "," + LIST_ITEM_CHECKED + ","
						+ GEN_DELETED + ", " + WHEN_UPDATED + ", "
						+ IS_UPDATED + ", " +
						LIST_ITEM_PRIORITY + ") VALUES" + "(" + listId + ","
						+ itemId + "," + 1 + ",'','N','N',"
						+ Utility.getNewYorkTimeMillis() + ",'Y', " + 4 + ");");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
								+ listId
								+ ","
								+ itemId
								+ ",'N');");
                // Matches the quantity just inserted, so the stock deduction takes off 1.
                purchasedQty = 1;

                // The first cursor is closed before the variable is reused; otherwise it would
                // never be closed.
                if (cursor != null)
					cursor.close();

				// SELECT 1 only tests whether a link exists, whatever its deleted flag.
				cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST "
						+ "  where " + ID + " = " + itemId + " and "
						+ LIST_ID + " = " + listId + ";", null);
				if (cursor != null && cursor.getCount() > 0) {

					database.execSQL("update GK_ITEM_LIST "
							+ "set deleted='N', is_updated='Y', when_updated="
							+ Utility.getNewYorkTimeMillis() + " where "
							+ ID + "=" + itemId + " and " + LIST_ID
							+ " = " + listId + ";");

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
									+ itemId
									+ ","
									+ listId
									+ ",'N');");

				} else {

					// A new link is enabled and live. Category, price, unit, size, photo,
					// who_updated and when_updated are left NULL, unlike the update branch, which
					// stamps a time.
					database.execSQL("INSERT INTO GK_ITEM_LIST ("
							+ ID
							+ ", "
							+ LIST_ID
							+ ", "
							+ LIST_CATEGORY_ID
							+ ", "
							+ ENABLED
							+ ", "
							+ ITEM_PRICE
							+ ", "
							+ ITEM_UNIT_ID
							+ ", "
							+ ITEM_SIZE
							+ ", "
							+ ITEM_PHOTO_LOCATION
							+ ", "
							+ IS_UPDATED
							+ ", "
							+ GEN_DELETED
							+ ", "
							+ WHO_UPDATED
							+ ", "
							+ WHEN_UPDATED
							+ ")  VALUES ("
							+ itemId
							+ ", "
							+ listId
							+ ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);"
					);

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
									+ itemId
									+ ","
									+ listId
									+ ",'N');");
				}
			}

			// Closes whichever cursor is current before the pantry query reuses the variable.
			if (cursor != null)
				cursor.close();

			if (shouldDeductQtyFromInventory) {
				// Only the first pantry row for the item is read.
				cursor = database
						.rawQuery(
								"SELECT qty_in_stock, _id from gk_pantry_item where item_id = " + itemId + ";", null);

                if (cursor != null && cursor.getCount() > 0)
                {
                    if (cursor.moveToFirst()) {
                        float qtyInStock = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
                        long pantryItemId = cursor.getLong(cursor.getColumnIndex(ID));

                        // Stock never goes below zero. With 3 in stock, buying 1 leaves 2, while
                        // buying 5 stores 0 instead of -2.
                        float newQtyInStock = qtyInStock - purchasedQty;
                        if (newQtyInStock >= 0) {

                            // The update touches every pantry row with this item_id, but the sync
                            // entry names only the first row's _id. The float is written in its
                            // Java string form, for example 2.0.
                            database.execSQL(
                                    "update gk_pantry_item set is_updated = 'Y', qty_in_stock = "
                                            + newQtyInStock
                                            + " where item_id = "
                                            + itemId
                                            + ";");

                            database.execSQL(
                                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                            + pantryItemId
                                            + ","
                                            + itemId
                                            + ",'N');");

                        } else {

                            database.execSQL(
                                    "update gk_pantry_item set is_updated = 'Y', qty_in_stock = 0 where item_id = "
                                            + itemId
                                            + ";"
                            );

                            database.execSQL(
                                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                            + pantryItemId
                                            + ","
                                            + itemId
                                            + ",'N');");

                        }
                    }
				}
			}
		}
		catch (Exception e)
        {
			ErrorReporter.logError(LOG_TAG
									+ ":"
									+ "addToCart(long itemId, long shoppingListId, boolean autoSubtractInventoryStock)",
							e.toString(), LOG_TAG);

			return false;
		} finally {
			// Also closes the cursor when an exception skipped the earlier close.
			if (cursor != null) {
				cursor.close();
			}
		}

		return true;
	}

	/**
	 * Same flow as addItemToCart, but every detail field comes from editItemVO. The quantity
	 * deducted from stock is the one stored in the revived row before it is overwritten, or 1 for
	 * a new row.
	 */
	public final boolean addEditItemToCart(EditItemVO editItemVO, long listId, boolean shouldDeductQtyFromInventory) {
		Cursor cursor = null;
		float purchasedQty = 0;

        boolean result = false;
		try {
			long itemId = editItemVO.getItemId();
			cursor = database
					.rawQuery(
							"SELECT quantity from GK_SHOPPING_LIST_ITEM "
									+ "  where "
									+ ITEM__ID
									+ " = "
									+ itemId
									+ " and "
									+ ID
									+ " = "
									+ listId + " and deleted='Y';", null);
			if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
					purchasedQty = cursor.getFloat(cursor
							.getColumnIndex(LIST_ITEM_QUANTITY));
				}

				// Reviving overwrites quantity, prices, taxes, coupon fields, base unit and tag
				// from editItemVO. The coupon flag comes from the VO here instead of being reset.
				// The 22 arguments must stay in placeholder order: 20 for the SET list, then
				// item_id and _id.
				database.execSQL("update GK_SHOPPING_LIST_ITEM set deleted = 'N', "
						+ LIST_ITEM_CHECKED
						+ " = 'N' , is_updated='Y', when_updated=?, " +
						"quantity=?, unit_price=?, note=?, priority=?, " +
						"taxable=?, tax_rate=?, taxable2 = ?, " +
						"tax_rate_2 = ?, coupon=?, " +
						"coupon_type_id=?, coupon_type_value=?, " +
						"coupon_comment=?, coupon_exp_dt=?,  " +
						"coupon_tax_befr_disc=?, coupon_barcode = ?, coupon_barcode_type = ?, " +
						"" + "" +
						"base_unit_price = ?, base_unit = ?, " +
						"" + "" +
						"list_item_tag = ? " +

						"where item_id = ? and _id=?;", new Object[]
						{
								Utility.getNewYorkTimeMillis(),
								editItemVO.getQuantity(), editItemVO.getListPrice(), editItemVO.getListNote(),
								editItemVO.getPriority(), editItemVO.getTaxable(), editItemVO.getTaxRate(),
								editItemVO.getTaxable2(), editItemVO.getTaxRate2(),
								editItemVO.getCoupon(), editItemVO.getCouponTypeId(), editItemVO.getCouponValue(),
								editItemVO.getCouponComment(), editItemVO.getCouponExpiryDt(),
								editItemVO.getCouponApplyTaxAfterDiscount(),
								editItemVO.getCouponBarcode(), editItemVO.getCouponBarcodeType(),
								editItemVO.getPricePerBaseUnit(), editItemVO.getBaseUnit(),
								editItemVO.getListItemTag(), editItemVO.getItemId(), listId
						});

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
						+ listId
						+ ","
						+ itemId
						+ ",'N');");

				database.execSQL("update GK_ITEM_LIST "
						+ "set deleted='N', is_updated='Y', when_updated="
						+ Utility.getNewYorkTimeMillis() + " where " + ID
						+ "=" + itemId + " and " + LIST_ID + " = "
						+ listId + ";");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
						+ itemId
						+ ","
						+ listId
						+ ",'N');");

			} else {
				// There are 22 placeholders for 25 columns because checked and deleted are fixed
				// to 'N' and is_updated to 'Y'. In the array, the timestamp sits between the
				// barcode type and the base unit price.
				database.execSQL("insert into GK_SHOPPING_LIST_ITEM ("
						+ ID + ", " +
						ITEM__ID + ", " +
						LIST_ITEM_QUANTITY + ", " +
						LIST_ITEM_UNIT_PRICE + ", " +
						LIST_ITEM_NOTE + ", " +
						LIST_ITEM_PRIORITY + ", " +
						LIST_TAXABLE + ", " +
						LIST_TAXRATE + ", " +
						LIST_TAXABLE2 + ", " +
						LIST_TAXRATE2 + ", " +
						LIST_ITEM_IS_COUPON + ", " +
						LINE_ITEM_COUPON_ID + ", " +
						LINE_ITEM_COUPON_VALUE + ", " +
						LINE_ITEM_COUPON_COMMENT + ", " +
						LINE_ITEM_COUPON_EXPIRY_DT + ", " +
						LINE_ITEM_APPLY_TAX_AFTER_COUPON + ", " +
						LINE_ITEM_COUPON_BARCODE + ", " +
						LINE_ITEM_COUPON_BARCODE_TYPE + ", " +
						LIST_ITEM_CHECKED + ", " +
						GEN_DELETED + ", " +
						WHEN_UPDATED + ", " +
						IS_UPDATED + ", " +
						LIST_ITEM_QUANTITY_BASE_UNIT_PRICE + ", " +
						LIST_ITEM_QUANTITY_BASE_UNIT + ", " +
						LIST_ITEM_TAG + ")  VALUES(?,?,?,?,?,?," +
						"?,?,?,?," +
						"?,?,?,?,?," +
						"?,?,?,'N','N'," +
						"?,'Y'," +
						"?,?,?);",

						new Object[]
                        {
                                listId, itemId, editItemVO.getQuantity(), editItemVO.getListPrice(),
								editItemVO.getListNote(), editItemVO.getPriority(),
                                editItemVO.getTaxable(), editItemVO.getTaxRate(), editItemVO.getTaxable2(),
								editItemVO.getTaxRate2(),
                                editItemVO.getCoupon(), editItemVO.getCouponTypeId(), editItemVO.getCouponValue(),
								editItemVO.getCouponComment(), editItemVO.getCouponExpiryDt(),
								editItemVO.getCouponApplyTaxAfterDiscount(),
                                editItemVO.getCouponBarcode(), editItemVO.getCouponBarcodeType(),
								Utility.getNewYorkTimeMillis(),
                                editItemVO.getPricePerBaseUnit(), editItemVO.getBaseUnit(),
								editItemVO.getListItemTag()
						});

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
						+ listId
						+ ","
						+ itemId
						+ ",'N');");
                purchasedQty = 1;

                if (cursor != null)
					cursor.close();

				cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST "
						+ "  where " + ID + " = " + itemId + " and "
						+ LIST_ID + " = " + listId + ";", null);
				if (cursor != null && cursor.getCount() > 0) {

					database.execSQL("update GK_ITEM_LIST "
							+ "set deleted='N', is_updated='Y', when_updated="
							+ Utility.getNewYorkTimeMillis() + " where "
							+ ID + "=" + itemId + " and " + LIST_ID
							+ " = " + listId + ";");

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ itemId
							+ ","
							+ listId
							+ ",'N');");

				} else {

					database.execSQL("INSERT INTO GK_ITEM_LIST ("
							+ ID
							+ ", "
							+ LIST_ID
							+ ", "
							+ LIST_CATEGORY_ID
							+ ", "
							+ ENABLED
							+ ", "
							+ ITEM_PRICE
							+ ", "
							+ ITEM_UNIT_ID
							+ ", "
							+ ITEM_SIZE
							+ ", "
							+ ITEM_PHOTO_LOCATION
							+ ", "
							+ IS_UPDATED
							+ ", "
							+ GEN_DELETED
							+ ", "
							+ WHO_UPDATED
							+ ", "
							+ WHEN_UPDATED
							+ ")" +
							"  VALUES " +
							"(" + itemId + ", " + listId + ", NULL, 'Y', " +
							"NULL, NULL, NULL, NULL, " +
							"'Y', 'N', NULL, NULL);"
					);

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ itemId
							+ ","
							+ listId
							+ ",'N');");
				}
			}
            
			if (cursor != null)
				cursor.close();

			if (shouldDeductQtyFromInventory) {
				cursor = database
						.rawQuery(
								"SELECT qty_in_stock, _id from gk_pantry_item where item_id = " + itemId + ";", null);

				if (cursor != null && cursor.getCount() > 0)
                {
                    if (cursor.moveToFirst()) {
                        float qtyInStock = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));

                        // the sync entry always refers to pantry 1 here
                        long pantryItemId = 1;
                        float newQtyInStock = qtyInStock - purchasedQty;
                        if (newQtyInStock >= 0) {

                            database.execSQL(
                                    "update gk_pantry_item set is_updated = 'Y', qty_in_stock = "
                                            + newQtyInStock
                                            + " where item_id = "
                                            + itemId
                                            + ";");

                            database.execSQL(
                                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                            + pantryItemId
                                            + ","
                                            + itemId
                                            + ",'N');");

                        } else {

                            database.execSQL(
                                    "update gk_pantry_item set is_updated = 'Y', qty_in_stock = 0 where item_id = "
                                            + itemId
                                            + ";"
                            );

                            database.execSQL(
                                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                            + pantryItemId
                                            + ","
                                            + itemId
                                            + ",'N');");

                        }
                    }
				}
			}

            // Only set once every statement has run. The catch block returns false directly.
            result = true;
		}
		catch (Exception e)
        {
			Logger.logInfo(
					"ShoppingListDAO",
					"Exception caught addToCart :****************:"
							+ e);
			ErrorReporter
					.logError(LOG_TAG
									+ ":"
									+ "addToCart(EditItemVO editItemVO, long shoppingListId, boolean autoSubtractInventoryStock)",
							e.toString(), LOG_TAG);

			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Stores the VO's price, tax, base unit, note and priority without touching pantry stock. A
	 * revived row keeps its quantity, coupon fields, tag and deleted flag. A new row gets quantity
	 * 1 and is inserted with deleted='Y', so a later call to the other add methods finds and
	 * revives it. The item-list link is made live in both cases.
	 */
	public final boolean addEditItemToCartSimple(EditItemVO editItemVO, long listId) {
		Cursor cursor = null;

		try {
			long itemId = editItemVO.getItemId();
			cursor = database
					.rawQuery(
							"SELECT quantity from GK_SHOPPING_LIST_ITEM "
									+ "  where "
									+ ITEM__ID
									+ " = "
									+ itemId
									+ " and "
									+ ID
									+ " = "
									+ listId + " and deleted='Y';", null);
			if (cursor != null && cursor.getCount() > 0) {
				// Quantity, coupon fields and list_item_tag are not in this SET list and keep
				// their stored values.
				database.execSQL("update GK_SHOPPING_LIST_ITEM set " +
								LIST_ITEM_UNIT_PRICE + " = ?, " +
						LIST_ITEM_CHECKED
						+ " = 'N' , is_updated='Y', when_updated=?, taxable=?, " +
						"tax_rate=?, taxable2 = ?, " +
						"tax_rate_2 = ?  , " +
						"base_unit_price = ?, base_unit = ?, " +
						"note = ?, priority = ? " +
						"where item_id = ? and _id=?;",
                        new Object[]
                        {
                                editItemVO.getListPrice(),
                                Utility.getNewYorkTimeMillis(),
                                editItemVO.getTaxable(), editItemVO.getTaxRate(), editItemVO.getTaxable2(), editItemVO.getTaxRate2(),
                                editItemVO.getPricePerBaseUnit(), editItemVO.getBaseUnit(),
                                editItemVO.getListNote(), editItemVO.getPriority(), editItemVO.getItemId(), listId
                        });

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
						+ listId
						+ ","
						+ itemId
						+ ",'N');");

				database.execSQL("update GK_ITEM_LIST "
						+ "set deleted='N', is_updated='Y', when_updated="
						+ Utility.getNewYorkTimeMillis() + " where " + ID
						+ "=" + itemId + " and " + LIST_ID + " = "
						+ listId + ";");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
						+ itemId
						+ ","
						+ listId
						+ ",'N');");

			} else {
				// The 17 arguments follow the column list one for one. The "N", "Y" pair is
				// checked and deleted, and the later "Y" is is_updated.
				database.execSQL("insert into GK_SHOPPING_LIST_ITEM ("
						+ ID + ", " + ITEM__ID + ", "
						+ LIST_ITEM_QUANTITY + ", "
						+ LIST_ITEM_PRIORITY + ", "
						+ LIST_ITEM_NOTE + ", "
						+ LIST_ITEM_UNIT_PRICE + ", "
						+ LIST_TAXABLE + ", " + LIST_TAXRATE + ", "
						+ LIST_TAXABLE2 + ", " + LIST_TAXRATE2 + " , "
						+ LIST_ITEM_CHECKED + ", " + GEN_DELETED
						+ ", " + WHEN_UPDATED + ", "
						+ IS_UPDATED + ", " +
						LIST_ITEM_QUANTITY_BASE_UNIT_PRICE + ", " +
						LIST_ITEM_QUANTITY_BASE_UNIT + ", " +
						LIST_ITEM_TAG + ") " +
						" VALUES" + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
						new Object[]
						{listId, itemId, 1, editItemVO.getPriority(), editItemVO.getListNote(),
								editItemVO.getListPrice(),
								editItemVO.getTaxable(), editItemVO.getTaxRate(),
								editItemVO.getTaxable2(), editItemVO.getTaxRate2(),
								"N", "Y",
								Utility.getNewYorkTimeMillis(), "Y",
								editItemVO.getPricePerBaseUnit(), editItemVO.getBaseUnit(),
								editItemVO.getListItemTag()
						});

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
						+ listId
						+ ","
						+ itemId
						+ ",'N');");

                if (cursor != null)
					cursor.close();

				cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST "
						+ "  where " + ID + " = " + itemId + " and "
						+ LIST_ID + " = " + listId + ";", null);
				if (cursor != null && cursor.getCount() > 0) {

					database.execSQL("update GK_ITEM_LIST "
							+ "set deleted='N', is_updated='Y', when_updated="
							+ Utility.getNewYorkTimeMillis() + " where "
							+ ID + "=" + itemId + " and " + LIST_ID
							+ " = " + listId + ";");

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ itemId
							+ ","
							+ listId
							+ ",'N');");

				} else {

					database.execSQL("INSERT INTO GK_ITEM_LIST ("
							+ ID
							+ ", "
							+ LIST_ID
							+ ", "
							+ LIST_CATEGORY_ID
							+ ", "
							+ ENABLED
							+ ", "
							+ ITEM_PRICE
							+ ", "
							+ ITEM_UNIT_ID
							+ ", "
							+ ITEM_SIZE
							+ ", "
							+ ITEM_PHOTO_LOCATION
							+ ", "
							+ IS_UPDATED
							+ ", "
							+ GEN_DELETED
							+ ", "
							+ WHO_UPDATED
							+ ", "
							+ WHEN_UPDATED
							+ ")  VALUES (" + itemId + ", " + listId + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);"
					);

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ itemId
							+ ","
							+ listId
							+ ",'N');");
				}
			}

			if (cursor != null)
				cursor.close();
		}
		catch (Exception e)
        {
			Logger.logInfo(
					"ShoppingListDAO",
					"Exception caught addToCartDummy :****************:"
							+ e);
			ErrorReporter
					.logError(LOG_TAG
									+ ":"
									+ "addToCartDummy",
							e.toString(), LOG_TAG);

			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return true;
	}

    /**
     * Like addItemToCart, but sets the given quantity and priority on both a revived and a new
     * entry, and deducts that same quantity from pantry stock.
     */
    public final boolean addItemToCartWithQuantity(long itemId, float quantity, int priority, long listId, boolean shouldDeductQtyFromInventory) {
		Cursor cursor = null;
        boolean result = false;

        try {

			cursor = database
					.rawQuery(
							"SELECT quantity from GK_SHOPPING_LIST_ITEM "
									+ "  where "
									+ ITEM__ID
									+ " = "
									+ itemId
									+ " and "
									+ ID
									+ " = "
									+ listId + " and deleted='Y';", null);
			if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
					cursor.getFloat(cursor
							.getColumnIndex(LIST_ITEM_QUANTITY));
				}

				// Unlike addItemToCart, this revive leaves the coupon flag unchanged. Quantity and
				// priority are written as literals in their Java string form, for example 1.5 and
				// 2.
				database.execSQL("update GK_SHOPPING_LIST_ITEM "
						+ "set deleted = 'N', quantity = " + quantity
						+ ", priority = " + priority + ", "
						+ LIST_ITEM_CHECKED
						+ " = 'N' , is_updated='Y', when_updated="
						+ Utility.getNewYorkTimeMillis() + " where "
						+ ITEM__ID + " = " + itemId + " and " + ID
						+ "=" + listId + ";");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
								+ listId
								+ ","
								+ itemId
								+ ",'N');");

				database.execSQL("update GK_ITEM_LIST "
						+ "set deleted='N', is_updated='Y', when_updated="
						+ Utility.getNewYorkTimeMillis() + " where " + ID
						+ "=" + itemId + " and " + LIST_ID + " = "
						+ listId + ";");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
								+ itemId
								+ ","
								+ listId
								+ ",'N');");

			} else {
				// New entries get the given quantity and priority, an empty note, and start
				// unchecked and live.
				database.execSQL("insert into GK_SHOPPING_LIST_ITEM ("
						+ ID + "," + ITEM__ID + ","
						+ LIST_ITEM_QUANTITY + ","
						+ LIST_ITEM_PRIORITY + "," + LIST_ITEM_NOTE
						+ ", " + LIST_ITEM_CHECKED + ","
						+ GEN_DELETED + ", " + WHEN_UPDATED + ", "
						+ IS_UPDATED + ") VALUES" + "(" + listId + ","
						+ itemId + "," + quantity + "," + priority
						+ ",'','N','N',"
						+ Utility.getNewYorkTimeMillis() + ",'Y');");

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
								+ listId
								+ ","
								+ itemId
								+ ",'N');");

                if (cursor != null)
					cursor.close();

				cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST "
						+ "  where " + ID + " = " + itemId + " and "
						+ LIST_ID + " = " + listId + ";", null);
				if (cursor != null && cursor.getCount() > 0) {

					database.execSQL("update GK_ITEM_LIST "
							+ "set deleted='N', is_updated='Y', when_updated="
							+ Utility.getNewYorkTimeMillis() + " where "
							+ ID + "=" + itemId + " and " + LIST_ID
							+ " = " + listId + ";");

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
									+ itemId
									+ ","
									+ listId
									+ ",'N');");

				} else {

					database.execSQL("INSERT INTO GK_ITEM_LIST ("
							+ ID
							+ ", "
							+ LIST_ID
							+ ", "
							+ LIST_CATEGORY_ID
							+ ", "
							+ ENABLED
							+ ", "
							+ ITEM_PRICE
							+ ", "
							+ ITEM_UNIT_ID
							+ ", "
							+ ITEM_SIZE
							+ ", "
							+ ITEM_PHOTO_LOCATION
							+ ", "
							+ IS_UPDATED
							+ ", "
							+ GEN_DELETED
							+ ", "
							+ WHO_UPDATED
							+ ", "
							+ WHEN_UPDATED
							+ ")  VALUES ("
							+ itemId
							+ ", "
							+ listId
							+ ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);"
					);

					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
									+ itemId
									+ ","
									+ listId
									+ ",'N');");
				}
			}

			if (cursor != null)
				cursor.close();

			if (shouldDeductQtyFromInventory) {
				cursor = database
						.rawQuery(
								"SELECT qty_in_stock, _id from gk_pantry_item where item_id = " + itemId + ";", null);

                if (cursor != null && cursor.getCount() > 0)
                {
                    if (cursor.moveToFirst()) {
                        float qtyInStock = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
                        long pantryItemId = cursor.getLong(cursor.getColumnIndex(ID));

                        // The requested quantity is deducted in both branches. With 2.5 in stock,
                        // 1.5 leaves 1.0, while 4 stores 0.
                        float newQtyInStock = qtyInStock - quantity;
                        if (newQtyInStock >= 0) {

                            database.execSQL(
                                    "update gk_pantry_item set is_updated = 'Y', qty_in_stock = "
                                            + newQtyInStock
                                            + " where item_id = "
                                            + itemId
                                            + ";");

                            database.execSQL(
                                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                            + pantryItemId
                                            + ","
                                            + itemId
                                            + ",'N');");

                        } else {

                            database.execSQL(
                                    "update gk_pantry_item set is_updated = 'Y', qty_in_stock = 0 where item_id = "
                                            + itemId
                                            + ";"
                            );

                            database.execSQL(
                                    "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                            + pantryItemId
                                            + ","
                                            + itemId
                                            + ",'N');");

                        }
                    }
				}
			}

            // Only set once every statement has run. The catch block returns false directly.
            result = true;
		}
		catch (Exception e)
        {
			Logger.logInfo(
					"ShoppingListDAO",
					"Exception caught addToCart(long itemId, float quantity, int priority, long shoppingListId, boolean autoSubtractInventoryStock) :****************:"
							+ e);
			ErrorReporter
					.logError(LOG_TAG
									+ ":"
									+ "addToCart(long itemId, float quantity, int priority, long shoppingListId, boolean autoSubtractInventoryStock)",
							e.toString(), LOG_TAG);

			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
        return result;
	}

}
