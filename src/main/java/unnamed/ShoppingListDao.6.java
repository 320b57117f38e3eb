package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.PantryListVO;
import com.ixnonix.model.ShoppingListSelectionVO;
import java.util.ArrayList;
import java.util.List;

/**
 * Data access for shopping-list items, favourites and list sort order. Each write is followed by a
 * gk_sync_data row with fetched='N' that names the changed object. If database is unset, every
 * call fails inside its try block and the error is reported rather than thrown.
 */
public final class ShoppingListDao {

	public SQLiteDatabase database = null;
	public String logTag = "ShoppingListDAO";

	/**
	 * Three cases. An item already in the cart is either unchecked (if checked) or gets quantity +
	 * 1. A soft-deleted cart row is revived with quantity 1. Otherwise a new row is inserted with
	 * quantity 1 and priority 4, and the item is linked to the list in GK_ITEM_LIST. Returns false
	 * only when an exception was caught.
	 */
	public final boolean addToCartOrIncrQty(ItemVO item, long listId, boolean decrementFromPantry) {
		Cursor cartCursor = null;
		boolean dataChanged = true;

		try {
			if (item.isInCart().equals("Y")) {
				// item exists in cart
				if (item.getListItemChecked().equals("Y")) {
					this.database
							.execSQL("update GK_SHOPPING_LIST_ITEM set deleted = 'N', checked = 'N' " +
									", is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() +
									" where item_id = " + item.getId() + " and _id=" + listId + ";");
					// Re-adding a checked item only unchecks it. Clearing dataChanged keeps the
					// pantry stock below from being decremented for it.
					dataChanged = false;
				} else {
					this.database.execSQL("update GK_SHOPPING_LIST_ITEM set deleted = 'N', " +
							"quantity = quantity + 1, checked = 'N' , is_updated='Y'" +
							", when_updated=" + Utility.getNewYorkTimeMillis()
							+ " where item_id = " + item.getId() + " and _id=" + listId + ";");
				}

				this.database
						.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
								"values('listitem'," + listId + "," + item.getId() + ",'N');");
			} else {
				// Only a row with deleted='Y' counts here. With no such row, a new cart row is
				// inserted.
				cartCursor = this.database.rawQuery("SELECT " +
						"quantity from GK_SHOPPING_LIST_ITEM " +
						"  where item_id = " + item.getId()
						+ " and _id = " + listId + " and deleted='Y';", null);
				if (cartCursor != null && cartCursor.getCount() > 0) {
					// item is in cart but deleted
					this.database.execSQL("update GK_SHOPPING_LIST_ITEM set deleted = 'N', " +
							"quantity = 1, checked = 'N' , is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis()
							+ " where item_id = " + item.getId() + " and _id=" + listId + ";");

					this.database
							.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
									"values('listitem'," + listId + ","
									+ item.getId() + ",'N');");

					this.database
							.execSQL("update GK_ITEM_LIST set deleted='N', "
									+ "is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis()
									+ " where _id=" + item.getId()
									+ " and list_id = " + listId + ";");

					this.database
							.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
									"values('itemlist'," + item.getId()
									+ "," + listId + ",'N');");
				} else {
					// item is not in cart

					// Add item to cart
					this.database
							.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id,item_id,quantity,priority,note,"
									+ "checked,deleted, when_updated, is_updated) VALUES("
									+ listId + "," + item.getId() + ","
									+ 1 + ","
									+ "4" + ","
									+ "'" + "" + "',"
									+ "'N','N'," + Utility.getNewYorkTimeMillis() + "," + "'Y'"
									+ ");");

