package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixnonix.MyAutoCompleteTextView;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.PantryVO;
import java.util.StringTokenizer;

public final class ItemDao {
	private String logTag = "ItemDAO";
	/**
	 * This must be assigned an open database before any method is called.
	 */
	public SQLiteDatabase database = null;

	// -- get items with matching criteria
	public final Cursor searchItemsForList(final String itemLike, long listId,
			final String type, String sortBy) {
		Cursor cursor = null;
		String searchTxt = itemLike;
		StringBuilder sbQuery = new StringBuilder();
		// Nothing is queried and null is returned unless the text has non-blank content or
		// show-all mode is on. sortBy and type must be non-null, because they are compared with
		// equals.
		if ((itemLike != null && itemLike.trim().length() != 0)
				|| MyAutoCompleteTextView.SHOWALLITEMS) {
			sbQuery.setLength(0);
			String orderBy = " order by order_manual asc, position, name asc;";
			if (sortBy.equals("Name")) {
				orderBy = " order by order_manual asc, name, position asc;";
			}
			// The typed text itself is offered as the first suggestion. This echo row has
			// order_manual 0 and real items have 1, so "order_manual asc" puts it ahead of them.
			// Its columns must match the item SELECT one for one, or the UNION fails.
			String sqlAppCols = "SELECT "
					+ Utility.escapeSql(searchTxt)
					+ " as name , "
					+ "'' as search_value, 'name' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, '' as categoryname, 0 as list_id, '' as fav, 0 as position, 0 as order_manual, 0 as item_length from gk_app union ";
			try {
				if (searchTxt != null && !MyAutoCompleteTextView.SHOWALLITEMS) {
					searchTxt = searchTxt.trim();
					// Each space-separated word must match the item name or its tag name, and the
					// words are ANDed. Example: "green tea" gives ((gi.name like '%green%' or
					// git.name like '%green%') AND (gi.name like '%tea%' or git.name like
					// '%tea%')).
					StringTokenizer st = new StringTokenizer(searchTxt, " ");
					sbQuery.append("(");
					boolean firstWord = true;
					while (st.hasMoreElements()) {
						if (!firstWord) {
							sbQuery.append(" AND ");
						}
						String search = st.nextToken();
						sbQuery.append(" (");
						sbQuery.append("gi.name like ");
						sbQuery.append(Utility.escapeSql("%"
								+ search + "%"));
						sbQuery.append(" or ");
						sbQuery.append("git.name like ");
						sbQuery.append(Utility.escapeSql("%"
								+ search + "%"));
						sbQuery.append(") ");
						firstWord = false;
					}
					sbQuery.append(") ");

					if (sortBy.equals("Name")) {
						// item_length ranks shorter names first within the same group, so "Tea"
						// comes before "Green tea" for the search "tea".
						orderBy = " order by order_manual asc, item_length asc, name, position asc;";
					} else {
						orderBy = " order by order_manual asc, position, item_length asc, name asc;";
					}
				} else if (searchTxt != null && MyAutoCompleteTextView.SHOWALLITEMS) {
					sbQuery.setLength(0);
					sqlAppCols = "";
					searchTxt = "";
					if (sortBy.equals("Name")) {
						orderBy = " order by order_manual asc, name, position asc;";
					} else {
						orderBy = " order by order_manual asc, position, name asc;";
					}
					sbQuery.append(" 1=1 ");
				} else {
					sbQuery.append("(");
				}
				if (type.equals("name")) {
					StringBuilder query = new StringBuilder();
					query.setLength(0);
					// The UNION is wrapped in an outer select so the ORDER BY applies to the echo
					// row and the item rows together. Items already on list listId (gk_list_fav,
					// deleted = 'N') are left out, as are items in categories whose aisle is
					// hidden for that list.
					query.append("select * from (")
							.append(sqlAppCols)
							.append(" SELECT gi.name, '' as search_value, 'name' as search_type, (gi._id||'-'||gi.category_id) as _id, gi.price, gi.generic, gi.size as item_size, gu.short_name as item_unit , "
									+ "gc.name as categoryname, gsli._id as list_id, gi.fav, gao.position, 1 as order_manual, length(gi.name) as item_length  from GK_ITEM gi, "
									+ "gk_category gc, gk_aisle_order gao  left outer join gk_unit gu on gu._id = gi.unit_id  left outer join gk_item_tag git on git._id = gi.item_tag_id  left outer join gk_list_fav gsli on gsli._id = "
									+ listId
									+ " and gsli.item_id = gi._id and gsli.deleted='N' and gsli.item_id NOT IN (select gsli2.item_id from gk_list_fav gsli2 where gsli2._id = "
									+ listId
									+ " and gsli2.deleted = 'N') where ")
							.append(sbQuery)
							.append(" and gao._id = ")
							.append(listId)
							.append(" and gao.category_id = gc._id and gao.show_aisle = 'Y' and gi.category_id = gc._id ")
							.append(" and  gi.deleted<>'Y' and gi._id NOT IN (select gsli2.item_id from gk_list_fav gsli2 where gsli2._id = "
									+ listId + " and gsli2.deleted = 'N') )")
							.append(orderBy);
					cursor = database.rawQuery(query.toString(), null);
				} else if (type.equals("qty")) {
					// Non-name types read fixed lookup tables with the text bound as a parameter.
					// They return the same column names as the name query, so the caller can read
					// every type alike.
					cursor = database
							.rawQuery("SELECT search_display_name as name, "
									+ "search_value as search_value, 'qty' as search_type,  "
									+ "'0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, "
									+ "0 as item_length, "
									+ "'' as categoryname, 0 as list_id, '' as fav "
									+ "from gk_search_criteria where search_tag like ? order by search_value;",
									new String[] { "%" + searchTxt + "%" });
				} else if (type.equals("prio")) {
					cursor = database
							.rawQuery("SELECT search_display_name as name, "
									+ "search_value as search_value, 'prio' as search_type, "
									+ "'0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, "
									+ "0 as item_length, "
									+ "'' as categoryname, 0 as list_id, '' as fav "
									+ "from gk_search_criteria where search_tag like ? order by search_value;",
									new String[] { "%" + searchTxt + "%" });
				} else if (type.equals("size")) {
					cursor = database
							.rawQuery("SELECT search_display_name as name, "
									+ "search_value as search_value, 'size' as search_type, "
									+ "'0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, "
									+ "0 as item_length, "
									+ "'' as categoryname, 0 as list_id, '' as fav "
									+ "from gk_search_criteria where search_tag like ? order by search_value;",
									new String[] { "%" + searchTxt + "%" });
				} else if (type.equals("category")) {
					// The name is prefixed with '^' before matching. Typing "^Dai" therefore
					// matches only categories whose name starts with "Dai", while plain text
					// matches anywhere in the name.
					cursor = database
							.rawQuery("SELECT name as name, "
									+ "_id as search_value, 'category' as search_type , "
									+ "'0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, "
									+ "0 as item_length, "
									+ "'' as categoryname, 0 as list_id, '' as fav "
									+ "from gk_category where  "
									+ "'^'||name like ? order by name;",
									new String[] { "%" + searchTxt + "%" });
				} else if (type.equals("unit")) {
					// Here '@' anchors the match to the start of the unit name, as '^' does for
					// categories.
					cursor = database
							.rawQuery("SELECT name as name, "
									+ "_id as search_value, 'unit' as search_type , "
									+ "'0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, "
									+ "0 as item_length, "
									+ "'' as categoryname, 0 as list_id, '' as fav "
									+ "from gk_unit where '@'||name like ? order by name;",
									new String[] { "%" + searchTxt + "%" });
				}
			} catch (Exception e) {
				Log.e("ItemDAO", "Exception caught while fetching search results " + e);
			}
		}
		return cursor;
	}

