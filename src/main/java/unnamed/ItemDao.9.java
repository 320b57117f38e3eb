package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.CoreBackupData;
import com.ixnonix.model.PantryLocationVO;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Most writes here pair the change with an insert into gk_sync_data, holding the object type, its
 * id and fetched = 'N'. Checkout and pantry item rows add a second key in object_id_2. Errors are
 * logged and swallowed, so callers get null, 0, false or nothing instead of an exception.
 */
public final class ItemDao {
	private String logTag = "ItemDAO";
	
	/**
	 * Must be set before any method is called; every method uses it directly.
	 */
	public SQLiteDatabase database = null;
	
    public final List<PantryLocationVO> getOtherPantryLocations(long pantryId) {
		Cursor crs = null;
		List<PantryLocationVO> locations = new ArrayList<PantryLocationVO>();
		
		try {
			// Excludes the given pantry and soft-deleted rows, sorted by name. Returns an empty
			// list when none match and null on any error.
			String selectQuery = "select _id, name, sort_type, note, image_name, is_default, custom from gk_pantry where _id <> " + pantryId + " and deleted = 'N' order by name;";
			crs = database.rawQuery(selectQuery, null);
			
			if (crs != null && crs.moveToFirst()) { 
				do { 
					long pantryIdLocal = crs.getLong(crs.getColumnIndex("_id"));
					String pantryName = crs.getString(crs.getColumnIndex("name"));
					String sortType = crs.getString(crs.getColumnIndex("sort_type"));
					String note = crs.getString(crs.getColumnIndex("note"));
					String imageName = crs.getString(crs.getColumnIndex("image_name"));
					
					PantryLocationVO location = new PantryLocationVO();
					location.setPantryId(pantryIdLocal);
					location.setPantryName(pantryName);
					location.setSortType(sortType);
					location.setNote(note);
					location.setImageName(imageName);
					location.setIsDefault(crs.getString(crs.getColumnIndex("is_default")));
					location.setCustom(crs.getString(crs.getColumnIndex("custom")));
					locations.add(location);
				} while (crs.moveToNext());
			}
		} catch (Exception e) {
			Logger.logInfo(logTag,"getOtherPantryLocations :: Exception caught ****************:" + e);
			return null;
		} finally {
			if (crs != null) {
				crs.close();
			}
		}
		
		return locations;
    }
    
    public final int getPantryLocationsCount() {
    	Cursor crs = null;
    	int pantryCount = 0;
    	
    	try {
    	    // count(*) always yields exactly one row. Returns 0 on error.
    	    String selectQuery = "select count(*) as cnt from gk_pantry where deleted = 'N';";
    	    crs = database.rawQuery(selectQuery, null);
    	    
    		if (crs != null && crs.moveToFirst()) {
    			do {
    				pantryCount = crs.getInt(crs.getColumnIndex("cnt"));
    			} while (crs.moveToNext());
    		}
    	} catch (Exception e) {
    		Logger.logInfo(logTag,"getPantryLocationsCount :: Exception caught ****************:" + e);
    		return pantryCount;
    	} finally {
    		if (crs != null) {
    			crs.close();
    		}
    	}
    	
    	return pantryCount;    	
    }
    
    public final long addNewPantry(PantryLocationVO location) {
    	Cursor crs = null;
    	long pantryId = 0;
    	
    	try {
    		// Pantry ids come from the counter in gk_id, not from autoincrement. Read it, add one,
    		// insert, then write it back. For example, a counter of 7 gives the new pantry _id 8
    		// and stores 8. With no gk_id row the count starts from 0, so the first id is 1.
    		crs = database.rawQuery("select pantry_id_user_seq from gk_id;", null);
    		
    		if (crs != null && crs.moveToFirst()) {
    			pantryId = crs.getLong(0);
    		}
    		
    		//increment the seq
    		pantryId++;
    		
    		crs.close();
    		
    		String sqlStmt = "insert into gk_pantry(_id, name, custom, sort_type, is_default, image_name, note, deleted) values(?,?,?,?,?,?,?,?)";
    		// New pantries are always custom ('Y'), sorted by "ItemName" and not deleted.
    		Object[] args = {pantryId, location.getPantryName(), 'Y', "ItemName", location.getIsDefault(), location.getImageName(), location.getNote(), "N"};
    		
    		database.execSQL(sqlStmt, args);
    		// Two sync rows are queued: one for the new pantry and one, with no object id, for the
    		// changed id counter.
    		database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('pantry'," + pantryId + ",'N');");
    		database.execSQL("update gk_id set pantry_id_user_seq=" + pantryId + ";");
    		database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
    	} catch (Exception e) {
    		Logger.logInfo(logTag,"addNewPantry :: Exception caught ****************:" + e);
    		return pantryId;
    	} finally {
    		if (crs != null) {
    			crs.close();
    		}
    	}
    	
    	return pantryId;
    }