					this.database
							.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
									+ "values('listitem'," + listId + ","
									+ item.getId() + ",'N');");

					// The cursor variable is reused for the next query, so the first cursor is
					// closed now. The finally block only closes whichever cursor is held last.
					if (cartCursor != null) {
						cartCursor.close();
					}

					cartCursor = this.database.rawQuery("SELECT " +
							"1 from GK_ITEM_LIST " +
							"  where _id = " + item.getId()
							+ " and list_id = " + listId + ";", null);
					// A GK_ITEM_LIST link can exist without a cart row. It is revived instead of
					// inserting a second link for the same item and list.
					if (cartCursor != null && cartCursor.getCount() > 0) {
						// item is already linked to this list
						this.database
								.execSQL("update GK_ITEM_LIST set deleted='N', "
										+ "is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis()
										+ " where _id=" + item.getId()
										+ " and list_id = " + listId + ";");

						this.database
								.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
										"values('itemlist'," + item.getId()
										+ "," + listId + ",'N');");
					} else {
						this.database
								.execSQL("INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, "
										+ "enabled, item_price, item_unit_id, item_size, item_photo_location, "
										+ "is_updated, deleted, who_updated, when_updated) " +
										" VALUES (" + item.getId() + ", " + listId
										+ ", NULL, 'Y', NULL, NULL, NULL, NULL, "
										+ "'Y', 'N', NULL, NULL);");
						this.database
								.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
										"values('itemlist'," + item.getId()
										+ "," + listId + ",'N');");
					}
				}
			}

			if (dataChanged && decrementFromPantry) {
				// Closed before reuse, as the variable is reassigned for the pantry query.
				if (cartCursor != null) {
					cartCursor.close();
				}
				cartCursor = this.database.rawQuery("SELECT " +
						"qty_in_stock, _id from gk_pantry_item where item_id = " + item.getId() + ";", null);

				if (cartCursor != null && cartCursor.getCount() > 0) {
					if (cartCursor.moveToFirst()) {
						float qtyInStock = cartCursor
								.getFloat(cartCursor.getColumnIndex("qty_in_stock"));
						long _id = cartCursor.getLong(cartCursor.getColumnIndex("_id"));
						// Stock never drops below zero. For example, 3.0 in stock becomes 2.0,
						// while 0.5 becomes 0 rather than -0.5. Both branches record the same
						// pantryitem sync row.
						if ((qtyInStock - 1) >= 0) {
							this.database
									.execSQL("update gk_pantry_item set "
											+ "is_updated = 'Y', qty_in_stock = "
											+ (qtyInStock - 1)
											+ " where item_id = "
											+ item.getId() + ";");
							this.database
									.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
											+ " values('pantryitem'," + _id + ","
											+ item.getId() + ",'N');");
						} else {
							this.database.execSQL("update gk_pantry_item set "
									+ "is_updated = 'Y', qty_in_stock = 0 where item_id = "
									+ item.getId() + ";");
							this.database
									.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
											+ " values('pantryitem'," + _id + ","
											+ item.getId() + ",'N');");
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
			// Errors are reported, not rethrown, and the caller sees false. Statements already
			// executed stay applied.
			ErrorReporter.reportError(("ShoppingListDAO:") + "addToCartOrIncrQty", e.toString(), "ShoppingListDAO");
			return false;
		} finally {
			if (cartCursor != null) {
				cartCursor.close();
			}
		}
	}

	/**
	 * Applies a per-list add or remove decision for one item. A quantity of 0 is stored as 1.
	 */
	public final void addItemToMultipleLists(long itemId, float qty, List<PantryListVO> listsProposed) {
		try {
			if (qty == 0) {
				qty = 1f;
			}

			for (PantryListVO pantryListVO : listsProposed) {
				// Skips lists already in the wanted state: the item is wanted and already present,
				// or unwanted and absent.
				if ((pantryListVO.isAddItemToList() && pantryListVO.getItemExistsInList().equals("Y"))
						|| (!pantryListVO.isAddItemToList() && pantryListVO.getItemExistsInList().equals("N"))) {
					continue;
				}

				// No live row and no history for this list, so a fresh cart row is inserted at
				// priority 4.
				if (pantryListVO.isAddItemToList() && pantryListVO.getItemExistsInListHistory().equals("N") && pantryListVO.getItemExistsInList().equals("N")) {
					this.database
							.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id,item_id,quantity,note,"
									+ "checked,deleted, when_updated, is_updated, priority) VALUES("
									+ pantryListVO.getListId() + ","
									+ itemId + "," + qty + ","
									+ "'" + "" + "',"
									+ "'N','N'," + Utility.getNewYorkTimeMillis() + "," + "'Y'"
									+ ", 4);");

					this.database
							.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
									+ " values('listitem'," + pantryListVO.getListId()
									+ "," + itemId + ",'N');");

					// The GK_ITEM_LIST link is only touched when the item does not already target
					// this list. A link known from history is revived, so no second link is
					// inserted.
					if (!pantryListVO.getItemTargetsThisList().equals("Y")) {
						if (pantryListVO.getItemExistsInTargetListHistory().equals("N")) {
							this.database
									.execSQL("INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, "
											+ "enabled, item_price, item_unit_id, item_size, item_photo_location, "
											+ "is_updated, deleted, who_updated, when_updated) " +
											" VALUES (" + itemId + ", " + pantryListVO.getListId()
											+ ", NULL, 'Y', NULL, NULL, NULL, NULL, "
											+ "'Y', 'N', NULL, NULL);");
						} else {
							this.database
									.execSQL("update gk_item_list set deleted='N' where _id = "
											+ itemId + " and list_id = "
											+ pantryListVO.getListId() + ";");
						}
						this.database
								.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
										+ " values('itemlist'," + itemId + ","
										+ pantryListVO.getListId() + ",'N');");
					}

				} else if (pantryListVO.isAddItemToList() && pantryListVO.getItemExistsInListHistory().equals("Y")) {
					// A row from history is revived. Its quantity is overwritten with qty, not
					// added to.
					this.database
							.execSQL("update gk_shopping_list_item set "
									+ "is_updated = 'Y', deleted = 'N', checked='N', "
									+ "quantity = " + qty
									+ " where item_id = "
									+ itemId + " and _id = " + pantryListVO.getListId() + ";");
					this.database
							.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
									+ " values('listitem'," + pantryListVO.getListId()
									+ "," + itemId + ",'N');");

				} else if (!pantryListVO.isAddItemToList() && pantryListVO.getItemExistsInList().equals("Y")
						&& pantryListVO.getItemExistsInListHistory().equals("N")) {
					// Removal is a soft delete. The row stays so it can be revived later.
					this.database
							.execSQL("update gk_shopping_list_item set "
									+ "is_updated = 'Y', deleted = 'Y', checked='N' "
									+ "where item_id = "
									+ itemId + " and _id = " + pantryListVO.getListId() + ";");
					this.database
							.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched)"
									+ " values('listitem'," + pantryListVO.getListId()
									+ "," + itemId + ",'N');");
				}
			}
		} catch (Exception e) {
			Logger.logInfo("Exception caught",
					("addItemToMultipleLists:") + e);
			ErrorReporter.reportError(("ShoppingListDAO:") + "addItemToMultipleLists",
					e.toString(), "ShoppingListDAO");
		}
	}

	/**
	 * Marks the item checked only when it is currently "N". An already checked item is left as it
	 * is, and no sync row is written.
	 */
	public final String checkOffItem(ItemVO item, long listId) {
		String checkStatus = "N";
		try {
			if (item.getListItemChecked().equals("N")) {
				this.database
						.execSQL("update GK_SHOPPING_LIST_ITEM set deleted = 'N', checked = 'Y' " +
								", is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() +
								" where item_id = " + item.getId() + " and _id=" + listId + ";");
				this.database
						.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
								"values('listitem'," + listId + ","
								+ item.getId() + ",'N');");
			}
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "checkOffItem",
					e.toString(), "ShoppingListDAO");
		}

		return checkStatus.equalsIgnoreCase("N") ? "Y" : "N";
	}

	/**
	 * Revives a soft-deleted favourite and overwrites its quantity and priority. Otherwise a new
	 * favourite row is inserted. Returns false only on a caught exception.
	 */
	public final boolean addToFav(long itemId, float qty, int priority, long listId) {
		Cursor cursor = null;
		try {
			cursor = this.database.rawQuery("SELECT " +
					"quantity from GK_LIST_FAV   " +
					"where item_id = " + itemId
					+ " and _id = " + listId + " and deleted='Y';", null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					cursor.getFloat(cursor.getColumnIndex("quantity"));
				}
				this.database.execSQL("update GK_LIST_FAV set deleted = 'N', " +
								"quantity = " + qty
								+ ", " +
								"priority = " + priority + ", " +
								"is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() +
								" where item_id = " + itemId +
								" and _id=" + listId + ";"
				);
				this.database
						.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
								"values('listfav'," + listId + "," + itemId + ",'N');");
			} else {
				this.database
						.execSQL("insert into GK_LIST_FAV (_id,item_id,quantity,priority,note,"
								+ "deleted, when_updated, is_updated) VALUES("
								+ listId + "," + itemId + ","
								+ qty + ","
								+ priority + ","
								+ "'" + "" + "',"
								+ "'N'," + Utility.getNewYorkTimeMillis() + "," + "'Y'"
								+ ");");

				this.database
						.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
								+ "values('listfav'," + listId + ","
								+ itemId + ",'N');");
			}

			return true;
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "addToFav", e.toString(),
					"ShoppingListDAO");
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Soft delete. The row is kept for sync and for revival by addToCartOrIncrQty.
	 */
	public final void removeFromCart(long itemId, long listId) {
		try {
			this.database
					.execSQL("update GK_SHOPPING_LIST_ITEM set deleted='Y', "
							+ "is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis()
							+ " where item_id=" + itemId
							+ " and _id = " + listId + ";");
			this.database
					.execSQL("insert into gk_sync_data(object_type, "
							+ "object_id, object_id_2, fetched) values('listitem'," + listId
							+ "," + itemId + ",'N');");

		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "removeFromCart",
					e.toString(), "ShoppingListDAO");
			Logger.logInfo(this.logTag,
							"Exception caught removing item from cart *************** :"
					+ e);
		}
	}

	/**
	 * Flips the checked flag of a live cart row and returns the new state. A stored "N" returns
	 * "Y". If no live row exists, the status stays "N": the update matches nothing, but a sync row
	 * is still written.
	 */
	public final String toggleChecked(long itemId, long listId) {
		String checkStatus = "N";
		Cursor c = null;
		try {
			c = this.database.rawQuery(
					"Select checked from GK_SHOPPING_LIST_ITEM where " +
							"item_id = " + itemId
							+ " and _id = " + listId + " and deleted='N';", null);
			if (c != null && c.moveToFirst()) {
				checkStatus = c.getString(c.getColumnIndex("checked"));
			}

			if (checkStatus.equalsIgnoreCase("N")) {
				this.database.execSQL("update GK_SHOPPING_LIST_ITEM set checked = 'Y', is_updated='Y'," +
						" when_updated=" + Utility.getNewYorkTimeMillis()
						+ " where item_id = " + itemId + " and _id = " + listId + " and deleted = 'N';");

				this.database
						.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
								"values('listitem'," + listId + ","
								+ itemId + ",'N');");
			} else {
				this.database.execSQL("update GK_SHOPPING_LIST_ITEM set checked = 'N', is_updated='Y', " +
						"when_updated=" + Utility.getNewYorkTimeMillis()
						+ " where item_id = " + itemId + " and _id = " + listId + " and deleted = 'N';");
				this.database
						.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
								"values('listitem'," + listId + ","
								+ itemId + ",'N');");
			}
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "toggleChecked",
					e.toString(), "ShoppingListDAO");
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return checkStatus.equalsIgnoreCase("N") ? "Y" : "N";
	}

	public final void checkAll(long listId) {
		try {
			// Unlike the per-item updates, is_updated and when_updated are left unchanged here.
			this.database.execSQL("update gk_shopping_list_item set checked = 'Y' where _id = " + listId + " and deleted = 'N';");
			// One sync row is added for every live item on the list. It is selected with the same
			// filter as the update, so both cover the same rows.
			this.database
					.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
							+ "select 'listitem', _id, item_id,'N' from gk_shopping_list_item where _id = " + listId + " and deleted = 'N';");
		} catch (Exception e) {
			Logger.logInfo("Exception caught", ("checkAll:") + e);
			ErrorReporter.reportError(("ShoppingListDAO:") + "checkAll", e.toString(), "ShoppingListDAO");
		}
	}

	public final void unCheckAll(long listId) {
		try {
			// Mirror of checkAll, with the same filter and one sync row per live item.
			this.database.execSQL("update gk_shopping_list_item set checked = 'N' where _id = " + listId + " and deleted = 'N';");
			this.database
					.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
							+ "select 'listitem', _id, item_id,'N' from gk_shopping_list_item where _id = " + listId + " and deleted = 'N';");
		} catch (Exception e) {
			Logger.logInfo("Exception caught", ("unCheckAll:") + e);
			ErrorReporter.reportError(("ShoppingListDAO:") + "unCheckAll", e.toString(), "ShoppingListDAO");
		}
	}

	public final void saveListSortType(long listId, String sortType) {
		try {
			// The sort type is a free string, so it is passed as a bound argument.
			this.database.execSQL("update gk_shopping_list set sort_type = ? where _id = ? and deleted = 'N';", new Object[]{sortType, listId});

			// List-level sync rows carry no object_id_2.
			this.database
					.execSQL("insert into gk_sync_data(object_type, object_id, fetched) "
							+ "values('list'," + listId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo("Exception caught", ("saveSortType:") + e);
			ErrorReporter.reportError(("ShoppingListDAO:") + "saveListSortType", e.toString(), "ShoppingListDAO");
		}
	}

	public final String getListSortType(long listId) {
		// "Category" is returned both when sort_type is null and when no live list row exists. If
		// several rows match, the last one wins.
		String sortType = "Category";
		Cursor cursor = null;
		try {
			cursor = this.database.rawQuery("select ifnull(sort_type,'Category') as sort_type from gk_shopping_list" +
					" where _id = " + listId + " and deleted = 'N';", null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						sortType = cursor.getString(cursor
								.getColumnIndex("sort_type"));
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "getListSortType",
					e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return sortType;
	}

	public final List<ShoppingListSelectionVO> getItemStatusMultipleLists(long itemId) {
		Cursor c = null;
		List<ShoppingListSelectionVO> choicelists = new ArrayList<ShoppingListSelectionVO>();
		try {
			c = this.database
					.rawQuery("Select gsl._id, gsl.name, gsli.checked from GK_SHOPPING_LIST_ITEM gsli, " +
							"gk_shopping_list gsl where gsli.item_id = " + itemId
							+ " and gsli.deleted='N' and gsli._id = gsl._id;", null);
			// Rows are read only when the item is live on more than one list. With one list or
			// none, the result is empty.
			if (c != null && c.getCount() > 1) {
				if (c.moveToFirst()) {
					do {
						ShoppingListSelectionVO lvo = new ShoppingListSelectionVO();
						lvo.setId(c.getLong(c.getColumnIndex("_id")));
						lvo.setName(c.getString(c.getColumnIndex("name")));
						String checked = c.getString(c.getColumnIndex("checked"));
						// A null checked value is treated as unchecked.
						if (checked != null) {
							if (checked.equalsIgnoreCase("Y")) {
								lvo.setItemCheckedInList(true);
							} else {
								lvo.setItemCheckedInList(false);
							}
						} else {
							lvo.setItemCheckedInList(false);
						}
						choicelists.add(lvo);
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:")
					+ "getItemStatusMultipleLists", e.toString(), "ShoppingListDAO");
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return choicelists;
	}

	/**
	 * Returns every live list except listId. On error, returns whatever was collected before the
	 * failure.
	 */
	public final List<ShoppingListSelectionVO> getOtherLists(long listId) {
		Cursor c = null;
		List<ShoppingListSelectionVO> choicelists = new ArrayList<ShoppingListSelectionVO>();
		try {
			c = this.database.rawQuery("Select _id, name from GK_SHOPPING_LIST where _id <> "
					+ listId + " and deleted = 'N';", null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						ShoppingListSelectionVO lvo = new ShoppingListSelectionVO();
						lvo.setId(c.getLong(c.getColumnIndex("_id")));
						lvo.setName(c.getString(c.getColumnIndex("name")));
						choicelists.add(lvo);

					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "getOtherLists",
					e.toString(), "ShoppingListDAO");
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return choicelists;
	}

	public final boolean anyCheckedInCart(long listId) {
		Cursor c = null;
		try {
			c = this.database
					.rawQuery("SELECT " +
							"1 from GK_SHOPPING_LIST_ITEM " +
							"where _id = " + listId
							+ " and deleted = 'N' and checked='Y';", null);
			if (c != null && c.getCount() > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:") + "anyCheckedInCart",
					e.toString(), "ShoppingListDAO");
			// An error returns true, the same as finding a checked item.
			return true;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	public final boolean anyHistoryItemsPresent(long listId) {
		Cursor c = null;
		try {
			c = this.database.rawQuery("SELECT " +
					"1 from GK_LIST_HISTORY " +
					"where _id = " + listId + " and deleted = 'N';", null);
			if (c != null && c.getCount() > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			ErrorReporter.reportError(("ShoppingListDAO:")
					+ "anyHistoryItemsPresent", e.toString(), "ShoppingListDAO");
			// An error returns true, the same as finding history rows.
			return true;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