	/**
	 * Suggests items that have no pantry row with deleted = 'N'. The word matching works as in
	 * searchItemsForList, but only on item names.
	 */
	public final Cursor searchItemsNotInPantry(String itemLike, String type, String sortBy) {
		Cursor cursor = null;
		String searchTxt = itemLike;
		StringBuilder sbQuery = new StringBuilder();
		if ((itemLike != null && itemLike.trim().length() != 0)
				|| MyAutoCompleteTextView.SHOWALLITEMS) {
			try {
				sbQuery.setLength(0);
				// The opening parenthesis is closed after the word loop. Show-all mode clears it
				// and replaces it with "1=1".
				sbQuery.append("(");
				String sqlAppCols = "SELECT "
						+ Utility.escapeSql(searchTxt)
						+ " as name , "
						+ "'' as search_value, 'name' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, "
						+ "'' as categoryname, 0 as list_id, '' as fav from gk_app union ";
				// This echo row has no order_manual column, so unlike the list search it is sorted
				// by name and category with the other rows.
				String orderBy = " order by categoryname, gi.name asc;";
				if (sortBy.equals("Name")) {
					orderBy = " order by gi.name, categoryname asc;";
				}
				if (searchTxt != null && !MyAutoCompleteTextView.SHOWALLITEMS) {
					searchTxt = searchTxt.trim();
					StringTokenizer st = new StringTokenizer(searchTxt, " ");
					boolean firstWord = true;
					while (st.hasMoreElements()) {
						if (!firstWord) {
							sbQuery.append(" AND ");
						}
						String search = st.nextToken();
						sbQuery.append(" gi.name like ");
						sbQuery.append(Utility.escapeSql("%"
								+ search + "%"));
						sbQuery.append(" ");
						firstWord = false;
					}
					sbQuery.append(") ");

					if (sortBy.equals("Name")) {
						orderBy = " order by item_length asc, gi.name, categoryname asc;";
					} else {
						orderBy = " order by categoryname, item_length asc, gi.name asc;";
					}
				} else if (searchTxt != null && MyAutoCompleteTextView.SHOWALLITEMS) {
					sbQuery.setLength(0);
					sqlAppCols = "";
					searchTxt = "";
					if (sortBy.equals("Name")) {
						orderBy = " order by gi.name, categoryname asc;";
					} else {
						orderBy = " order by categoryname, gi.name asc;";
					}
					sbQuery.append(" 1=1 ");
				}
				if (type.equals("name")) {
					StringBuilder query = new StringBuilder();
					query.setLength(0);
					query.append(sqlAppCols)
							.append(" SELECT gi.name, '' as search_value, 'name' as search_type, (gi._id||'-'||gi.category_id) as _id, "
									+ "gi.price, gi.generic, gi.size as item_size, gu.short_name as item_unit, length(gi.name) as item_length , gc.name as categoryname, -1 as list_id, gi.fav "
									+ "from GK_ITEM gi, "
									+ "gk_category gc left outer join gk_unit gu on gu._id = gi.unit_id where ")
							.append(sbQuery)
							.append(" and gi.category_id = gc._id and  gi.deleted<>'Y' and gi._id NOT IN (select gpi.item_id from gk_pantry_item gpi "
									+ "where gpi.deleted = 'N') ").append(orderBy);
					cursor = database.rawQuery(query.toString(), null);
				} else if (type.equals("stockQty")) {
					cursor = database
							.rawQuery(
									"SELECT search_display_name as name, search_value as search_value, 'stockQty' as search_type,  "
											+ "'0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, "
											+ "'' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav "
											+ "from gk_search_criteria where search_tag like ? order by search_value;",
									new String[] { "%" + searchTxt + "%" });
				} else if (type.equals("list")) {
					// Here '!' anchors the match to the start of the list name. Lists with deleted
					// = 'Y' are never offered.
					cursor = database.rawQuery("SELECT name as name, _id as search_value, 'list' as search_type, "
							+ "'0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, "
							+ "'' as categoryname, 0 as list_id, '' as fav " + "from gk_shopping_list "
							+ "where '!'||name like ? and deleted = 'N' order by name;",
							new String[] { "%" + searchTxt + "%" });
				} else if (type.equals("size")) {
					cursor = database
							.rawQuery("SELECT search_display_name as name, search_value as search_value, 'size' as search_type, "
									+ "'0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, "
									+ "0 as item_length, "
									+ "'' as categoryname, 0 as list_id, '' as fav "
									+ "from gk_search_criteria where search_tag like ? order by search_value;",
									new String[] { "%" + searchTxt + "%" });
				} else if (type.equals("category")) {
					cursor = database.rawQuery("SELECT name as name, _id as search_value, 'category' as search_type , "
							+ "'0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav "
							+ "from gk_category where  " + "'^'||name like ? order by name;",
							new String[] { "%" + searchTxt + "%" });
				} else if (type.equals("unit")) {
					cursor = database.rawQuery("SELECT name as name, _id as search_value, 'unit' as search_type , "
							+ "'0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav "
							+ "from gk_unit where '@'||name like ? order by name;",
							new String[] { "%" + searchTxt + "%" });
				}
			} catch (Exception e) {
				Log.e("ItemDAO", "Exception caught while fetching search results " + e);
			}
		}
		return cursor;
	}

