package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import com.ixnonix.PantryEventReceiver;
import com.ixnonix.model.EditItemVO;
import com.ixnonix.model.PantryListVO;
import com.ixnonix.model.PantryVO;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class ShoppingListDao {

	/**
	 * Must be set before any method runs. Every method catches its own exceptions and returns a
	 * default instead of throwing.
	 */
	public SQLiteDatabase database = null;
	public String logTag = "ShoppingListDAO";
	
	/**
	 * Moves the checked, undeleted items of a list into the pantry, soft-deleting them from the
	 * list and advancing repeating expiries. It returns true when the list still has undeleted
	 * items, and false on an empty list or on any exception. No transaction is used, so rows
	 * handled before a failure stay changed.
	 */
	public final boolean clearCheckedItems(long listId, Context context) {

		boolean returnVal = false;
		Cursor cursor = null;

		try {
			String sql = "select _id, item_id, quantity, unit_price " +
				" from GK_SHOPPING_LIST_ITEM where _id = " + listId + " and checked = 'Y' and deleted = 'N';";

			cursor = this.database.rawQuery(sql, null);
			
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst() == true) {
				
				do {
					long itemId = cursor.getLong(cursor.getColumnIndex("item_id"));
					float quantity = cursor.getFloat(cursor.getColumnIndex("quantity"));
					float baseUnitPrice = cursor.getFloat(cursor.getColumnIndex("unit_price"));
				
					// This sync row must be written before the update below marks the rows
					// deleted, because its select only matches deleted = 'N' rows. Both statements
					// match the item_id in every list, not only listId.
					sql =  "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
					       "select 'listitem', _id, item_id,'N' from gk_shopping_list_item where checked='Y' and item_id = " 
					              + itemId + " and deleted = 'N';";
					
					this.database.execSQL(sql);
					
					sql ="update GK_SHOPPING_LIST_ITEM" +
							" set deleted='Y', priority = 0, is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() +
							" where checked='Y' and item_id = " + itemId + " and deleted = 'N';";
					
					this.database.execSQL(sql);
					
					long defaultPantryId = getDefaultPantry();
					ItemDao itemDAO = new ItemDao(database);
					boolean itemInList = false;
					
					
					itemInList = isPantryItemInList(itemId, listId);
					
												
					// An item not yet in the pantry gets a new row in the default pantry holding
					// the purchased quantity.
					if (!itemInList) {
						PantryVO pantryVO = new PantryVO();
						pantryVO.setPantryId(defaultPantryId);
						pantryVO.setItemId(itemId);
						pantryVO.setListId(listId);
						pantryVO.setQuantityInPantry(quantity);
						itemDAO.savePantryItem2(pantryVO, true);
					} else {
						PantryVO pVO = itemDAO.getPantryItem(itemId);
						
						int expiryYear = pVO.getExpiryYear() ;
						int expiryMonth = pVO.getExpiryMonth();
						int expiryDay = pVO.getExpiryDay();
						int expiryHour = pVO.getExpiryHour();
						int expiryMinute = pVO.getExpiryMinute();
						
						Calendar expiryCalendar = Calendar.getInstance();
						// Calendar months are 0-based. The stored month is passed in unchanged and
						// written back from get(Calendar.MONTH), so the stored month uses the same
						// 0-based convention.
						expiryCalendar.set(expiryYear, expiryMonth, expiryDay, expiryHour, expiryMinute, 0);
						
						Calendar currentCalendar = Calendar.getInstance();
						
						boolean expired = false;
						
						// An item counts as expired only when an expiry is set and the expiry time
						// is at or before now.
						if (pVO.getExpirySet().equals("Y")) {
							if (expiryCalendar.compareTo(currentCalendar) <= 0) {
								expired = true;
							}
						}
						
						if (pVO.getRepetitionSet().equals("Y") && pVO.getExpirySet().equals("Y")) {

							// repetition type 1 repeats from the last expiry date, otherwise from now
							if (pVO.getRepetitionType() == 1) {
								// Period type 0 is days, 1 weeks, 2 months and 3 years. Any other
								// value leaves the date unchanged.
								int type = pVO.getRepetitionPeriodType();
								int number = pVO.getRepetitionValue();
								if (type == 0) {
									expiryCalendar.add(Calendar.DATE, number);
								} else if (type == 1) {
									expiryCalendar.add(Calendar.DATE, 7 * number);
								} else if (type == 2) {
									expiryCalendar.add(Calendar.MONTH, number);
								} else if (type == 3) {
									expiryCalendar.add(Calendar.YEAR, number);
								}

								// If one period past the old expiry is still not in the future,
								// the next expiry restarts from now. Example: expiry 1 Jan,
								// weekly, checked out on 20 Jan gives 8 Jan, which is past, so the
								// new expiry is 27 Jan.
								if (expiryCalendar.compareTo(currentCalendar) <= 0) {
									if (type == 0) {
										currentCalendar.add(Calendar.DATE, number);
									} else if (type == 1) {
										currentCalendar.add(Calendar.DATE, 7 * number);
									} else if (type == 2) {
										currentCalendar.add(Calendar.MONTH, number);
									} else if (type == 3) {
										currentCalendar.add(Calendar.YEAR, number);
									}

									// From here expiryCalendar and currentCalendar are the same
									// object, so the alert offsets applied further down change
									// both.
									expiryCalendar = currentCalendar;
								}

								// Only day, month and year are written back. The update below
								// keeps the hour and minute read before the date was advanced.
								pVO.setExpiryDay(expiryCalendar.get(Calendar.DATE));
								pVO.setExpiryMonth(expiryCalendar.get(Calendar.MONTH));
								pVO.setExpiryYear(expiryCalendar.get(Calendar.YEAR));
							} else {
								int type = pVO.getRepetitionPeriodType();
								int number = pVO.getRepetitionValue();
								if (type == 0) {
									currentCalendar.add(Calendar.DATE, number);
								} else if (type == 1) {
									currentCalendar.add(Calendar.DATE, 7 * number);
								} else if (type == 2) {
									currentCalendar.add(Calendar.MONTH, number);
								} else if (type == 3) {
									currentCalendar.add(Calendar.YEAR, number);
								}

								pVO.setExpiryDay(currentCalendar.get(Calendar.DATE));
								pVO.setExpiryMonth(currentCalendar.get(Calendar.MONTH));
								pVO.setExpiryYear(currentCalendar.get(Calendar.YEAR));

								expiryCalendar = currentCalendar;
							}
							long pantryItemId = pVO.getItemId();
							pVO.getPantryId();
							expiryYear = pVO.getExpiryYear();
							expiryMonth = pVO.getExpiryMonth();
							expiryDay = pVO.getExpiryDay();
							
							sql = "update gk_pantry_item set is_updated = 'Y', expiry_year = ";
							sql += (expiryYear);
							sql += ", expiry_month = ";
							sql += (expiryMonth);
							sql += ", expiry_day = ";
							sql += (expiryDay);
							sql += ", expiry_hour = ";
							sql += (expiryHour);
							sql += ", expiry_minute = ";
							sql += (expiryMinute);
							sql += " where item_id = ";
							sql += (pantryItemId);
							sql += ";";
							
							this.database.execSQL(sql);

							sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'pantryitem', _id, item_id,'N' from gk_pantry_item where item_id = "
									+ pantryItemId + ";";
							this.database.execSQL(sql);
							
							// Unexpired stock is topped up; expired stock is replaced by the
							// purchase. Example: 2 in the pantry plus 3 bought gives 5, or 3 if
							// the item had expired.
							if (expired == false) {
								updatePantryQuantity(itemId, pVO.getPantryId(), pVO.getQuantityInPantry() + quantity);
							} else {
								updatePantryQuantity(itemId, pVO.getPantryId(), quantity);
							}
							
	                  		Intent expiryAlarmEvent = new Intent(context, PantryEventReceiver.class);

                  			Bundle bundle = new Bundle();
                  			bundle.putSerializable("pantryVO", pVO);
                  			bundle.putString("notificationType", "expiry");
                  			expiryAlarmEvent.putExtras(bundle);

                  			// The expiry and alert alarms use different request codes (itemId -
                  			// 100000 and itemId + 1000001), so one does not replace the other.
                  			// cancel() with FLAG_UPDATE_CURRENT drops any earlier alarm for the
                  			// same item before it is set again.
                  			PendingIntent expiryPI = PendingIntent.getBroadcast(context, (int) pVO.getItemId() - 100000,
                  					expiryAlarmEvent, PendingIntent.FLAG_UPDATE_CURRENT);
                  			AlarmManager expiryAlarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                  			expiryAlarmMgr.cancel(expiryPI);

                  			expiryCalendar.getTime();
                  			new SimpleDateFormat("dd MMM, yyyy, hh:mm aa", Locale.getDefault());
                  			expiryAlarmMgr.set(AlarmManager.RTC_WAKEUP, expiryCalendar.getTimeInMillis(), expiryPI);

                  			boolean alertSetForRepeated = pVO.getAlertSet().equals("Y");
                  			
                  			if (alertSetForRepeated) {
                  				int alertDays = pVO.getAlertDays();
                  				int alertHours = pVO.getAlertHours();
                  				int alertMinutes = pVO.getAlertMinutes();

                  				// The alert time is worked out in place on the expiry calendar, so
                  				// it must come after the expiry alarm has been set. Example:
                  				// expiry 10 Mar 09:00 with an alert of 2 days and 3 hours fires on
                  				// 7 Mar 06:00.
                  				expiryCalendar.add(Calendar.DATE, -(alertDays));
                  				expiryCalendar.add(Calendar.HOUR_OF_DAY, -(alertHours));
                  				expiryCalendar.add(Calendar.MINUTE, -(alertMinutes));

                  				Intent alertedExpiryAlarmEvent = new Intent(context, PantryEventReceiver.class);

                  				bundle = new Bundle();
                  				bundle.putSerializable("pantryVO", pVO);
                  				bundle.putString("alertNotificationMessage",
                  						"Expiry Alert for item :" + pVO.getItemName());
                  				bundle.putString("notificationType", "alert");
                  				alertedExpiryAlarmEvent.putExtras(bundle);

                  				PendingIntent alertExpiryPI = PendingIntent.getBroadcast(context,
                  						(int) pVO.getItemId() + 1000001, alertedExpiryAlarmEvent,
                  						PendingIntent.FLAG_UPDATE_CURRENT);
                  				AlarmManager alertExpiryAlarmMgr = (AlarmManager) context.getSystemService(
                  						Context.ALARM_SERVICE);
                  				alertExpiryAlarmMgr.cancel(alertExpiryPI);

                  				expiryCalendar.getTime();
                  				new SimpleDateFormat("dd MMM, yyyy, hh:mm aa", Locale.getDefault());
                  				alertExpiryAlarmMgr.set(AlarmManager.RTC_WAKEUP, expiryCalendar.getTimeInMillis(),
                  						alertExpiryPI);
                  			}
						} else {
							if (expired == false) {
								updatePantryQuantity(itemId, pVO.getPantryId(), pVO.getQuantityInPantry() + quantity);
							} else {
								updatePantryQuantity(itemId, pVO.getPantryId(), quantity);
							}
							// getQuantityInPantry() still holds the value read before
							// updatePantryQuantity, so this tests the old stock. When that stock
							// was zero or had expired, the expiry, alert and auto-add settings are
							// reset.
							if (pVO.getQuantityInPantry() == 0f || expired) {
								pVO.getPantryId();
								sql = "update gk_pantry_item set " +
										"is_updated = 'Y', expiry_set = 'N', alert_set = 'N', auto_add='N', auto_add_qty = 1 " + 
										"where item_id = " + itemId + ";";
								this.database.execSQL(sql);

								sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'pantryitem', _id, item_id,'N' from gk_pantry_item where item_id = "
										+ itemId + ";";
								this.database.execSQL(sql);
							}
						}
						// Runs for every item already in the pantry, whether its expiry repeats or
						// not.
						setPantryExpiryProcessed(itemId, pVO.getPantryId());
					}
					
				}while (cursor.moveToNext());
			}
			
			// The first cursor is closed here because the variable is reused; the finally block
			// closes only the second one.
			if (cursor != null) {
				cursor.close();
			}
			
			sql = "SELECT 1 from GK_SHOPPING_LIST_ITEM where _id = " + listId + " and deleted = 'N';"; 
			cursor = this.database.rawQuery(sql, null);
			
			if (cursor != null && cursor.getCount() > 0) {
				returnVal = true;
			}
			
			
		} catch (Exception e) {
			ErrorReporter.reportError("ShoppingListDAO:" + "clearChecked", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return returnVal;
	}
	/**
	 * Returns the count of all the items in the cart in the specified list,
	 * or in all lists when listId is 0.
	 *
	 */
	public final int getCartCount(long listId) {

		
		int returnValue = 0;
		Cursor cursor = null;
		String sql = "";
		
		try {
			if (listId == 0) {
				sql = "SELECT COUNT(*) as cnt from GK_SHOPPING_LIST_ITEM " + " where deleted = 'N';"; 
			} else {
				sql = "SELECT COUNT(*) as cnt from GK_SHOPPING_LIST_ITEM " + " where _id=" + listId +
					" and deleted = 'N';"; 				
			}
			
			cursor = this.database.rawQuery(sql, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// COUNT(*) yields one row. The method returns 0 both for no matching rows and
					// on error.
					do {
						returnValue = cursor.getInt(0);
					} while (cursor.moveToNext());
				}
			}

			
		} catch (Exception e) {
			ErrorReporter.reportError("ShoppingListDAO:" + "getCartCount", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return returnValue;
	}

	/**
	 * Returns the count of all the checked items in the cart in the specified list,
	 * or in all lists when listId is 0.
	 *
	 */
	public final int getCheckedCartCount(long listId) {
		
		int returnValue = 0;
		Cursor cursor = null;
		
		String sql = "";
		
		try {
			if (listId == 0) {
				sql = "SELECT COUNT(*) as cnt from GK_SHOPPING_LIST_ITEM " + " where deleted = 'N' and checked='Y';"; 
			} else {
				sql = "SELECT COUNT(*) as cnt from GK_SHOPPING_LIST_ITEM " + " where _id=" + listId +
						" and deleted = 'N' and checked='Y';";								
			}

			cursor = database.rawQuery(sql, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						returnValue = cursor.getInt(0);
					} while (cursor.moveToNext());
				}
			}
						
		} catch (Exception e) {
			ErrorReporter.reportError("ShoppingListDAO:" + "getCheckedCartCount", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return returnValue;
	}


	/**
	 * Sets the quantity of one list row. When updatePantry is set, it also shifts the pantry stock
	 * of the item by baseUnitPriceChange.
	 */
	public final void updateQuantityAndPantry(long itemId, long listId, float quantity, float baseUnitPriceChange, boolean updatePantry) {
		
		Cursor cursor = null;
		
		try {
			String sql = "update GK_SHOPPING_LIST_ITEM " +
				" set quantity = " + quantity + ", is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + 
				" where item_id = " + itemId + " and _id = " + listId + ";";
			
			this.database.execSQL(sql);
			// Sync rows for list items carry the list id as object_id and the item id as
			// object_id_2, the same order as the select-based inserts.
			sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+listId+","+itemId+",'N');";
			
			this.database.execSQL(sql);
			
			if (updatePantry) {
				sql = "select qty_in_stock, _id from gk_pantry_item where item_id = " + itemId + ";";
				cursor = this.database.rawQuery(sql, null);
				if (cursor != null && cursor.moveToFirst()) {
					float qtyInStock = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
					long pantryItemId = cursor.getLong(cursor.getColumnIndex("_id"));
					// The change is added to the stock and the result is clamped at zero. Example:
					// stock 2 and change -3 store 0.
					float newQtyInStock =  qtyInStock + baseUnitPriceChange;
					if (newQtyInStock >= 0) {
						sql = "update gk_pantry_item set is_updated = 'Y', qty_in_stock = " + newQtyInStock + " where item_id = " + itemId + ";";
					} else {
						sql = "update gk_pantry_item set is_updated = 'Y', qty_in_stock = 0 where item_id = " + itemId + ";";
					}
					this.database.execSQL(sql);
					
					sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"+pantryItemId+","+itemId+",'N');";
					this.database.execSQL(sql);
					
				}
			}			
		} catch (Exception e) {
			ErrorReporter.reportError("ShoppingListDAO:" + "null", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		
	}

	/**
	 * With reduceCartCount set, the stock drops by exactly 1 whatever the quantity. No floor at
	 * zero is applied here, unlike updateQuantityAndPantry.
	 */
	public final void updateListItemQuantity(long shoppingListId, long itemId, float quantity, boolean reduceCartCount) {
		
		Cursor cursor = null;
		
		try {
			String sql = "update gk_shopping_list_item set is_updated = 'Y', quantity = " + quantity + " where _id = "
					+ shoppingListId + " and item_id = " + itemId + ";";
			this.database.execSQL(sql);
			
			sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"+shoppingListId+","+itemId+",'N');";
			this.database.execSQL(sql);
			
			if (reduceCartCount) {
				sql = "select _id from gk_pantry_item where item_id = " + itemId + ";";
				cursor = this.database.rawQuery(sql, null);
				
				if (cursor != null && cursor.moveToFirst()) {
					long pantryItemId = cursor.getLong(cursor.getColumnIndex("_id"));
					sql = "update gk_pantry_item set is_updated = 'Y', " +
						"qty_in_stock = (qty_in_stock -1) " +
						" where item_id = " + itemId + ";";
					this.database.execSQL(sql);
					
					sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"+pantryItemId+","+itemId+",'N');";
					this.database.execSQL(sql);
				}	
			}
			
		} catch (Exception e) {
			Logger.logInfo("Exception caught", "hideMerchantRewardRow:" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "updateQtyOfListItem", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
	}

	/**
	 * The price is recomputed after the new list price is set and before the row is saved. It
	 * returns the base unit, or null on any failure.
	 */
	public final String setListPrice(long listId, long itemId, float fieldValue) {
		
		ItemDao itemDAO = null;
		EditItemVO itemVO = null;
		String baseUnit = null;
		
		try {
    		itemDAO = new ItemDao(this.database);
    		itemVO = itemDAO.getEditItemDialogData(itemId, listId);
    		itemVO.setInList("Y");
    		itemVO.setListPrice(fieldValue);
    		computeDisplayPrice(itemVO);
    		
    		itemDAO.saveShoppingListItem(listId, itemVO, false);
    		baseUnit = itemVO.getUsaBaseUnit();
    	} catch (Exception e) {
    		Logger.logInfo("ShoppingListDAO", "setListPrice : Exception caught: " + e);
    		baseUnit = null;    		
    	}
		return baseUnit;
	}

	/**
	 * Recomputes and saves the price in every other list holding the item, deleted rows included.
	 * Failures are only logged, not reported.
	 */
	public final void updateBaseListPriceForOtherLists(long itemId, long selectedListId) {
		
		ItemDao itemDAO = null;
		Cursor cursor = null;
	
		try {				
			itemDAO = new ItemDao(this.database);
			
			String query = "SELECT _id from gk_shopping_list_item where item_id = " + itemId + " and _id <> " + selectedListId + ";";
			cursor = this.database.rawQuery(query, null);
						
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst() == true) {
					
				do {
					long listId = cursor.getLong(cursor.getColumnIndex("_id"));					
					
					EditItemVO itemVO = itemDAO.getEditItemDialogData(itemId, listId);
					computeDisplayPrice(itemVO);
					itemDAO.saveShoppingListItem(listId, itemVO, false);
						
				} while (cursor.moveToNext());				
			}			
		} catch (Exception e) {
			Logger.logWarning(logTag, "Exception caught in updateBaseListPriceForOtherLists ******************* " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}	
	}

	public final void updateListQtyFromPantry(long itemId, float quantity) {
		try {
			// Sets the quantity on every list row of the item, deleted rows included, and adds one
			// sync row per list row.
			String sql = "update gk_shopping_list_item set is_updated = 'Y', quantity = " + quantity + " where item_id = " + itemId + ";";
			this.database.execSQL(sql);
			sql = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listitem', _id, item_id,'N' from gk_shopping_list_item where item_id = "+itemId+";";
			this.database.execSQL(sql);
		} catch (Exception e) {
			Logger.logInfo("Exception caught", "updateListQtyFromPantry:" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "updateListQtyFromPantry", e.toString(), "ShoppingListDAO");
		}
		
	}

	/**
	 * For each list, an item that targets it gets its gk_item_list link restored or inserted.
	 * Otherwise the link and the list row are soft-deleted. A missing link for a list the item
	 * does not target is left alone.
	 */
	public final void updatePantryTargetLists(long itemId, List<PantryListVO> pantryTargetLists) {
		
		Cursor cursor = null;
		
		try {
			for (PantryListVO pantryListVO: pantryTargetLists) {
				// Closes the previous cursor before this one is reused for the next list.
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}

				String sql = "select deleted from gk_item_list where _id = " 
					+ itemId + " and list_id = " + pantryListVO.getListId() + ";";
	
				cursor = this.database.rawQuery(sql, null);
				
				if (cursor != null && cursor.getCount() > 0) {
					
					if (cursor.moveToFirst()) {
						String deleted = cursor.getString(cursor.getColumnIndex("deleted"));
						
						if (pantryListVO.getItemTargetsThisList().equals("Y")) {
							if (deleted != null && deleted.equals("Y")) {
								sql = "update gk_item_list set deleted='N' where _id = " + itemId + " and list_id = " + pantryListVO.getListId() + ";";
								this.database.execSQL(sql);
								
								sql =  "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
										+itemId+","+pantryListVO.getListId()+",'N');";
								this.database.execSQL(sql);
							}
						} else {
							// A null deleted flag counts as not deleted.
							if (deleted == null || deleted.equals("N")) {
								sql = "update gk_item_list set deleted='Y' where _id = " + itemId + " and list_id = " + pantryListVO.getListId() + ";";
								this.database.execSQL(sql);
								
								sql =  "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
										+itemId+","+pantryListVO.getListId()+",'N');";
								this.database.execSQL(sql);
								
								sql ="update GK_SHOPPING_LIST_ITEM" +
									" set deleted='Y', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() + " where " +  
									" item_id = " + itemId + " and _id = " + pantryListVO.getListId() + " and deleted = 'N';";
					
								this.database.execSQL(sql);

								sql =  "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem',"
										+pantryListVO.getListId()+","+itemId+",'N');";
								this.database.execSQL(sql);
								
							}
						}
					}
				} else {
					if (pantryListVO.getItemTargetsThisList().equals("Y")) {
						// The new link leaves price, unit, size and photo NULL and is marked
						// updated.
						sql = "INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, " +
							"item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated) " +
							" VALUES " +
							"(" + itemId + ", " + pantryListVO.getListId() + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);" ;
						this.database.execSQL(sql);
						
						sql =  "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
								+itemId+","+pantryListVO.getListId()+",'N');";
						this.database.execSQL(sql);
					}
				}
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO:updatePantryTargetLists", "Exception caught :" + e);
			ErrorReporter.reportError("ShoppingListDAO:" + "updatePantryTargetLists", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}	
	}

}