	public final String updatePantryLocation(PantryLocationVO pantryLocationVO) {
		String errMsg = null;
		
		try {
			String sqlStmt = "update gk_pantry set name = ?, is_default = ?, image_name = ?, note = ? where _id = " + pantryLocationVO.getPantryId() + ";";
			Object[] args = {pantryLocationVO.getPantryName(), pantryLocationVO.getIsDefault(), pantryLocationVO.getImageName(), pantryLocationVO.getNote() };
			database.execSQL(sqlStmt, args);
			
			sqlStmt = "insert into gk_sync_data(object_type, object_id, fetched) values('pantry'," + pantryLocationVO.getPantryId() + ",'N');";
			database.execSQL(sqlStmt);

		} catch (Exception e) {
			Logger.logInfo(logTag,"updatePantryLocation :: Exception caught ****************:" + e);
			errMsg = null;
		}
		return errMsg;
	}
	
	public final void setDefaultPantry(long pantryId) {
		// The selects here do not filter on deleted, so sync rows are queued for soft-deleted
		// pantries too. If pantryId matches no row, nothing is set to 'Y', but every other pantry
		// is still set to 'N', leaving no default. There is no catch, so SQL errors reach the
		// caller.
		database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) select 'pantry', _id, 'N' from gk_pantry where _id = " + pantryId + ";");
		database.execSQL("update gk_pantry set is_default = 'Y' where _id = " + pantryId + ";");
		