	/**
	 * Creates or refreshes the pantry row for an item and, when a list id is given, also puts the
	 * item on that list. An item id of -1 means the item is new and is created first.
	 */
	public final boolean savePantryItem(PantryVO pantryObj, boolean forceAdd) {
		boolean returnVal = false;
		Cursor cursor = null;
		long itemId = pantryObj.getItemId();
		if (itemId == -1) {
			EditItemVO adItemVO = new EditItemVO();
			adItemVO.setItemName(pantryObj.getItemName());
			itemId = addItem(adItemVO);

			// An id of 0 from addItem is treated as failure. This is the only case where false is
			// returned. Any later exception is logged and true is still returned.
			if (itemId != 0) {
				// The new id is written back because the list queries below read
				// pantryObj.getItemId(), not the local itemId.
				pantryObj.setItemId(itemId);
			} else {
				return returnVal;
			}
		}
		try {
			if (pantryItemExists(itemId, pantryObj.getPantryId())) {
				// An existing pantry row keeps only the new quantity. Expiry, auto-add, alert and
				// repetition settings are reset to their defaults, and a deleted row is undeleted.
				database.execSQL("update gk_pantry_item set is_updated = 'Y', deleted = 'N', qty_in_stock = "
						+ pantryObj.getQuantityInPantry()
						+ ", expiry_set = 'N', auto_add = 'N', auto_add_qty = 1, alert_set = 'N', repetition_set = 'N', repetition_value = 0 where item_id = "
						+ itemId
						+ " and _id = " + pantryObj.getPantryId() + ";");
				// Every change also queues a gk_sync_data row with fetched = 'N'. Object ids are
				// pantry id then item id for 'pantryitem', and item id then list id for
				// 'itemlist'.
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
						+ pantryObj.getPantryId()
						+ "," + itemId + ",'N');");

			} else {
				database.execSQL("delete from gk_pantry_item where _id = "
						+ pantryObj.getPantryId() + " and item_id = " + itemId + ";");
				// The bound array must follow the column order. It holds 18 values, then 'N' is a
				// literal for deleted, then item_id and _id, which makes 20 placeholders.
				database.execSQL(
						"INSERT INTO GK_PANTRY_ITEM(is_updated,qty_in_stock,min_qty_in_stock, auto_add, auto_add_qty, expiry_set, expiry_year, "
								+ "expiry_month, expiry_day, expiry_hour, expiry_minute, repetition_set, repetition_type, repetition_value , alert_set, alert_days, alert_hours, alert_minutes, note, deleted, item_id, _id) "
								+ "values('Y',?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'N',?,?);",
						new Object[] { pantryObj.getQuantityInPantry(), pantryObj.getMinQtyInStock(),
								pantryObj.getAutoAdd(), pantryObj.getAutoAddQty(), pantryObj.getExpirySet(),
								pantryObj.getExpiryYear(), pantryObj.getExpiryMonth(), pantryObj.getExpiryDay(),
								pantryObj.getExpiryHour(), pantryObj.getExpiryMinute(), pantryObj.getRepetitionSet(),
								pantryObj.getRepetitionType(), pantryObj.getRepetitionValue(), pantryObj.getAlertSet(),
								pantryObj.getAlertDays(), pantryObj.getAlertHours(), pantryObj.getAlertMinutes(),
								pantryObj.getNote(), pantryObj.getItemId(), pantryObj.getPantryId() });

				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
						+ pantryObj.getPantryId() + "," + itemId + ",'N');");
			}

			// An existing item-list row is undeleted and re-flagged as updated, so a matching row
			// is never inserted twice.
			if (pantryObj.getListId() > 0) {
				long listId = pantryObj.getListId();
				cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST where _id = " + pantryObj.getItemId() + " and list_id = " + listId
						+ ";", null);
				if (cursor != null && cursor.getCount() > 0) {
					database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', "
							+ "when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + pantryObj.getItemId() + " and list_id = "
							+ listId + ";");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ pantryObj.getItemId() + "," + listId + ",'N');");
				} else {
					database.execSQL(
							"INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated) "
							+ " VALUES (" + pantryObj.getItemId() + ", " + listId + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ pantryObj.getItemId() + "," + listId + ",'N');");

				}
			}
		} catch (Exception e) {
			Logger.logInfo("ItemDAO", "Exception caught adding new Pantry Item : " + e);
		} finally {
			// The probe cursor is closed on both the success and the failure path.
			if (cursor != null) {
				cursor.close();
			}
		}
		return true;
	}

	/**
	 * Unlike savePantryItem, this always deletes and re-inserts the full pantry row from
	 * pantryObj. Existing settings are never kept.
	 */
	private boolean insertPantryItem(PantryVO pantryObj) {
		boolean returnVal = false;
		Cursor cursor = null;
		long itemId = pantryObj.getItemId();
		if (itemId == -1) {
			EditItemVO adItemVO = new EditItemVO();
			adItemVO.setItemName(pantryObj.getItemName());
			itemId = addItem(adItemVO);

			if (itemId != 0) {
				pantryObj.setItemId(itemId);
			} else {
				return returnVal;
			}
		}
		try {
			database.execSQL("delete from gk_pantry_item where _id = "
					+ pantryObj.getPantryId() + " and item_id = " + itemId + ";");
			// bound values: qty_in_stock, min_qty_in_stock, auto_add, auto_add_qty, expiry_set, expiry_year, expiry_month, expiry_day,
			// expiry_hour, expiry_minute, repetition_set, repetition_type, repetition_value, alert_set, alert_days, alert_hours,
			// alert_minutes, note, item_id, _id
			database.execSQL(
					"INSERT INTO GK_PANTRY_ITEM(is_updated,qty_in_stock,min_qty_in_stock, auto_add, auto_add_qty, expiry_set, expiry_year, "
							+ "expiry_month, expiry_day, expiry_hour, expiry_minute, repetition_set, repetition_type, repetition_value , alert_set, alert_days, alert_hours, alert_minutes, note, deleted, item_id, _id) "
							+ "values('Y',?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'N',?,?);",
					new Object[] { pantryObj.getQuantityInPantry(), pantryObj.getMinQtyInStock(),
							pantryObj.getAutoAdd(), pantryObj.getAutoAddQty(), pantryObj.getExpirySet(),
							pantryObj.getExpiryYear(), pantryObj.getExpiryMonth(), pantryObj.getExpiryDay(),
							pantryObj.getExpiryHour(), pantryObj.getExpiryMinute(), pantryObj.getRepetitionSet(),
							pantryObj.getRepetitionType(), pantryObj.getRepetitionValue(), pantryObj.getAlertSet(),
							pantryObj.getAlertDays(), pantryObj.getAlertHours(), pantryObj.getAlertMinutes(),
							pantryObj.getNote(), pantryObj.getItemId(), pantryObj.getPantryId() });

			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
					+ pantryObj.getPantryId() + "," + itemId + ",'N');");

			if (pantryObj.getListId() > 0) {
				long listId = pantryObj.getListId();
				cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST where _id = " + pantryObj.getItemId() + " and list_id = " + listId
						+ ";", null);
				if (cursor != null && cursor.getCount() > 0) {
					database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', "
							+ "when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + pantryObj.getItemId() + " and list_id = "
							+ listId + ";");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ pantryObj.getItemId() + "," + listId + ",'N');");
				} else {
					database.execSQL(
							"INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated) "
							+ " VALUES (" + pantryObj.getItemId() + ", " + listId + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ pantryObj.getItemId() + "," + listId + ",'N');");

				}
			}
		} catch (Exception e) {
			Logger.logInfo("ItemDAO", "Exception caught adding new Pantry Item : " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return true;
	}

}