		database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) select 'pantry', _id, 'N' from gk_pantry where _id <> " + pantryId + ";");
		database.execSQL("update gk_pantry set is_default = 'N' where _id <> " + pantryId + ";");
	}
	
	public final boolean deletePantryLocation(PantryLocationVO pantry) {
		boolean pantryDeletedSuccessfully = true;
		Cursor crs = null;
		try {
			
			crs = database.rawQuery("select * from gk_pantry where deleted = 'N';", null);
			
			// The last live pantry can never be deleted. With one or fewer rows where deleted =
			// 'N', this returns false and changes nothing.
			if (crs == null || crs.getCount() <= 1 ) {
				return false;
			}
			
			// Whether a new default is chosen depends on the flag in the passed object, not on the
			// stored row.
			String isDefault = pantry.getIsDefault();
			
			database.execSQL("update gk_pantry set is_default = 'N', deleted = 'Y' where _id = " + pantry.getPantryId() + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('pantry'," + pantry.getPantryId() + ",'N');");
			
			// In gk_pantry_item, _id holds the pantry id and item_id the item. All items of the
			// pantry are soft-deleted, and each sync row carries both keys.
			database.execSQL("update gk_pantry_item set deleted = 'Y' where _id = " + pantry.getPantryId() + ";");
			
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'pantryitem', _id, item_id, 'N' from gk_pantry_item where _id = " + pantry.getPantryId() + ";");
			
			if (isDefault.equals("Y")) {
				// When the deleted pantry was the default, the first live row that SQLite returns
				// becomes the new default. There is no order by, so which pantry is picked is not
				// fixed. The sync insert below picks its row with the same limit 1 and also has no
				// order by.
				database.execSQL("update gk_pantry set is_default = 'Y' where _id = (select gp._id from gk_pantry gp where deleted = 'N' limit 1) and deleted = 'N';");
				database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) select 'pantry', _id, 'N' from gk_pantry where deleted = 'N' limit 1;");
			}			
			
		} catch (Exception e) {
			Logger.logInfo(logTag,"deletePantryLocation :: Exception caught ****************:" + e);
		} finally {
			if (crs != null) {
				crs.close();
			}
		}
		return pantryDeletedSuccessfully;
	}
	
	public final void setItemPhotoOnline(long itemId, String originalPhotoLocation) {
		try {
			database.execSQL("update gk_item set has_photo_online = 'Y', online_photo_location = ? , user_modified = 'Y' where _id = ?;", new Object[]{originalPhotoLocation, itemId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setItemPhotoOnline :: Exception caught ****************:" + e);
		}
	}
	
	public final void setItemPhotoLocally(long itemId, String originalPhotoLocation) {
		try {
			database.execSQL("update gk_item set  has_photo = 'Y', has_photo_locally = 'Y',  photo_location = ?, user_modified = 'Y' where _id = ?;", new Object[]{originalPhotoLocation, itemId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setItemPhotoLocally :: Exception caught ****************:" + e);
		}
	}
	
	public final void setItemPhotoLocallyResetOnline(long itemId) {
		try {
			// photo_location is left as stored. Only the flags change, with the online flag
			// cleared.
			database.execSQL("update gk_item set  has_photo = 'Y', has_photo_locally = 'Y', user_modified = 'Y', has_photo_online = 'N' where _id = ?;", new Object[]{itemId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setItemPhotoLocally :: Exception caught ****************:" + e);
		}
	}

	public final void setReceiptPhotoOnline(long checkoutId, long shoppingListId, String originalPhotoLocation) {
		try {
			database.execSQL("update gk_checkout set has_photo_online = 'Y', online_photo_location = ?  where _id = ? and shopping_list_id = ?;", new Object[]{originalPhotoLocation, checkoutId, shoppingListId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('checkout'," + checkoutId + "," + shoppingListId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setReceiptPhotoOnline :: Exception caught ****************:" + e);
		}
	}
	
	public final void setRewardPhotoOnline(long rewardCardId, String originalPhotoLocation) {
		try {
			database.execSQL("update gk_reward_card set has_photo_online = 'Y', online_photo_location = ?  where _id = ?;", new Object[]{originalPhotoLocation, rewardCardId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('reward'," + rewardCardId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setRewardPhotoOnline :: Exception caught ****************:" + e);
		}
	}
	
	public final void setRewardBackPhotoOnline(long rewardCardId, String originalPhotoLocation) {
		try {
			database.execSQL("update gk_reward_card set has_back_photo_online = 'Y', online_back_photo_location = ?  where _id = ?;", new Object[]{originalPhotoLocation, rewardCardId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('reward'," + rewardCardId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setRewardBackPhotoOnline :: Exception caught ****************:" + e);
		}
	}
	
	public final void setRecipePhotoOnline(long recipeId, String originalPhotoLocation) {
		try {
			database.execSQL("update gk_recipe set has_photo_online = 'Y', online_photo_location = ?  where _id = ?;", new Object[]{originalPhotoLocation, recipeId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('recipe'," + recipeId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setRecipePhotoOnline :: Exception caught ****************:" + e);
		}
	}
	
	public final void setRecipePhotoLocallyResetOnline(long recipeId, String originalPhotoLocation) {
		try {
			// The local path goes into recipe_photo_1, and has_photo_online is cleared.
			database.execSQL("update gk_recipe set recipe_photo_1 = ?, recipe_photo_exists = 'Y', has_photo_locally = 'Y', has_photo_online = 'N' where _id = ?;", new Object[]{originalPhotoLocation, recipeId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('recipe'," + recipeId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setRecipePhotoLocallyAndResetOnline :: Exception caught ****************:" + e);
		}
	}
	
    /**
     * Returns null if gk_id has no row. Only reward cards with card_type 'gift' are collected.
     * Their card id and barcode value are stored encrypted and are decrypted here.
     */
    public final CoreBackupData getAppCoreData() {
		Cursor crs = null;
		CoreBackupData coreAppData = null;
		
		try {
			String selectQuery = "select * from gk_id;";
			crs = database.rawQuery(selectQuery, null);
			
			if (crs == null) {
				return coreAppData;
			}
			
			if (crs.moveToFirst()) { 
				coreAppData = new CoreBackupData();
				
				coreAppData.setCategoryIdUserSeq(crs.getLong(crs.getColumnIndex("category_id_user_seq")));
				coreAppData.setItemIdUserSeq(crs.getLong(crs.getColumnIndex("item_id_user_seq")));
				coreAppData.setAisleOrderIdUserSeq(crs.getLong(crs.getColumnIndex("aisle_order_id_user_seq")));
				coreAppData.setListIdUserSeq(crs.getLong(crs.getColumnIndex("list_id_user_seq")));
				coreAppData.setMerchantIdUserSeq(crs.getLong(crs.getColumnIndex("merchant_id_user_seq")));
				coreAppData.setRecipeIdUserSeq(crs.getLong(crs.getColumnIndex("recipe_id_user_seq")));
				coreAppData.setUnitIdUserSeq(crs.getLong(crs.getColumnIndex("unit_id_user_seq")));
				coreAppData.setCheckoutidUserSeq(crs.getLong(crs.getColumnIndex("checkout_id_user_seq")));
				coreAppData.setRewardIdUserSeq(crs.getLong(crs.getColumnIndex("reward_id_user_seq")));
				coreAppData.setPantryIdUserSeq(crs.getLong(crs.getColumnIndex("pantry_id_user_seq")));
				coreAppData.setItemTagIdUserSeq(crs.getLong(crs.getColumnIndex("item_tag_id_user_seq")));
				coreAppData.setListItemTagIdUserSeq(crs.getLong(crs.getColumnIndex("list_item_tag_id_user_seq")));
			}

				crs.close();
				
				List<CoreBackupData.RewardCard> giftCards = coreAppData.getGiftCards();
					
				selectQuery = "select * from gk_reward_card where card_type = 'gift';";
				crs = database.rawQuery(selectQuery, null);
				
				if (crs != null && crs.moveToFirst()) { 
					do {
					
						CoreBackupData.RewardCard giftCard = new CoreBackupData.RewardCard();
						giftCard.setId(crs.getLong(crs.getColumnIndex("_id")));
						giftCard.setGiftCardId(Utility.decryptString(crs.getString(crs.getColumnIndex("gift_card_id"))));
						giftCard.setBarcodeValue(Utility.decryptString(crs.getString(crs.getColumnIndex("barcode_value"))));
						giftCard.setBarcodeType(crs.getString(crs.getColumnIndex("barcode_type_id")));
						giftCard.setHasPhoto(crs.getString(crs.getColumnIndex("has_photo")));
						giftCard.setPhotoLocation(crs.getString(crs.getColumnIndex("photo_location")));
						giftCard.setHasPhotoOnline(crs.getString(crs.getColumnIndex("has_photo_online")));
						giftCard.setHasPhotoLocally(crs.getString(crs.getColumnIndex("has_photo_locally")));
						giftCard.setOnlinePhotoLocation(crs.getString(crs.getColumnIndex("online_photo_location")));
						giftCard.setHasBackPhoto(crs.getString(crs.getColumnIndex("has_back_photo")));
						giftCard.setBackPhotoLocation(crs.getString(crs.getColumnIndex("back_photo_location")));
						giftCard.setHasBackPhotoLocally(crs.getString(crs.getColumnIndex("has_back_photo_locally")));
						giftCard.setHasBackPhotoOnline(crs.getString(crs.getColumnIndex("has_back_photo_online")));
						giftCard.setOnlineBackPhotoLocation(crs.getString(crs.getColumnIndex("online_back_photo_location")));
						giftCards.add(giftCard);
					} while (crs.moveToNext());
				}
		} catch (Exception e) {
			Logger.logInfo(logTag,"getAppCoreData :: Exception caught ****************:" + e);
		} finally {
			if (crs != null) {
				crs.close();
			}
		}
		
		return coreAppData;
    }
    
    /**
     * All twelve id counters are overwritten from the backup in one statement. No sync row is
     * queued.
     */
    public final void restoreCoreAppData(CoreBackupData coreAppDataToBeRestored) {
		try {
			
			database.execSQL("update gk_id set category_id_user_seq = " + coreAppDataToBeRestored.getCategoryIdUserSeq()+ 
					", item_id_user_seq = " + coreAppDataToBeRestored.getItemIdUserSeq() +
					", aisle_order_id_user_seq = " + coreAppDataToBeRestored.getAisleOrderIdUserSeq() +
					", list_id_user_seq = " + coreAppDataToBeRestored.getListIdUserSeq() +
					", merchant_id_user_seq = " + coreAppDataToBeRestored.getMerchantIdUserSeq() +
					", recipe_id_user_seq = " + coreAppDataToBeRestored.getRecipeIdUserSeq() +
					", unit_id_user_seq = " + coreAppDataToBeRestored.getUnitIdUserSeq() +
					", checkout_id_user_seq = " + coreAppDataToBeRestored.getCheckoutidUserSeq() +
					", reward_id_user_seq = " + coreAppDataToBeRestored.getRewardIdUserSeq() +
					", pantry_id_user_seq = " + coreAppDataToBeRestored.getPantryIdUserSeq() +
					", item_tag_id_user_seq = " + coreAppDataToBeRestored.getItemTagIdUserSeq() +
					", list_item_tag_id_user_seq = " + coreAppDataToBeRestored.getListItemTagIdUserSeq() +
					";");
		} catch (Exception e) {
			Logger.logInfo(logTag, "restoreCoreAppData :: Exception caught ****************:" + e);
		}
    }
    
    /**
     * Existing rows are updated by _id only, and cards missing from the table are not inserted.
     * Card id and barcode value are encrypted again before storing. The online photo locations and
     * has_back_photo_online are not written.
     */
    public final void restoreGiftCards(CoreBackupData backupData) {
		try {
			List<CoreBackupData.RewardCard> rewardCards = backupData.getGiftCards();
			
			for (CoreBackupData.RewardCard rewardCard : rewardCards) {
				database.execSQL("update gk_reward_card set barcode_value = ?, barcode_type_id = ?, " +
						"photo_location = ?, has_photo = ?, has_photo_locally = ?, has_photo_online = ?, " +
						"gift_card_id = ?, has_back_photo = ?, back_photo_location = ?, has_back_photo_locally = ? " +
						" where _id = ?;", 
						new Object[]{Utility.encryptString(rewardCard.getBarcodeValue()), 
								rewardCard.getBarcodeType(), 
								rewardCard.getPhotoLocation(), 
								rewardCard.getHasPhoto(), 
								rewardCard.getHasPhotoLocally(), 
								rewardCard.getHasPhotoOnline(), 
								Utility.encryptString(rewardCard.getGiftCardId()), 
								rewardCard.getHasBackPhoto(), 
								rewardCard.getBackPhotoLocation(), 
								rewardCard.getHasBackPhotoLocally(), 
								rewardCard.getId()});
			}
		} catch (Exception e) {
			Logger.logInfo(logTag, "restoreCoreAppData :: Exception caught ****************:" + e);
		}
    }
    
    public final void assignItemTagForItem(long itemId, long categoryId, long itemTag) {
    	try {
    		// The item is updated only if it also belongs to categoryId. The sync row is queued
    		// even when no row matched.
    		database.execSQL("update gk_item set item_tag_id=" + itemTag + ", user_modified='Y', when_updated = " + Utility.getNewYorkTimeMillis() + "  where _id=" + itemId + " and category_id = " + categoryId + ";");
    		database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
		} catch (Exception e) {
			ErrorReporter.report("ShoppingListDAO:" + "assignItemTagForItem", e.toString(), "ShoppingListDAO");
		}
    }
    
    public final void convertDateStringToDate() {
    	Cursor crs = null;
    	// date_shopped holds an abbreviated month, day and four-digit year joined by dashes.
    	// time_shopped holds hour:minute with AM/PM. They are joined with a comma to match this
    	// pattern.
    	String pattern = "MMM-dd-yyyy,h:mma";
    	SimpleDateFormat formatter = null;
    	
    	try {
    	    
    		crs = database.rawQuery("select _id, shopping_list_id, date_shopped, time_shopped from gk_checkout;", null);
    		
    		if (crs != null && crs.moveToFirst()) {
    			do {
    				String strDate = crs.getString(crs.getColumnIndex("date_shopped"));
    				String strTime = crs.getString(crs.getColumnIndex("time_shopped"));
    				
    				long checkoutId = crs.getLong(crs.getColumnIndex("_id"));
    				long shoppingListId = crs.getLong(crs.getColumnIndex("shopping_list_id"));
    				
    				// Locale.ENGLISH makes month names and AM/PM parse the same on any device
    				// locale. The device's default time zone applies.
    				formatter = new SimpleDateFormat(pattern, Locale.ENGLISH);
    				Date date = formatter.parse(strDate + "," + strTime);

    				Logger.logInfo(logTag, "Converted from string to date, original date:time is :" + strDate + "," + strTime + ", after conversion :" + date );
    				
					// The parsed epoch milliseconds are stored in is_updated as text. A row that
					// fails to parse ends the whole loop, and rows already converted stay
					// converted.
					database.execSQL("update gk_checkout set is_updated = '" + date.getTime() + "' where _id = " + checkoutId + " and shopping_list_id = " + shoppingListId + ";");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('checkout'," + checkoutId + "," + shoppingListId + ",'N');");					
    			} while (crs.moveToNext());
    		}
    	} catch (Exception e) {
    		Logger.logInfo(logTag,"convertDateStringToDate :: Exception caught ****************:" + e);
    	} finally {
    		if (crs != null) {
    			crs.close();
    		}
    	}
    }

	public final boolean listItemTagExists(long itemTag) {
		boolean returnValue = false;
		
		Cursor crs = null;
		
		try {
			// True when at least one row has this id. False when none match or on error.
			crs = database.rawQuery("select 1 from gk_list_item_tag where _id = " + itemTag + ";", null);
			
			if (crs != null) {
				if (crs.getCount() > 0) {
					returnValue = true;
				}
			}
		} catch (Exception e) {
			Logger.logInfo(logTag, "Exception caught :" + e);			
		} finally {
			if (crs != null) {
				crs.close();
			}
		}
		
		return returnValue;
	}
}
