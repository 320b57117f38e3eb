package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.ixnonix.model.SyncAccountLocal;
import java.util.HashMap;
import java.util.Map;
import android.content.Context;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnonix.model.SyncTransferObject;
import java.util.ArrayList;
import android.annotation.SuppressLint;
import android.content.Intent;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.ResponseHeaderOverrides;
import com.ixnonix.model.PantryLocationVO;
import com.ixnonix.model.SyncTransferObject.AisleOrder;
import com.ixnonix.model.SyncTransferObject.Category;
import com.ixnonix.model.SyncTransferObject.Checkout;
import com.ixnonix.model.SyncTransferObject.Item;
import com.ixnonix.model.SyncTransferObject.ItemList;
import com.ixnonix.model.SyncTransferObject.ItemTag;
import com.ixnonix.model.SyncTransferObject.ListFav;
import com.ixnonix.model.SyncTransferObject.ListHistory;
import com.ixnonix.model.SyncTransferObject.ListItemTag;
import com.ixnonix.model.SyncTransferObject.Pantry;
import com.ixnonix.model.SyncTransferObject.PantryItem;
import com.ixnonix.model.SyncTransferObject.Place;
import com.ixnonix.model.SyncTransferObject.PlaceTimings;
import com.ixnonix.model.SyncTransferObject.Recipe;
import com.ixnonix.model.SyncTransferObject.RecipeItem;
import com.ixnonix.model.SyncTransferObject.RewardCard;
import com.ixnonix.model.SyncTransferObject.ShoppingList;
import com.ixnonix.model.SyncTransferObject.ShoppingListItem;
import com.ixnonix.services.LocationProximityService;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.location.LocationManager;
import android.os.Bundle;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.ixnonix.PantryEventReceiver;
import com.ixnonix.RewardsEventReceiver;
import java.io.File;
import java.util.Calendar;

public final class SyncDao {
	private String logTag = "SyncDAO";
	
	public SQLiteDatabase database = null;
	
	private AmazonS3Client s3Client = null;
	
	public SyncDao(SQLiteDatabase database) {
		this.database = database;		
		
		BasicAWSCredentials credentials = new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY");
		s3Client = new ConfigurableS3Client(credentials);
	}
	
	public final boolean isAccountRegistered() {
		Cursor cursor = null;
		boolean accountIsRegistered = false;
		
		try {
			cursor = this.database.rawQuery("select gcm_registration_id from gk_sync_account;", null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					String registrationId = "";
					// Only the first row is read.
					if(cursor.moveToFirst()){
						registrationId = cursor.getString(cursor.getColumnIndex("gcm_registration_id"));
					}
					// A null, empty or whitespace-only id counts as not registered, as does any
					// query error.
					if (registrationId != null && registrationId.trim().length() > 0) {
						accountIsRegistered = true;
					}					
				} 
			}
			
		} catch (Exception e) {
			Logger.logInfo(this.logTag, " exception caught in checkIfSyncAccountRegistered : " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return accountIsRegistered;
	}
	
	public final void insertAccount(SyncAccountLocal pSyncAccount) {
		try {
			if (pSyncAccount != null) {
				boolean accountIsRegistered = isAccountRegistered();
				if (!accountIsRegistered) {
					// _id is fixed at 1, keeping a single account row. The insert runs only when
					// no row has a non-blank registration id. Only the main password is encrypted;
					// the guest password is stored as given.
					this.database.execSQL("INSERT INTO GK_SYNC_ACCOUNT(_id, name, email, password, guest_password, gcm_registration_id, account_id, user_id, account_type, auto_sync, polling_interval, idle_polling_interval, backup_enabled, sync_detail_level, last_sync_status, last_sync_date, last_sync_type , last_backup_status, last_backup_date, deleted, when_created, when_updated)     VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
							new Object[] { 1, pSyncAccount.getName(), pSyncAccount.getEmail(), Utility.encryptString(pSyncAccount.getPassword()), pSyncAccount.getGuestPassword(), pSyncAccount.getGcmRegistrationId(),
									pSyncAccount.getAccountId(), pSyncAccount.getUserId(), pSyncAccount.getAccountType(), pSyncAccount.getAutoSync(), pSyncAccount.getPollingInterval(),
									pSyncAccount.getIdlePollingInterval(), pSyncAccount.getBackupEnabled(), pSyncAccount.getSyncDetailLevel(), pSyncAccount.getLastSyncStatus(), pSyncAccount.getLastSyncDate(),
									pSyncAccount.getLastSyncType(), pSyncAccount.getLastBackupStatus(), pSyncAccount.getLastBackupDate(), pSyncAccount.getDeleted(), pSyncAccount.getWhenCreated(), pSyncAccount.getWhenUpdated() });
				}
			}
		} catch (final Exception e) {
			// Failures are logged and reported but not rethrown, so callers cannot tell whether
			// the row was written.
			Logger.logInfo("SyncDAO", "Exception caught while inserting row into GK_SYNC_ACCOUNT tabel, exception is *************************:" + e);
			
			Map<String, String> params = new HashMap<String, String>();
               params.put("exception", e.toString());
               
               ErrorReporter.reportEvent("SyncDAO:Exception registerNewSyncAccount", params);
		}
	}
	
	public final void deleteAccount() {
		try {
			// keep the registration id in GK_APP before the account row is removed
			this.database.execSQL("update GK_APP set authorized = (select gcm_registration_id from gk_sync_account);");
			this.database.execSQL("delete from gk_sync_account;");
		} catch (Exception e) {
			Logger.logInfo("SyncDAO", "Exception caught while deleting from GK_SYNC_ACCOUNT table, exception is *************************:" + e);
		}
	}
	
	public final void setLastSyncStatus(String lastSyncType, String lastSyncStatus) {
		try {
			
			// There is no WHERE clause, so every row is updated; insertAccount always uses _id 1,
			// so one account row is expected. The two timestamp calls are separate and may differ
			// slightly.
			this.database.execSQL(" update gk_sync_account set last_sync_type = ?, last_sync_status = ? , last_sync_date = ?, when_updated = ?;",
					new Object[] { lastSyncType, lastSyncStatus, Utility.getCurrentDateTime(), Utility.getCurrentDateTime() });
			
		} catch (final Exception e) {
			Logger.logInfo("SyncDAO", "Exception caught while in setLastSyncStatus, exception is *************************:" + e);
		}
	}
	
	public final String getSyncStatusMessage(String pRequestPassword) {
		SyncAccountLocal syncAccount = getSyncAccountDetails();
		String syncStatusMessage = "Sign up today to backup and sync data with other users";
		
		if (syncAccount != null) {
			Logger.logInfo("SyncDAO", "Last Sync Status is :" + syncAccount.toString());
			
			String lastSyncDate = syncAccount.getLastSyncDate();
			
			if (syncAccount.getLastSyncType() != null) {
				// Once a sync type is stored, the status must be non-null, because equals is
				// called on it. Any status other than "success" produces a failure message, and an
				// unrecognised type keeps the default message.
				if (syncAccount.getLastSyncStatus().equals("success")) {
					if (syncAccount.getLastSyncType().equals("Post New")) {
						syncStatusMessage = "New data posted successfully on " + lastSyncDate;
					} else if (syncAccount.getLastSyncType().equals("Post All")) {
						syncStatusMessage = "Full data posted successfully on " + lastSyncDate;
					} else if (syncAccount.getLastSyncType().equals("Pull New")) {
						syncStatusMessage = "New data received successfully on " + lastSyncDate;
					} else if (syncAccount.getLastSyncType().equals("Pull All")) {
						syncStatusMessage = "Full data received successfully on " + lastSyncDate;
					}
				} else {
					if (syncAccount.getLastSyncType().equals("Post New")) {
						syncStatusMessage = "Failed to post new data to server on " + lastSyncDate;
					} else if (syncAccount.getLastSyncType().equals("Post All")) {
						syncStatusMessage = "Failed to send full data to server on " + lastSyncDate;
					} else if (syncAccount.getLastSyncType().equals("Pull New")) {
						syncStatusMessage = "Failed to receive New data from server on " + lastSyncDate;
					} else if (syncAccount.getLastSyncType().equals("Pull All")) {
						syncStatusMessage = "Failed to receive full data from server on " + lastSyncDate;
					}
				}
			}			
		} else if (pRequestPassword.equals("Y")) {
			syncStatusMessage = "Grocery King sync password changed, please re-login";
		}
		
		return syncStatusMessage;
	}
	
	public final boolean validatePassword(String pPassword) {
		boolean passwordValid;
		Cursor cursor = null;
		try {
			cursor = this.database.rawQuery("select password from gk_sync_account;", null);
			if (cursor != null) {
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					String storedPassword = "";
					String encryptedPass = cursor.getString(cursor.getColumnIndex("password"));
					storedPassword = Utility.decryptString(encryptedPass);
					
					// The comparison is exact and case-sensitive, against the decrypted stored
					// value. A null pPassword throws inside the try and ends as false.
					if (pPassword.equals(storedPassword)) {
						passwordValid = true;
					} else {
						passwordValid = false;
					}
										
				} else {
					passwordValid = false;
				}
			} else {
				passwordValid = false;
			}
		} catch (final Exception e) {
			Logger.logInfo(this.logTag, " exception caught in validatePassword : " + e);
			
			passwordValid = false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return passwordValid;
	}
	
	/**
	 * Returns null when the table is empty or the read fails. Only the first row is used.
	 * Intervals and backup settings written by insertAccount are not loaded here. The password
	 * comes back decrypted.
	 */
	public final SyncAccountLocal getSyncAccountDetails() {
		SyncAccountLocal syncAccount = null;
		Cursor cursor = null;
		
		try {
			cursor = this.database.rawQuery("select * from gk_sync_account;", null);
			if (cursor != null) {
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					String gcmId = cursor.getString(cursor.getColumnIndex("gcm_registration_id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String email = cursor.getString(cursor.getColumnIndex("email"));
					String password = cursor.getString(cursor.getColumnIndex("password"));
					String guestPassword = cursor.getString(cursor.getColumnIndex("guest_password"));
					String accountType = cursor.getString(cursor.getColumnIndex("account_type"));
					long accountId = cursor.getLong(cursor.getColumnIndex("account_id"));
					long userId = cursor.getLong(cursor.getColumnIndex("user_id"));
					String autoSyncSetting = cursor.getString(cursor.getColumnIndex("auto_sync"));
					String lastSyncStatus = cursor.getString(cursor.getColumnIndex("last_sync_status"));
					String lastSyncType = cursor.getString(cursor.getColumnIndex("last_sync_type"));
					String lastSyncDate = cursor.getString(cursor.getColumnIndex("last_sync_date"));
					String deleted = cursor.getString(cursor.getColumnIndex("deleted"));
					String whenUpdated = cursor.getString(cursor.getColumnIndex("when_updated"));
					String whenCreated = cursor.getString(cursor.getColumnIndex("when_created"));
					
					syncAccount = new SyncAccountLocal();
					syncAccount.setName(name);
					syncAccount.setEmail(email);
					syncAccount.setPassword(Utility.decryptString(password));
					syncAccount.setGuestPassword(guestPassword);
					syncAccount.setAccountType(accountType);
					syncAccount.setAccountId(accountId);
					syncAccount.setUserId(userId);
					syncAccount.setGcmRegistrationId(gcmId);
					syncAccount.setAutoSync(autoSyncSetting);
					syncAccount.setLastSyncStatus(lastSyncStatus);
					syncAccount.setLastSyncDate(lastSyncDate);
					syncAccount.setLastSyncType(lastSyncType);
					syncAccount.setDeleted(deleted);
					syncAccount.setWhenCreated(whenCreated);
					syncAccount.setWhenUpdated(whenUpdated);
				} 
			}
		} catch (final Exception e) {
			Logger.logInfo(this.logTag, "Exception caught in getSyncAccountDetails : " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return syncAccount;
	}

    /**
     * Builds the outgoing sync payload from every row flagged in gk_sync_data. It returns null
     * when there is no sync account, when gk_sync_data has no rows, or when anything throws. Side
     * effects happen as it goes: photos not yet online are uploaded, the DAOs record the uploaded
     * names, each synced type is marked fetched='Y', the pretty-printed payload is logged without
     * the password, and the S3 client is shut down.
     */
    public final JsonObject extractSyncDataAsJson(Context context) {
    	
    	JsonObject syncJson = null;
    	Cursor cursor = null;
    	SyncTransferObject syncData = new SyncTransferObject();
    	// These DAOs are used only after a successful photo upload, to record the uploaded name.
    	// Recipe, checkout and reward card photos go through itemDao; list photos go through
    	// shoppingList.
    	ItemDao itemDao =  DatabaseManager.getShoppingDao(context);
    	ShoppingListDao shoppingList = DatabaseManager.getCategoryDao(context);
    	int sectionId = 0;
    	try  {
    		// Without a sync account nothing is read or marked. The finally block still runs and
    		// shuts down the S3 client.
    		SyncAccountLocal syncAccount = this.getSyncAccountDetails();
    		if ( syncAccount == null ) {
    			return null;
    		}
    		// User id, account id and password travel inside the payload itself. The password
    		// stays in the returned JSON and is removed only from the logged copy.
    		syncData.setUserId(syncAccount.getUserId());
    		syncData.setAccountId(syncAccount.getAccountId());
    		syncData.setPassword(syncAccount.getPassword());
    		
    		
    		// Each flag stays false unless at least one gk_sync_data row carries that object_type.
    		// Only flagged types get a section, a database update and a key in the JSON.
    		boolean syncItems = false;
    		boolean syncCategories = false;
    		boolean syncAisleOrders = false;
    		boolean syncPantryItems = false;
    		boolean syncLists = false;
    		boolean syncListItems = false;
    		boolean syncIds = false;
    		boolean syncRecipes = false;
    		boolean syncRecipeItems = false;
    		boolean syncItemLists = false;
    		boolean syncListHistories = false;
    		boolean syncCheckouts = false;
    		boolean syncPlaceTimings = false;
    		boolean syncPantries = false;
    		boolean syncListItemTags = false;
    		boolean syncItemTags = false;
    		boolean syncPlaces = false;
    		boolean syncListFavs = false;
    		boolean syncPrefs = false;
    		boolean syncTodos = false;
    		boolean syncTodoItems = false;
    		boolean syncRewardCards = false;
    		
    		/*	Check if Sync data exists, if not return null
    		 *  If sync data exists check sync data table to identify tables to sync and extract sync date for each table
    		 * 
    		 */
    		
    		Logger.logInfo("SyncDAO", "0.1 *****************************************"); 
    		// distinct returns each object_type once, however many objects of that type are
    		// flagged.
    		cursor = database.rawQuery("select distinct object_type from gk_sync_data;",null );
    		Logger.logInfo("SyncDAO", "0.2 *****************************************"); 
    		// With no flagged rows the method returns null before touching any table or marking
    		// anything fetched. The finally block still closes this cursor and shuts down the S3
    		// client.
    		if ( cursor != null && cursor.getCount() > 0 ) { 
    			//Sync Data exists now check the data to identify the tables to sync
    			if (cursor.moveToFirst()) {
                    do {
                    	Logger.logInfo("SyncDAO", "0.3 *****************************************");
                    	String objectType = cursor.getString(cursor.getColumnIndex("object_type"));
                    	
                    	// object_type values not matched here are read and ignored, so they never
                    	// produce a section. A NULL object_type makes getString return null and
                    	// equals throw, which ends in the catch.
                    	if ( objectType.equals("item") ) { 
    						syncItems = true;
    					}
                    	else if ( objectType.equals("category") ) {
                    		syncCategories = true;
    					}
                    	else if ( objectType.equals("aisleorder") ) { 
    						syncAisleOrders = true;
    					}
                    	else if ( objectType.equals("pantryitem") ) { 
                    		syncPantryItems = true;
    					}
                    	
                    	else if ( objectType.equals("list") ) { 
                    		syncLists = true;
    					}
                    	else if ( objectType.equals("listitem") ) { 
                    		syncListItems = true;
    					}
                    	else if ( objectType.equals("id") ) { 
                    		syncIds = true;
    					}
                    	else if ( objectType.equals("recipe") ) { 
                    		syncRecipes = true;
    					}
                    	else if ( objectType.equals("recipeitem") ) { 
                    		syncRecipeItems = true;
    					}
                    	else if ( objectType.equals("itemlist") ) { 
                    		syncItemLists = true;
    					}
                    	else if ( objectType.equals("listhistory") ) { 
                    		syncListHistories = true;
    					}
                    	else if ( objectType.equals("checkout") ) { 
                    		syncCheckouts = true;
    					}
                    	else if ( objectType.equals("prefs") ) { 
                    		syncPrefs = true;
    					}
                    	else if ( objectType.equals("reward") ) { 
                    		syncRewardCards = true;
    					}
                    	else if ( objectType.equals("placetimings") ) { 
                    		syncPlaceTimings = true;
    					}
                    	else if ( objectType.equals("pantry") ) { 
                    		syncPantries = true;
    					}
                    	else if ( objectType.equals("listitemtag") ) { 
                    		syncListItemTags = true;
    					}
                    	else if ( objectType.equals("itemtag") ) { 
                    		syncItemTags = true;
    					}
                    	else if ( objectType.equals("place") ) { 
                    		syncPlaces = true;
    					}
                    	else if ( objectType.equals("listfav") ) { 
                    		syncListFavs = true;
    					}
                    	else if ( objectType.equals("todo") ) { 
                    		syncTodos = true;
    					}
                    	else if ( objectType.equals("todoitem") ) { 
                    		syncTodoItems = true;
    					}
                    	Logger.logInfo("SyncDAO", "0.4 *****************************************");
                    } while (cursor.moveToNext());
    			}
    		} else {
    			return null;
    		}
    		
    		// The scan cursor is closed before the sections reuse the cursor variable for their
    		// own queries.
    		if (cursor != null) {
                cursor.close();
            }
    		// 1 means the type scan finished and no section has started yet.
    		sectionId = 1;
    		
    		/*SyncJson generation of each table data */
    		//*****************************************PREFS TABLE DATA ***************************
    		if ( syncPrefs ) {
    			// Prefs sets sectionId to 2 outright, and every later section adds one only if it
    			// runs. The number therefore counts sections entered, not a fixed section. For
    			// example, with prefs and items flagged, items runs as 3; with only items flagged,
    			// items runs as 2. Two values mean nothing was flagged: 1 (no section entered) and
    			// 2 (only prefs entered).
    			sectionId = 2 ;
    			Logger.logInfo("SyncDAO", "0 *****************************************");
                Cursor prefsCursor = null;
                // Prefs reads all of gk_app with no join to gk_sync_data, so the flag only decides
                // whether this runs, not which rows are read.
                prefsCursor = database.rawQuery("select * from gk_app;",null );
                cursor = prefsCursor;
	        	
	        	//*************** Populate Prefs Sync JsonObject ******************************
	        	if ( prefsCursor != null && prefsCursor.moveToFirst() ) {									                			 
	        		    SyncTransferObject.Prefs syncTransferObjectPrefs = new SyncTransferObject.Prefs();
	        			 do {                			 
	        				syncTransferObjectPrefs = new SyncTransferObject.Prefs();
	        				syncTransferObjectPrefs.setTaxRates(prefsCursor.getString(prefsCursor.getColumnIndex("taxable_rates")));
	        				syncTransferObjectPrefs.setTaxable(prefsCursor.getString(prefsCursor.getColumnIndex("taxable")));
	        				
	        				// syncData.prefs holds one object, so with several gk_app rows the
	        				// last row read is the one sent.
	        				syncData.prefs =  syncTransferObjectPrefs;
	        				
	        				} while (prefsCursor.moveToNext());
	        	}
	        	// Marking happens even when gk_app returns no rows, and then prefs is left null
	        	// and absent from the JSON.
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'prefs';");
	        	if ( prefsCursor != null ) {
                    prefsCursor.close();
                }
    		}
    		
    		
    		//*****************************************ITEM TABLE DATA ***************************
    		if ( syncItems ) {
    			sectionId++ ;
    			Logger.logInfo("SyncDAO", "1 *****************************************");
                Cursor itemCursor = null;
                // distinct keeps an object flagged more than once from appearing twice in the
                // payload.
                itemCursor = database.rawQuery("select distinct gi.* from gk_item gi, gk_sync_data gsd where gi._id = gsd.object_id and gsd.object_type = 'item';",null );
                cursor = itemCursor;
	        	
	        	//*************** Populate Item Table Sync JsonObject ******************************
	        	if ( itemCursor != null && itemCursor.moveToFirst() ) {									                			 
	        		    // The list is created only when the query returns at least one row.
	        		    // Otherwise the field stays null and Gson leaves the key out instead of
	        		    // writing an empty array. The same holds for every list section below.
	        		    syncData.items = new ArrayList<SyncTransferObject.Item>();
	        		    SyncTransferObject.Item syncTransferObjectItem = new SyncTransferObject.Item();
	        			 do {                			 
	        				syncTransferObjectItem = new SyncTransferObject.Item();
	        				syncTransferObjectItem.setId(itemCursor.getLong(itemCursor.getColumnIndex("_id")));
	        				syncTransferObjectItem.setCategoryId(itemCursor.getLong(itemCursor.getColumnIndex("category_id")));
	        				syncTransferObjectItem.setName(itemCursor.getString(itemCursor.getColumnIndex("name")));
	        				syncTransferObjectItem.setPrice(itemCursor.getFloat(itemCursor.getColumnIndex("price")));
	        				syncTransferObjectItem.setSize(itemCursor.getFloat(itemCursor.getColumnIndex("size")));
	        				syncTransferObjectItem.setUnitId(itemCursor.getLong(itemCursor.getColumnIndex("unit_id")));
	        				syncTransferObjectItem.setIsPantryItem(itemCursor.getString(itemCursor.getColumnIndex("is_pantry_item")));
	        				syncTransferObjectItem.setGeneric(itemCursor.getString(itemCursor.getColumnIndex("generic")));
	        				syncTransferObjectItem.setCustom(itemCursor.getString(itemCursor.getColumnIndex("custom")));
	        				syncTransferObjectItem.setFav(itemCursor.getString(itemCursor.getColumnIndex("fav")));
	        				syncTransferObjectItem.setHasPhoto(itemCursor.getString(itemCursor.getColumnIndex("has_photo")));
	        				syncTransferObjectItem.setPhotoLocation(itemCursor.getString(itemCursor.getColumnIndex("photo_location")));

	        				
	        				syncTransferObjectItem.setHasPhotoOnline(itemCursor.getString(itemCursor.getColumnIndex("has_photo_online")));
	        				syncTransferObjectItem.setHasPhotoLocally(itemCursor.getString(itemCursor.getColumnIndex("has_photo_locally")));
	        				syncTransferObjectItem.setOnlinePhotoLocation(itemCursor.getString(itemCursor.getColumnIndex("online_photo_location")));

	        				syncTransferObjectItem.setBarcodeType(itemCursor.getString(itemCursor.getColumnIndex("barcode_type")));
	        				syncTransferObjectItem.setBarcodeValue(itemCursor.getString(itemCursor.getColumnIndex("barcode_value")));
	        				syncTransferObjectItem.setDeleted(itemCursor.getString(itemCursor.getColumnIndex("deleted")));
	        				syncTransferObjectItem.setUserModified(itemCursor.getString(itemCursor.getColumnIndex("user_modified")));
	        				syncTransferObjectItem.setBrandItemUnitId(itemCursor.getLong(itemCursor.getColumnIndex("brand_item_unit_id")));
	        				
	        				syncTransferObjectItem.setNote(itemCursor.getString(itemCursor.getColumnIndex("note")));
	        				syncTransferObjectItem.setItemTagId(itemCursor.getLong(itemCursor.getColumnIndex("item_tag_id")));
	        				syncTransferObjectItem.setLinkSimilarNamedItems(itemCursor.getString(itemCursor.getColumnIndex("link_similar_named_items")));
	        				

	        				// An upload is tried only when the local file exists and
	        				// has_photo_online is exactly "N". The existence check runs first, so
	        				// a missing file skips the string comparison. When the file exists,
	        				// has_photo_online must not be null: Cursor.getString returns null for
	        				// a NULL column, equals would then throw, and the catch below turns
	        				// the whole call into a null result.
	        				if (Utility.checkIfImageExists(context,syncTransferObjectItem.getPhotoLocation()) && syncTransferObjectItem.getHasPhotoOnline().equals("N")) {
	        					String photoCardLocation = syncTransferObjectItem.getPhotoLocation();
		        				
		        				String localImageFile = Utility.getImageDirectoryPath(context) + photoCardLocation;
		        				// The object key is the account id as a folder, then account id,
		        				// item id and item name joined by dots. For account "a1", item 42
		        				// named "Milk", this gives "a1/a1.42.Milk". The same key is sent
		        				// as onlinePhotoLocation and stored through the DAO.
		        				String imageName = syncAccount.getAccountId() + "/" +syncAccount.getAccountId() + "."+syncTransferObjectItem.getId() +"."+ syncTransferObjectItem.getName();
		        				
		        				// When this returns false, nothing on the entry changes and no DAO
		        				// call is made. The entry is added with its stored values,
		        				// has_photo_online still "N", and this section's flags are still
		        				// marked fetched below.
		        				if (uploadPhotoToS3(localImageFile, imageName)) {
		    						// upload succeeded, so mark the photo as online
		        					syncTransferObjectItem.setHasPhotoOnline("Y");
		        					syncTransferObjectItem.setIsPhotoNew("Y");
		        					syncTransferObjectItem.setOnlinePhotoLocation(imageName);
		        					// This changes the stored row, not just the payload copy. The
		        					// upload gate above reads has_photo_online from the table on
		        					// the next extraction.
		        					itemDao.setItemPhotoOnline(syncTransferObjectItem.getId(), imageName);				
		        					
		        					Logger.logInfo(logTag,"Uploading image to Amazon S3 successful ********************************** ");
		        				}
	        				} else {
	    						Logger.logInfo(logTag,"Not uploading image to Amazon S3 since image is not new ********************************* ");
	    						
	    					}
	        				
	        				syncData.items.add(syncTransferObjectItem);
	        				
	        				} while (itemCursor.moveToNext());
	        	}
	        	// Marking is done per section as soon as that section has been read, not after the
	        	// whole payload is built. If a later section throws and the method returns null,
	        	// the types marked before it stay marked 'Y'. This also marks flags whose join
	        	// matched no row.
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'item';");
	        	if ( itemCursor != null ) {
                    itemCursor.close();
                }
    		}			
    		//*****************************************CATEGORY TABLE DATA ***************************
    		if ( syncCategories ) {
    			sectionId++ ;
    			Logger.logInfo("SyncDAO", "2 *****************************************");
                Cursor categoryCursor = null;
                // Categories join on object_id only; one flag per category _id is enough.
                categoryCursor = database.rawQuery("select distinct gc.* from gk_category gc, gk_sync_data gsd where gc._id = gsd.object_id and gsd.object_type = 'category';",null );
                cursor = categoryCursor;
	        	
	        	//*************** Populate Category Table Sync JsonObject ******************************
	        	if ( categoryCursor != null && categoryCursor.moveToFirst() ) {									                			 
	        		    syncData.categories = new ArrayList<SyncTransferObject.Category>();
	        		    SyncTransferObject.Category syncTransferObjectCategory = new SyncTransferObject.Category();
	        			 do {                			 
	        				syncTransferObjectCategory = new SyncTransferObject.Category();
	        				syncTransferObjectCategory.setId(categoryCursor.getLong(categoryCursor.getColumnIndex("_id")));
	        				syncTransferObjectCategory.setName(categoryCursor.getString(categoryCursor.getColumnIndex("name")));
	        				syncTransferObjectCategory.setCustom(categoryCursor.getString(categoryCursor.getColumnIndex("custom")));
	        				syncTransferObjectCategory.setImageName(categoryCursor.getString(categoryCursor.getColumnIndex("image_name")));
	        				syncTransferObjectCategory.setSortOrder(categoryCursor.getInt(categoryCursor.getColumnIndex("sort_order")));
	        				syncTransferObjectCategory.setDeleted(categoryCursor.getString(categoryCursor.getColumnIndex("deleted")));
	        				syncTransferObjectCategory.setCleared(categoryCursor.getString(categoryCursor.getColumnIndex("cleared")));
	        				syncTransferObjectCategory.setUserModified(categoryCursor.getString(categoryCursor.getColumnIndex("user_modified")));
	        				syncTransferObjectCategory.setNote(categoryCursor.getString(categoryCursor.getColumnIndex("note")));
	        				syncTransferObjectCategory.setSortType(categoryCursor.getString(categoryCursor.getColumnIndex("sort_type")));
	        				syncTransferObjectCategory.setShowInRecipe(categoryCursor.getString(categoryCursor.getColumnIndex("show_in_recipe")));
	        				
	        				syncData.categories.add(syncTransferObjectCategory);
	        				
	        				} while (categoryCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'category';");
	        	if ( categoryCursor != null ) {
                    categoryCursor.close();
                }
    		}

    		
    		//*****************************************LIST DATA ***************************
    		if ( syncLists ) {                			 
    			sectionId++ ;
				Logger.logInfo("SyncDAO", "3 *****************************************");
                Cursor listCursor = null;
                // Lists join on object_id only.
                listCursor = database.rawQuery("select distinct gsl.* from gk_shopping_list gsl, gk_sync_data gsd where gsl._id = gsd.object_id and gsd.object_type = 'list';",null );
                cursor = listCursor;
	        	
	        	//*************** Populate List Table Sync JsonObject ******************************
	        	if ( listCursor != null && listCursor.moveToFirst() ) {									                			 
	        		    syncData.lists = new ArrayList<SyncTransferObject.ShoppingList>();
	        		    SyncTransferObject.ShoppingList syncTransferObjectList = new SyncTransferObject.ShoppingList();
	        			 do {                			 
	        				syncTransferObjectList = new SyncTransferObject.ShoppingList();
	        				syncTransferObjectList.setId(listCursor.getLong(listCursor.getColumnIndex("_id")));
	        				syncTransferObjectList.setName(listCursor.getString(listCursor.getColumnIndex("name")));
	        				syncTransferObjectList.setListType(listCursor.getString(listCursor.getColumnIndex("list_type")));
	        				syncTransferObjectList.setAisleOrderId(listCursor.getLong(listCursor.getColumnIndex("order_id")));
	        				syncTransferObjectList.setSyncList(listCursor.getString(listCursor.getColumnIndex("sync_list")));
	        				syncTransferObjectList.setExportListEnabled(listCursor.getString(listCursor.getColumnIndex("export_list_enabled")));
	        				syncTransferObjectList.setDeleted(listCursor.getString(listCursor.getColumnIndex("deleted")));
	        				syncTransferObjectList.setSortType(listCursor.getString(listCursor.getColumnIndex("sort_type")));
	        				syncTransferObjectList.setHasPhoto(listCursor.getString(listCursor.getColumnIndex("has_photo")));
	        				// The list photo path comes from photo_location but is stored as the
	        				// image location, and that field is what the upload gate below checks.
	        				syncTransferObjectList.setImageLocation(listCursor.getString(listCursor.getColumnIndex("photo_location")));
	        				syncTransferObjectList.setHasPhotoOnline(listCursor.getString(listCursor.getColumnIndex("has_photo_online")));
	        				syncTransferObjectList.setHasPhotoLocally(listCursor.getString(listCursor.getColumnIndex("has_photo_locally")));
	        				syncTransferObjectList.setOnlinePhotoLocation(listCursor.getString(listCursor.getColumnIndex("online_photo_location")));
	        				
	        				if (Utility.checkIfImageExists(context,syncTransferObjectList.getImageLocation()) && syncTransferObjectList.getHasPhotoOnline().equals("N")) {
	        					String photoCardLocation = syncTransferObjectList.getImageLocation();
		        				
		        				String localImageFile = Utility.getImageDirectoryPath(context) + photoCardLocation;
		        				// List keys put "list_" before the id so they stay apart from item
		        				// keys in the same folder. For account "a1", list 7 named
		        				// "Weekly", the key is "a1/a1.list_7.Weekly".
		        				String imageName = syncAccount.getAccountId() + "/" +syncAccount.getAccountId() + ".list_"+syncTransferObjectList.getId() +"."+ syncTransferObjectList.getName();
		        				
		        				if (uploadPhotoToS3(localImageFile, imageName)) {
		    						// upload succeeded, so mark the photo as online
		        					syncTransferObjectList.setHasPhotoOnline("Y");
		        					syncTransferObjectList.setIsPhotoNew("Y");
		        					syncTransferObjectList.setOnlinePhotoLocation(imageName);
		        					// The list photo name is stored through shoppingList, the only
		        					// use of that DAO here.
		        					shoppingList.setShopListPhotoOnline(syncTransferObjectList.getId(), imageName);				
		        					
		        					Logger.logInfo(logTag,"Uploading image to Amazon S3 successful ********************************** ");
		        				}
	        				} else {
	    						Logger.logInfo(logTag,"Not uploading image to Amazon S3 since image is not new ********************************* ");
	    						
	    					}
							
	        				syncData.lists.add(syncTransferObjectList);
	        				
	        				} while (listCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'list';");
	        	if ( listCursor != null ) {
                    listCursor.close();
                }
    		}
    		
    		//*****************************************LIST ITEM DATA ***************************
    		if ( syncListItems ) {                			 
    			sectionId++ ;
				Logger.logInfo("SyncDAO", "4 *****************************************");
                Cursor listItemCursor = null;
                // A listitem flag must carry both ids: object_id matches the row's _id and
                // object_id_2 matches its item_id. A flag with only object_id set selects nothing
                // but is still marked fetched.
                listItemCursor = database.rawQuery("select distinct gsli.* from gk_shopping_list_item gsli, gk_sync_data gsd where gsli._id = gsd.object_id and gsli.item_id = gsd.object_id_2 and gsd.object_type = 'listitem';",null );
                cursor = listItemCursor;
	        	
	        	//*************** Populate List Item Table Sync JsonObject ******************************
	        	if ( listItemCursor != null && listItemCursor.moveToFirst() ) {									                			 
	        		    syncData.listItems = new ArrayList<SyncTransferObject.ShoppingListItem>();
	        		    SyncTransferObject.ShoppingListItem syncTransferObjectListItem = new SyncTransferObject.ShoppingListItem();
	        			 do {                			 
	        				syncTransferObjectListItem = new SyncTransferObject.ShoppingListItem();
	        				syncTransferObjectListItem.setId(listItemCursor.getLong(listItemCursor.getColumnIndex("_id")));
	        				syncTransferObjectListItem.setItemId(listItemCursor.getLong(listItemCursor.getColumnIndex("item_id")));
	        				syncTransferObjectListItem.setQuantity(listItemCursor.getFloat(listItemCursor.getColumnIndex("quantity")));
	        				syncTransferObjectListItem.setUnitPrice(listItemCursor.getFloat(listItemCursor.getColumnIndex("unit_price")));
	        				syncTransferObjectListItem.setChecked(listItemCursor.getString(listItemCursor.getColumnIndex("checked")));
	        				syncTransferObjectListItem.setNote(listItemCursor.getString(listItemCursor.getColumnIndex("note")));
	        				syncTransferObjectListItem.setCoupon(listItemCursor.getString(listItemCursor.getColumnIndex("coupon")));
	        				syncTransferObjectListItem.setCouponTypeId(listItemCursor.getLong(listItemCursor.getColumnIndex("coupon_type_id")));
	        				syncTransferObjectListItem.setCouponTypeValue(listItemCursor.getFloat(listItemCursor.getColumnIndex("coupon_type_value")));
	        				syncTransferObjectListItem.setCouponComment(listItemCursor.getString(listItemCursor.getColumnIndex("coupon_comment")));
	        				syncTransferObjectListItem.setCouponExpDt(listItemCursor.getString(listItemCursor.getColumnIndex("coupon_exp_dt")));
	        				syncTransferObjectListItem.setCoupontaxBefrDisc(listItemCursor.getString(listItemCursor.getColumnIndex("coupon_tax_befr_disc")));
	        				syncTransferObjectListItem.setCouponBarcode(listItemCursor.getString(listItemCursor.getColumnIndex("coupon_barcode")));
	        				syncTransferObjectListItem.setCouponBarcodeType(listItemCursor.getString(listItemCursor.getColumnIndex("coupon_barcode_type")));
	        				syncTransferObjectListItem.setBaseUnit(listItemCursor.getString(listItemCursor.getColumnIndex("base_unit")));
	        				syncTransferObjectListItem.setBaseUnitPrice(listItemCursor.getFloat(listItemCursor.getColumnIndex("base_unit_price")));
	        				syncTransferObjectListItem.setCheckoutId(listItemCursor.getLong(listItemCursor.getColumnIndex("checkout_id")));
	        				syncTransferObjectListItem.setTaxable(listItemCursor.getString(listItemCursor.getColumnIndex("taxable")));
	        				syncTransferObjectListItem.setTaxRate(listItemCursor.getFloat(listItemCursor.getColumnIndex("tax_rate")));
	        				syncTransferObjectListItem.setTaxable2(listItemCursor.getString(listItemCursor.getColumnIndex("taxable2")));
	        				syncTransferObjectListItem.setTaxRate2(listItemCursor.getFloat(listItemCursor.getColumnIndex("tax_rate_2")));
	        				syncTransferObjectListItem.setPriority(listItemCursor.getInt(listItemCursor.getColumnIndex("priority")));
	        				syncTransferObjectListItem.setListItemTag(listItemCursor.getLong(listItemCursor.getColumnIndex("list_item_tag")));
	        				syncTransferObjectListItem.setDeleted(listItemCursor.getString(listItemCursor.getColumnIndex("deleted")));
	        				syncTransferObjectListItem.setDeletedPerm(listItemCursor.getString(listItemCursor.getColumnIndex("deleted_perm")));
	        				
	        				
	        				syncData.listItems.add(syncTransferObjectListItem);
	        				
	        				} while (listItemCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'listitem';");
	        	if ( listItemCursor != null ) {
                    listItemCursor.close();
                }
    		}
    		
    		

    		//*****************************************AISLE ORDERS DATA ***************************
    		if ( syncAisleOrders ) {
    			sectionId++ ;
    			Logger.logInfo("SyncDAO", "5 *****************************************");
                Cursor aisleOrderCursor = null;
                // An aisleorder flag must carry the row's _id as object_id and its category_id as
                // object_id_2; either one missing selects nothing.
                aisleOrderCursor = database.rawQuery("select distinct gao.* from gk_aisle_order gao, gk_sync_data gsd where gao._id = gsd.object_id and gao.category_id = gsd.object_id_2 and gsd.object_type = 'aisleorder' ;",null );
                cursor = aisleOrderCursor;
	        	
	        	//*************** Populate Aisle Order Table Sync JsonObject ******************************
	        	if ( aisleOrderCursor != null && aisleOrderCursor.moveToFirst() ) {									                			 
	        		    syncData.aisleOrders = new ArrayList<SyncTransferObject.AisleOrder>();
	        		    SyncTransferObject.AisleOrder syncTransferObjectAisleOrder = new SyncTransferObject.AisleOrder();
	        			 do {                			 
	        				syncTransferObjectAisleOrder = new SyncTransferObject.AisleOrder();
	        				syncTransferObjectAisleOrder.setId(aisleOrderCursor.getLong(aisleOrderCursor.getColumnIndex("_id")));
	        				syncTransferObjectAisleOrder.setCategoryId(aisleOrderCursor.getLong(aisleOrderCursor.getColumnIndex("category_id")));
	        				syncTransferObjectAisleOrder.setPosition(aisleOrderCursor.getInt(aisleOrderCursor.getColumnIndex("position")));
	        				syncTransferObjectAisleOrder.setAisleOpen(aisleOrderCursor.getString(aisleOrderCursor.getColumnIndex("aisle_open")));
	        				syncTransferObjectAisleOrder.setShowAisle(aisleOrderCursor.getString(aisleOrderCursor.getColumnIndex("show_aisle")));
	        				
	        				syncData.aisleOrders.add(syncTransferObjectAisleOrder);
	        				
	        				} while (aisleOrderCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'aisleorder';");
	        	if ( aisleOrderCursor != null ) {
	        		aisleOrderCursor.close();
                }
    		}
    		
    		//*****************************************RECIPE DATA ***************************
    		if ( syncRecipes ) {                			 
    			sectionId++ ;
				Logger.logInfo("SyncDAO", "6 *****************************************");
                Cursor recipeCursor = null;
                // Recipes join on object_id only.
                recipeCursor = database.rawQuery("select distinct gr.* from gk_recipe gr, gk_sync_data gsd where gr._id = gsd.object_id and gsd.object_type = 'recipe';",null );
                cursor = recipeCursor;
	        	
	        	//*************** Populate Recipe Table Sync JsonObject ******************************
	        	if ( recipeCursor != null && recipeCursor.moveToFirst() ) {									                			 
	        		    syncData.recipes = new ArrayList<SyncTransferObject.Recipe>();
	        		    SyncTransferObject.Recipe syncTransferObjectList = new SyncTransferObject.Recipe();
	        			 do {                			 
	        				syncTransferObjectList = new SyncTransferObject.Recipe();
	        				syncTransferObjectList.setId(recipeCursor.getLong(recipeCursor.getColumnIndex("_id")));
	        				syncTransferObjectList.setName(recipeCursor.getString(recipeCursor.getColumnIndex("name")));
	        				syncTransferObjectList.setDirections(recipeCursor.getString(recipeCursor.getColumnIndex("directions")));
	        				syncTransferObjectList.setPreparationTime(recipeCursor.getString(recipeCursor.getColumnIndex("preparation_time")));
	        				syncTransferObjectList.setServingSize(recipeCursor.getFloat(recipeCursor.getColumnIndex("serving_size")));
	        				syncTransferObjectList.setRecipeURL(recipeCursor.getString(recipeCursor.getColumnIndex("recipe_url")));
	        				syncTransferObjectList.setRecipePhoto1(recipeCursor.getString(recipeCursor.getColumnIndex("recipe_photo_1")));
	        				syncTransferObjectList.setRecipePhoto2(recipeCursor.getString(recipeCursor.getColumnIndex("recipe_photo_2")));
	        				syncTransferObjectList.setRecipeIconLocation(recipeCursor.getString(recipeCursor.getColumnIndex("recipe_icon_location")));
	        				syncTransferObjectList.setRecipePhotoExists(recipeCursor.getString(recipeCursor.getColumnIndex("recipe_photo_exists")));
	        				syncTransferObjectList.setPrepTimeDays(recipeCursor.getInt(recipeCursor.getColumnIndex("prep_time_days")));
	        				syncTransferObjectList.setPrepTimeHours(recipeCursor.getInt(recipeCursor.getColumnIndex("prep_time_hours")));
	        				syncTransferObjectList.setPrepTimeMinutes(recipeCursor.getInt(recipeCursor.getColumnIndex("prep_time_minutes")));
	        				syncTransferObjectList.setNote(recipeCursor.getString(recipeCursor.getColumnIndex("note")));
	        				syncTransferObjectList.setDeleted(recipeCursor.getString(recipeCursor.getColumnIndex("deleted")));
	        				// hasPhoto is taken from recipe_photo_exists, the same column as
	        				// recipePhotoExists just above.
	        				syncTransferObjectList.setHasPhoto(recipeCursor.getString(recipeCursor.getColumnIndex("recipe_photo_exists")));
	        				syncTransferObjectList.setHasPhotoOnline(recipeCursor.getString(recipeCursor.getColumnIndex("has_photo_online")));
	        				syncTransferObjectList.setHasPhotoLocally(recipeCursor.getString(recipeCursor.getColumnIndex("has_photo_locally")));
	        				syncTransferObjectList.setOnlinePhotoLocation(recipeCursor.getString(recipeCursor.getColumnIndex("online_photo_location")));
	        				syncTransferObjectList.setOrderId(recipeCursor.getInt(recipeCursor.getColumnIndex("order_id")));
	        				
	        				
	        				// Only recipe_photo_1 is checked and uploaded; recipe_photo_2 is sent
	        				// with its stored value.
	        				if (Utility.checkIfImageExists(context,syncTransferObjectList.getRecipePhoto1()) && syncTransferObjectList.getHasPhotoOnline().equals("N")) {
	        					String photoCardLocation = syncTransferObjectList.getRecipePhoto1();
		        				
		        				String localImageFile = Utility.getImageDirectoryPath(context) + photoCardLocation;
		        				// For account "a1", recipe 3 named "Soup", the key is
		        				// "a1/a1.recipe.3.Soup".
		        				String imageName = syncAccount.getAccountId() + "/" +syncAccount.getAccountId() + ".recipe."+syncTransferObjectList.getId() +"."+ syncTransferObjectList.getName();
		        				
		        				if (uploadPhotoToS3(localImageFile, imageName)) {
		    						// upload succeeded, so mark the photo as online
		        					syncTransferObjectList.setHasPhotoOnline("Y");
		        					syncTransferObjectList.setIsPhotoNew("Y");
		        					syncTransferObjectList.setOnlinePhotoLocation(imageName);
		        					itemDao.setRecipePhotoOnline(syncTransferObjectList.getId(), imageName);				
		        					
		        					Logger.logInfo(logTag,"Uploading image to Amazon S3 successful ********************************** ");
		        				}
	        				} else {
	    						Logger.logInfo(logTag,"Not uploading image to Amazon S3 since image is not new ********************************* ");
	    						
	    					}
							
	        				syncData.recipes.add(syncTransferObjectList);
	        				
	        				} while (recipeCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'recipe';");
	        	if ( recipeCursor != null ) {
                    recipeCursor.close();
                }
    		}	
    		 
    		
    		
    		//*****************************************CHECKOUT DATA ***************************
    		if ( syncCheckouts ) {                			 
    			sectionId++ ;
				Logger.logInfo("SyncDAO", "14 *****************************************");
                Cursor checkoutCursor = null;
                // Checkouts join on object_id only.
                checkoutCursor = database.rawQuery("select distinct gc.* from gk_checkout gc, gk_sync_data gsd where gc._id = gsd.object_id and gsd.object_type = 'checkout';",null );
                cursor = checkoutCursor;
	        	
	        	//*************** Populate Checkout Table Sync JsonObject ******************************
	        	if ( checkoutCursor != null && checkoutCursor.moveToFirst() ) {									                			 
	        		    syncData.checkouts = new ArrayList<SyncTransferObject.Checkout>();
	        		    SyncTransferObject.Checkout SyncTransferObjectCheckout = new SyncTransferObject.Checkout();
	        			 do {                			 
	        				SyncTransferObjectCheckout = new SyncTransferObject.Checkout();
	        				SyncTransferObjectCheckout.setId(checkoutCursor.getLong(checkoutCursor.getColumnIndex("_id")));
	        				SyncTransferObjectCheckout.setListId(checkoutCursor.getLong(checkoutCursor.getColumnIndex("shopping_list_id")));
	        				SyncTransferObjectCheckout.setDateShopped(checkoutCursor.getString(checkoutCursor.getColumnIndex("date_shopped")));
	        				SyncTransferObjectCheckout.setTimeShopped(checkoutCursor.getString(checkoutCursor.getColumnIndex("time_shopped")));
	        				SyncTransferObjectCheckout.setReceiptBarcode(checkoutCursor.getString(checkoutCursor.getColumnIndex("receipt_barcode")));
	        				SyncTransferObjectCheckout.setBarcodeType(checkoutCursor.getString(checkoutCursor.getColumnIndex("receipt_barcode_type")));
	        				SyncTransferObjectCheckout.setReceiptPhotoLocation(checkoutCursor.getString(checkoutCursor.getColumnIndex("receipt_photo_location")));
	        				SyncTransferObjectCheckout.setTotalItems(checkoutCursor.getInt(checkoutCursor.getColumnIndex("total_items")));
	        				SyncTransferObjectCheckout.setSubTotal(checkoutCursor.getFloat(checkoutCursor.getColumnIndex("sub_total")));
	        				SyncTransferObjectCheckout.setSavings(checkoutCursor.getFloat(checkoutCursor.getColumnIndex("savings")));
	        				SyncTransferObjectCheckout.setTaxes(checkoutCursor.getFloat(checkoutCursor.getColumnIndex("taxes")));
	        				SyncTransferObjectCheckout.setTotal(checkoutCursor.getFloat(checkoutCursor.getColumnIndex("total")));
	        				SyncTransferObjectCheckout.setDeleted(checkoutCursor.getString(checkoutCursor.getColumnIndex("deleted")));
	        				SyncTransferObjectCheckout.setHasPhoto(checkoutCursor.getString(checkoutCursor.getColumnIndex("has_photo")));
	        				SyncTransferObjectCheckout.setHasPhotoOnline(checkoutCursor.getString(checkoutCursor.getColumnIndex("has_photo_online")));
	        				SyncTransferObjectCheckout.setHasPhotoLocally(checkoutCursor.getString(checkoutCursor.getColumnIndex("has_photo_locally")));
	        				SyncTransferObjectCheckout.setOnlinePhotoLocation(checkoutCursor.getString(checkoutCursor.getColumnIndex("online_photo_location")));

	        				
	        				// This log line checks the receipt file once more just for its own
	        				// output; the upload gate below checks it again on its own.
	        				Logger.logInfo(logTag, "Checkout : " + ", " + "checkout.getHasPhoto() :"+SyncTransferObjectCheckout.getHasPhoto() + ", " + "context,checkout.getPhotoLocation() :"+SyncTransferObjectCheckout.getReceiptPhotoLocation() + ", " + "Utility.checkIfImageExists(context,checkout.getPhotoLocation()): "+Utility.checkIfImageExists(context,SyncTransferObjectCheckout.getReceiptPhotoLocation()));
	    			
	
	        				if (Utility.checkIfImageExists(context,SyncTransferObjectCheckout.getReceiptPhotoLocation()) && SyncTransferObjectCheckout.getHasPhotoOnline().equals("N")) {
	        					String receiptPhotoLocation = SyncTransferObjectCheckout.getReceiptPhotoLocation();
		        				
		        				String localImageFile = Utility.getImageDirectoryPath(context) + receiptPhotoLocation;
		        				// Receipt keys use the shopping list id where other keys use a
		        				// name. For account "a1", checkout 5 on list 7, the key is
		        				// "a1/a1.checkout.5.7".
		        				String imageName = syncAccount.getAccountId() + "/" +syncAccount.getAccountId() + ".checkout."+SyncTransferObjectCheckout.getId() +"."+ SyncTransferObjectCheckout.getListId();
		        				
		        				if (uploadPhotoToS3(localImageFile, imageName)) {
		    						// upload succeeded, so mark the photo as online
		        					SyncTransferObjectCheckout.setHasPhotoOnline("Y");
		        					SyncTransferObjectCheckout.setIsPhotoNew("Y");
		        					SyncTransferObjectCheckout.setOnlinePhotoLocation(imageName);
		        					// The checkout photo is recorded by both checkout id and list
		        					// id.
		        					itemDao.setReceiptPhotoOnline(SyncTransferObjectCheckout.getId(), SyncTransferObjectCheckout.getListId(), imageName);				
		        					
		        					Logger.logInfo(logTag,"Uploading receipt image to Amazon S3 successful ********************************** ");
		        				}
	        				} else {
	    						Logger.logInfo(logTag,"Not uploading  receipt image to Amazon S3 since image is not new ********************************* ");
	    						
	    					}
	        				
	        				syncData.checkouts.add(SyncTransferObjectCheckout);
	        				
	        				} while (checkoutCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'checkout';");
	        	if ( checkoutCursor != null ) {
	        		checkoutCursor.close();
                }
    		}
    		
    		//*****************************************LIST HISTORY DATA ***************************
    		if ( syncListHistories ) {                			 
    			sectionId++ ;
				Logger.logInfo("SyncDAO", "8 *****************************************");
                Cursor listHistoryCursor = null;
                // A listhistory flag must carry the history _id as object_id and its item_id as
                // object_id_2.
                listHistoryCursor = database.rawQuery("select distinct glh.* from gk_list_history glh, gk_sync_data gsd where glh._id = gsd.object_id and glh.item_id = gsd.object_id_2 and gsd.object_type = 'listhistory';",null );
                cursor = listHistoryCursor;
	        	
	        	//*************** Populate List History Table Sync JsonObject ******************************
	        	if ( listHistoryCursor != null && listHistoryCursor.moveToFirst() ) {									                			 
	        		    syncData.listHistories = new ArrayList<SyncTransferObject.ListHistory>();
	        		    SyncTransferObject.ListHistory syncTransferObjectListHistory = new SyncTransferObject.ListHistory();
	        			 do {                			 
	        				syncTransferObjectListHistory = new SyncTransferObject.ListHistory();
	        				syncTransferObjectListHistory.setId(listHistoryCursor.getLong(listHistoryCursor.getColumnIndex("_id")));
	        				syncTransferObjectListHistory.setItemId(listHistoryCursor.getLong(listHistoryCursor.getColumnIndex("item_id")));
	        				syncTransferObjectListHistory.setCheckoutId(listHistoryCursor.getLong(listHistoryCursor.getColumnIndex("checkout_id")));
	        				syncTransferObjectListHistory.setDateUpdatedString(listHistoryCursor.getString(listHistoryCursor.getColumnIndex("date_updated_string")));
	        				syncTransferObjectListHistory.setQuantity(listHistoryCursor.getFloat(listHistoryCursor.getColumnIndex("quantity")));
	        				syncTransferObjectListHistory.setUnitPrice(listHistoryCursor.getFloat(listHistoryCursor.getColumnIndex("unit_price")));
	        				syncTransferObjectListHistory.setNote(listHistoryCursor.getString(listHistoryCursor.getColumnIndex("note")));
	        				syncTransferObjectListHistory.setCoupon(listHistoryCursor.getString(listHistoryCursor.getColumnIndex("coupon")));
	        				syncTransferObjectListHistory.setCouponTypeId(listHistoryCursor.getLong(listHistoryCursor.getColumnIndex("coupon_type_id")));
	        				syncTransferObjectListHistory.setCouponTypeValue(listHistoryCursor.getFloat(listHistoryCursor.getColumnIndex("coupon_type_value")));
	        				syncTransferObjectListHistory.setCouponComment(listHistoryCursor.getString(listHistoryCursor.getColumnIndex("coupon_comment")));
	        				syncTransferObjectListHistory.setCouponExpDt(listHistoryCursor.getString(listHistoryCursor.getColumnIndex("coupon_exp_dt")));
	        				syncTransferObjectListHistory.setCoupontaxBefrDisc(listHistoryCursor.getString(listHistoryCursor.getColumnIndex("coupon_tax_befr_disc")));
	        				syncTransferObjectListHistory.setCouponBarcode(listHistoryCursor.getString(listHistoryCursor.getColumnIndex("coupon_barcode")));
	        				syncTransferObjectListHistory.setCouponBarcodeType(listHistoryCursor.getString(listHistoryCursor.getColumnIndex("coupon_barcode_type")));
	        				syncTransferObjectListHistory.setBaseUnit(listHistoryCursor.getString(listHistoryCursor.getColumnIndex("base_unit")));
	        				syncTransferObjectListHistory.setBaseUnitPrice(listHistoryCursor.getFloat(listHistoryCursor.getColumnIndex("base_unit_price")));
	        				syncTransferObjectListHistory.setTaxable(listHistoryCursor.getString(listHistoryCursor.getColumnIndex("taxable")));
	        				syncTransferObjectListHistory.setTaxRate(listHistoryCursor.getFloat(listHistoryCursor.getColumnIndex("tax_rate")));
	        				syncTransferObjectListHistory.setTaxable2(listHistoryCursor.getString(listHistoryCursor.getColumnIndex("taxable2")));
	        				syncTransferObjectListHistory.setTaxRate2(listHistoryCursor.getFloat(listHistoryCursor.getColumnIndex("tax_rate_2")));
	        				syncTransferObjectListHistory.setPriority(listHistoryCursor.getInt(listHistoryCursor.getColumnIndex("priority")));
	        				syncTransferObjectListHistory.setDeleted(listHistoryCursor.getString(listHistoryCursor.getColumnIndex("deleted")));
	        				
	        				
	        				syncData.listHistories.add(syncTransferObjectListHistory);
	        				
	        				} while (listHistoryCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'listhistory';");
	        	if ( listHistoryCursor != null ) {
                    listHistoryCursor.close();
                }
    		}
    		
    		//*****************************************ITEM LIST DATA ***************************
    		if ( syncItemLists ) {                			 
    			sectionId++ ;
				Logger.logInfo("SyncDAO", "9 *****************************************");
                Cursor itemListCursor = null;
                // An itemlist flag pairs with the row's list_id in object_id_2, not an item id
                // like the other paired types.
                itemListCursor = database.rawQuery("select distinct gil.* from gk_item_list gil, gk_sync_data gsd where gil._id = gsd.object_id and gil.list_id = gsd.object_id_2 and gsd.object_type = 'itemlist';",null );
                cursor = itemListCursor;
	        	
	        	//*************** Populate Item List Table Sync JsonObject ******************************
	        	if ( itemListCursor != null && itemListCursor.moveToFirst() ) {									                			 
	        		    syncData.itemLists = new ArrayList<SyncTransferObject.ItemList>();
	        		    SyncTransferObject.ItemList syncTransferObjectItemList = new SyncTransferObject.ItemList();
	        			 do {                			 
	        				syncTransferObjectItemList = new SyncTransferObject.ItemList();
	        				syncTransferObjectItemList.setId(itemListCursor.getLong(itemListCursor.getColumnIndex("_id")));
	        				syncTransferObjectItemList.setListId(itemListCursor.getLong(itemListCursor.getColumnIndex("list_id")));
	        				syncTransferObjectItemList.setListCategoryId(itemListCursor.getLong(itemListCursor.getColumnIndex("list_category_id")));
	        				syncTransferObjectItemList.setEnabled(itemListCursor.getString(itemListCursor.getColumnIndex("enabled")));
	        				syncTransferObjectItemList.setItemPrice(itemListCursor.getFloat(itemListCursor.getColumnIndex("item_price")));
	        				syncTransferObjectItemList.setItemUnitId(itemListCursor.getLong(itemListCursor.getColumnIndex("item_unit_id")));
	        				syncTransferObjectItemList.setItemSize(itemListCursor.getFloat(itemListCursor.getColumnIndex("item_size")));
	        				syncTransferObjectItemList.setItemPhotoLocation(itemListCursor.getString(itemListCursor.getColumnIndex("item_photo_location")));
	        				syncTransferObjectItemList.setDeleted(itemListCursor.getString(itemListCursor.getColumnIndex("deleted")));
	        				
	        				
	        				syncData.itemLists.add(syncTransferObjectItemList);
	        				
	        				} while (itemListCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'itemlist';");
	        	if ( itemListCursor != null ) {
                    itemListCursor.close();
                }
    		}
    		
    		//*****************************************REWARD CARD DATA ***************************
    		if ( syncRewardCards ) {                			 
    			sectionId++ ;
				Logger.logInfo("SyncDAO", "10 *****************************************");
                Cursor rewardCardCursor = null;
                // Reward cards join on object_id only, and their flags use the type name 'reward'.
                rewardCardCursor = database.rawQuery("select distinct grc.* from gk_reward_card grc, gk_sync_data gsd where grc._id = gsd.object_id and gsd.object_type = 'reward';",null );
                cursor = rewardCardCursor;
	        	
	        	//*************** Populate Reward Card Table Sync JsonObject ******************************
	        	if ( rewardCardCursor != null && rewardCardCursor.moveToFirst() ) {									                			 
	        		    syncData.rewardCards = new ArrayList<SyncTransferObject.RewardCard>();
	        		    SyncTransferObject.RewardCard syncTransferObjectRewardCard = new SyncTransferObject.RewardCard();
	        			 do {                			 
	        				syncTransferObjectRewardCard = new SyncTransferObject.RewardCard();
	        				syncTransferObjectRewardCard.setId(rewardCardCursor.getLong(rewardCardCursor.getColumnIndex("_id")));
	        				syncTransferObjectRewardCard.setName(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("name")));
	        				syncTransferObjectRewardCard.setBarcodeTypeId(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("barcode_type_id")));
	        				
	        				String card_type = rewardCardCursor.getString(rewardCardCursor.getColumnIndex("card_type"));
	        				// Barcode and photo fields are filled here for every card whose
	        				// card_type is null or anything other than "gift". A gift card skips
	        				// this block and never gets a barcode value.
	        				if ( card_type == null || !card_type.equals("gift")) {

		        				// barcode_value passes through Utility.decryptString, and the
		        				// payload carries the result, not the stored column value.
		        				syncTransferObjectRewardCard.setBarcodeValue(Utility.decryptString(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("barcode_value"))));
		        				syncTransferObjectRewardCard.setHasPhoto(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("has_photo")));
		        				syncTransferObjectRewardCard.setPhotoLocation(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("photo_location")));
		        				syncTransferObjectRewardCard.setHasPhotoOnline(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("has_photo_online")));
		        				syncTransferObjectRewardCard.setHasPhotoLocally(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("has_photo_locally")));
		        				syncTransferObjectRewardCard.setOnlinePhotoLocation(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("online_photo_location")));
		        				
		        				syncTransferObjectRewardCard.setHasBackPhoto(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("has_back_photo")));
		        				syncTransferObjectRewardCard.setBackPhotoLocation(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("back_photo_location")));
		        				syncTransferObjectRewardCard.setHasBackPhotoLocally(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("has_back_photo_locally")));
		        				syncTransferObjectRewardCard.setHasBackPhotoOnline(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("has_back_photo_online")));
		        				syncTransferObjectRewardCard.setOnlineBackPhotoLocation(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("online_back_photo_location")));
	        				
	        				} 
	        				
	        				
	        				syncTransferObjectRewardCard.setFirstName(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("first_name")));
	        				syncTransferObjectRewardCard.setLastName(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("last_name")));
	        				syncTransferObjectRewardCard.setNote(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("note")));
	        				
	        				
	        				syncTransferObjectRewardCard.setCardType(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("card_type")));
	        				syncTransferObjectRewardCard.setExpiryDt(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("expiry_dt")));
	        				syncTransferObjectRewardCard.setOrderId(rewardCardCursor.getInt(rewardCardCursor.getColumnIndex("order_id")));
	        				syncTransferObjectRewardCard.setDeleted(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("deleted")));
	        				
	        				// Photo fields are set again for every card type, gift cards included.
	        				// This is what lets the photo gates below work for gift cards too.
	        				syncTransferObjectRewardCard.setHasPhoto(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("has_photo")));
	        				syncTransferObjectRewardCard.setHasPhotoOnline(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("has_photo_online")));
	        				syncTransferObjectRewardCard.setHasPhotoLocally(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("has_photo_locally")));
	        				syncTransferObjectRewardCard.setOnlinePhotoLocation(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("online_photo_location")));
	        				syncTransferObjectRewardCard.setPhotoLocation(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("photo_location")));
	        				
	        				//gift card fields
 		        			String giftcard_id = rewardCardCursor.getString(rewardCardCursor.getColumnIndex("gift_card_id"));
	        				// Gift card, coupon, expiry, start date and alert values are read into
	        				// locals here and copied onto the card further down for every card
	        				// type.
	        				float giftcard_balance = rewardCardCursor.getFloat(rewardCardCursor.getColumnIndex("gift_card_balance"));
	        				String giftcard_pin = rewardCardCursor.getString(rewardCardCursor.getColumnIndex("gift_card_pin"));
	        			
	        				//coupon offer fields
 		        			String couponoffer_code = rewardCardCursor.getString(rewardCardCursor.getColumnIndex("coupon_offer_code"));
	        				String coupon_value = rewardCardCursor.getString(rewardCardCursor.getColumnIndex("coupon_value"));
	        				
	        				//expiry date fields
	        				String expiry_set = rewardCardCursor.getString(rewardCardCursor.getColumnIndex("expiry_set"));
	        				
	        				int expiry_year = rewardCardCursor.getInt(rewardCardCursor.getColumnIndex("expiry_year"));
	        				int expiry_month = rewardCardCursor.getInt(rewardCardCursor.getColumnIndex("expiry_month"));
	        				int expiry_day = rewardCardCursor.getInt(rewardCardCursor.getColumnIndex("expiry_day"));
	        				
	        				String start_dt_set = rewardCardCursor.getString(rewardCardCursor.getColumnIndex("start_dt_set"));
	        				
	        				int start_dt_year = rewardCardCursor.getInt(rewardCardCursor.getColumnIndex("start_year"));
	        				int start_dt_month = rewardCardCursor.getInt(rewardCardCursor.getColumnIndex("start_month"));
	        				int start_dt_day = rewardCardCursor.getInt(rewardCardCursor.getColumnIndex("start_day"));
	        				
	        				//alert set
	        				String alert_set = rewardCardCursor.getString(rewardCardCursor.getColumnIndex("alert_set"));
	        				int alert_days = rewardCardCursor.getInt(rewardCardCursor.getColumnIndex("alert_days"));
	        				int alert_hours = rewardCardCursor.getInt(rewardCardCursor.getColumnIndex("alert_hours"));
	        				int alert_minutes = rewardCardCursor.getInt(rewardCardCursor.getColumnIndex("alert_minutes"));
	        				

	        			
	        				syncTransferObjectRewardCard.setAlertSet(alert_set);
		        			syncTransferObjectRewardCard.setAlertDays(alert_days);
		        			syncTransferObjectRewardCard.setAlertHours(alert_hours);
		        			syncTransferObjectRewardCard.setAlertMinutes(alert_minutes);
	        				

	        			
	        				
	        				// Back-photo fields are set for every card type as well, for the same
	        				// reason as the front photo.
	        				syncTransferObjectRewardCard.setHasBackPhoto(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("has_back_photo")));
	        				syncTransferObjectRewardCard.setBackPhotoLocation(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("back_photo_location")));
	        				syncTransferObjectRewardCard.setHasBackPhotoLocally(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("has_back_photo_locally")));
	        				syncTransferObjectRewardCard.setHasBackPhotoOnline(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("has_back_photo_online")));
	        				syncTransferObjectRewardCard.setOnlineBackPhotoLocation(rewardCardCursor.getString(rewardCardCursor.getColumnIndex("online_back_photo_location")));
	        				
	        				syncTransferObjectRewardCard.setCardType(card_type);

	        				//gift card fields
	        				syncTransferObjectRewardCard.setGiftCardId("");
	        				syncTransferObjectRewardCard.setGiftCardBalance(giftcard_balance);
	        				syncTransferObjectRewardCard.setGiftCardPin(giftcard_pin);
	        				
	        				//coupon offer fields
	        				syncTransferObjectRewardCard.setCouponOfferCode(couponoffer_code);
	        				syncTransferObjectRewardCard.setCouponValue(coupon_value);
	        				
	        				//expiry date fields
	        				syncTransferObjectRewardCard.setExpirySet(expiry_set);
	        				syncTransferObjectRewardCard.setExpiryYear(expiry_year);
	        				syncTransferObjectRewardCard.setExpiryMonth(expiry_month);
	        				syncTransferObjectRewardCard.setExpiryDay(expiry_day);
	        				
	        				syncTransferObjectRewardCard.setStartDtSet(start_dt_set);
	        				syncTransferObjectRewardCard.setStartYear(start_dt_year);
	        				syncTransferObjectRewardCard.setStartMonth(start_dt_month);
	        				syncTransferObjectRewardCard.setStartDay(start_dt_day);
	        				
	        				Logger.logInfo("SyncDAO", "10 *****************************************, fetching reward card: name :"+syncTransferObjectRewardCard.getName());
	        					// The front and back photos have separate online flags and are
	        					// checked independently, so one pass can upload none, either or
	        					// both.
	        					if (Utility.checkIfImageExists(context,syncTransferObjectRewardCard.getPhotoLocation()) && syncTransferObjectRewardCard.getHasPhotoOnline().equals("N")) {
	        					String photoCardLocation = syncTransferObjectRewardCard.getPhotoLocation();
		        				
		        				String localImageFile = Utility.getImageDirectoryPath(context) + photoCardLocation;
		        				String imageName = syncAccount.getAccountId() + "/" +syncAccount.getAccountId() + ".reward."+syncTransferObjectRewardCard.getId() +"."+ syncTransferObjectRewardCard.getName();
		        				
		        				if (uploadPhotoToS3(localImageFile, imageName)) {
		    						// upload succeeded, so mark the photo as online
		        					syncTransferObjectRewardCard.setHasPhotoOnline("Y");
		        					syncTransferObjectRewardCard.setIsPhotoNew("Y");
		        					syncTransferObjectRewardCard.setOnlinePhotoLocation(imageName);
		        					itemDao.setRewardPhotoOnline(syncTransferObjectRewardCard.getId(), imageName);				
		        					
		        					Logger.logInfo(logTag,"Uploading reward card image to Amazon S3 successful ********************************** ");
		        				}
	        				} else {
	    						Logger.logInfo(logTag,"Not uploading  reward card image to Amazon S3 since image is not new ********************************* ");
	    						
	    					}
	        				
	        				if (Utility.checkIfImageExists(context,syncTransferObjectRewardCard.getBackPhotoLocation()) && syncTransferObjectRewardCard.getHasBackPhotoOnline().equals("N")) {
	        					String backPhotoCardLocation = syncTransferObjectRewardCard.getBackPhotoLocation();
		        				
		        				String localImageFile = Utility.getImageDirectoryPath(context) + backPhotoCardLocation;
		        				// The back photo key reuses the front key with "backphoto_" before
		        				// the name. For account "a1", card 9 named "Store", the keys are
		        				// "a1/a1.reward.9.Store" and "a1/a1.reward.9.backphoto_Store".
		        				String imageName = syncAccount.getAccountId() + "/" +syncAccount.getAccountId() + ".reward."+syncTransferObjectRewardCard.getId() +".backphoto_"+ syncTransferObjectRewardCard.getName();
		        				
		        				if (uploadPhotoToS3(localImageFile, imageName)) {
		    						// upload succeeded, so mark the back photo as online
		        					syncTransferObjectRewardCard.setHasBackPhotoOnline("Y");
		        					syncTransferObjectRewardCard.setIsBackPhotoNew("Y");
		        					syncTransferObjectRewardCard.setOnlineBackPhotoLocation(imageName);
		        					itemDao.setRewardBackPhotoOnline(syncTransferObjectRewardCard.getId(), imageName);				
		        					
		        					Logger.logInfo(logTag,"Uploading reward card image to Amazon S3 successful ********************************** ");
		        				}
	        				} else {
	    						Logger.logInfo(logTag,"Not uploading  reward card image to Amazon S3 since image is not new ********************************* ");
	    						
	    					}
							
	        				syncData.rewardCards.add(syncTransferObjectRewardCard);
	        				
	        				} while (rewardCardCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'reward';");
	        	if ( rewardCardCursor != null ) {
                    rewardCardCursor.close();
                }
    		}
    		
    		//*****************************************RECIPE ITEM DATA ***************************
    		if ( syncRecipeItems ) {                			 
    			sectionId++ ;
				Logger.logInfo("SyncDAO", "11*****************************************");
                Cursor recipeItemCursor = null;
                // A recipeitem flag must carry the row's _id and its item_id.
                recipeItemCursor = database.rawQuery("select distinct gri.* from gk_recipe_item gri, gk_sync_data gsd where gri._id = gsd.object_id and gri.item_id = gsd.object_id_2 and gsd.object_type = 'recipeitem';",null );
                cursor = recipeItemCursor;
	        	
	        	//*************** Populate Recipe Item Sync JsonObject ******************************
	        	if ( recipeItemCursor != null && recipeItemCursor.moveToFirst() ) {									                			 
	        		    syncData.recipeItems = new ArrayList<SyncTransferObject.RecipeItem>();
	        		    SyncTransferObject.RecipeItem syncTransferObjectRecipeItem = new SyncTransferObject.RecipeItem();
	        			 do {                			 
	        				syncTransferObjectRecipeItem = new SyncTransferObject.RecipeItem();
	        				syncTransferObjectRecipeItem.setId(recipeItemCursor.getLong(recipeItemCursor.getColumnIndex("_id")));
	        				syncTransferObjectRecipeItem.setItemId(recipeItemCursor.getLong(recipeItemCursor.getColumnIndex("item_id")));
	        				syncTransferObjectRecipeItem.setIngrQty(recipeItemCursor.getFloat(recipeItemCursor.getColumnIndex("ingr_qty")));
	        				syncTransferObjectRecipeItem.setUnitId(recipeItemCursor.getLong(recipeItemCursor.getColumnIndex("unit_id")));
	        				syncTransferObjectRecipeItem.setNote(recipeItemCursor.getString(recipeItemCursor.getColumnIndex("note")));
	        				syncTransferObjectRecipeItem.setDeleted(recipeItemCursor.getString(recipeItemCursor.getColumnIndex("deleted")));
	        				
	        				
	        				syncData.recipeItems.add(syncTransferObjectRecipeItem);
	        				
	        				} while (recipeItemCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'recipeitem';");
	        	if ( recipeItemCursor != null ) {
                    recipeItemCursor.close();
                }
    		}
    		
    		//*****************************************PANTRY DATA ***************************
    		if ( syncPantries ) {
    			sectionId++ ;
    			Logger.logInfo("SyncDAO", "17 *****************************************");
                Cursor pantryCursor = null;
                // Pantries join on object_id only.
                pantryCursor = database.rawQuery("select distinct gp.* from gk_pantry gp, gk_sync_data gsd where gp._id = gsd.object_id and gsd.object_type = 'pantry';",null );
                cursor = pantryCursor;
	        	
	        	//*************** Populate Pantry Table Sync JsonObject ******************************
	        	if ( pantryCursor != null && pantryCursor.moveToFirst() ) {									                			 
	        		    syncData.pantries = new ArrayList<SyncTransferObject.Pantry>();
	        		    SyncTransferObject.Pantry syncTransferObjectPantry = new SyncTransferObject.Pantry();
	        			 do {                			 
	        				syncTransferObjectPantry = new SyncTransferObject.Pantry();
	        				syncTransferObjectPantry.setId(pantryCursor.getLong(pantryCursor.getColumnIndex("_id")));
	        				syncTransferObjectPantry.setName(pantryCursor.getString(pantryCursor.getColumnIndex("name")));
	        				syncTransferObjectPantry.setSortType(pantryCursor.getString(pantryCursor.getColumnIndex("sort_type")));
	        				syncTransferObjectPantry.setNote(pantryCursor.getString(pantryCursor.getColumnIndex("note")));
	        				syncTransferObjectPantry.setImageExists(pantryCursor.getString(pantryCursor.getColumnIndex("image_exists")));
	        				syncTransferObjectPantry.setImageName(pantryCursor.getString(pantryCursor.getColumnIndex("image_name")));
	        				syncTransferObjectPantry.setIsDefault(pantryCursor.getString(pantryCursor.getColumnIndex("is_default")));
	        				syncTransferObjectPantry.setDeleted(pantryCursor.getString(pantryCursor.getColumnIndex("deleted")));
	        				syncData.pantries.add(syncTransferObjectPantry);
	        				
	        				} while (pantryCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'pantry';");
	        	if ( pantryCursor != null ) {
                    pantryCursor.close();
                }
    		}
    		
    		//*****************************************PANTRY ITEM DATA ***************************
    		if ( syncPantryItems ) {                			 
    			sectionId++ ;
				Logger.logInfo("SyncDAO", "12 *****************************************");
                Cursor pantryItemCursor = null;
                
                // A pantryitem flag must carry the row's _id and its item_id.
                pantryItemCursor = database.rawQuery("select distinct gpi.* from gk_pantry_item gpi, gk_sync_data gsd where gpi._id = gsd.object_id and gpi.item_id = gsd.object_id_2 and gsd.object_type = 'pantryitem';",null );
                cursor = pantryItemCursor;
	        	
	        	//*************** Populate Pantry Item Table Sync JsonObject ******************************
	        	if ( pantryItemCursor != null && pantryItemCursor.moveToFirst() ) {									                			 
	        		    syncData.pantryItems = new ArrayList<SyncTransferObject.PantryItem>();
	        		    SyncTransferObject.PantryItem syncTransferObjectPantryItem = new SyncTransferObject.PantryItem();
	        			 do {                			 
	        				syncTransferObjectPantryItem = new SyncTransferObject.PantryItem();
	        				syncTransferObjectPantryItem.setId(pantryItemCursor.getLong(pantryItemCursor.getColumnIndex("_id")));
	        				syncTransferObjectPantryItem.setItemId(pantryItemCursor.getLong(pantryItemCursor.getColumnIndex("item_id")));
	        				syncTransferObjectPantryItem.setQtyInStock(pantryItemCursor.getFloat(pantryItemCursor.getColumnIndex("qty_in_stock")));
	        				syncTransferObjectPantryItem.setPercentageUsed(pantryItemCursor.getFloat(pantryItemCursor.getColumnIndex("percentage_used")));
	        				syncTransferObjectPantryItem.setMinQtyInStock(pantryItemCursor.getFloat(pantryItemCursor.getColumnIndex("min_qty_in_stock")));
	        				syncTransferObjectPantryItem.setListIncrementValue(pantryItemCursor.getFloat(pantryItemCursor.getColumnIndex("list_increment_value")));
	        				syncTransferObjectPantryItem.setAutoAdd(pantryItemCursor.getString(pantryItemCursor.getColumnIndex("auto_add")));
	        				syncTransferObjectPantryItem.setAutoAddQty(pantryItemCursor.getFloat(pantryItemCursor.getColumnIndex("auto_add_qty")));
	        				
	        				syncTransferObjectPantryItem.setRepetitionSet(pantryItemCursor.getString(pantryItemCursor.getColumnIndex("repetition_set")));
	        				syncTransferObjectPantryItem.setRepetitionType(pantryItemCursor.getInt(pantryItemCursor.getColumnIndex("repetition_type")));
	        				syncTransferObjectPantryItem.setRepetitionPeriodType(pantryItemCursor.getInt(pantryItemCursor.getColumnIndex("repetition_period_type")));
	        				syncTransferObjectPantryItem.setRepetitionValue(pantryItemCursor.getInt(pantryItemCursor.getColumnIndex("repetition_value")));
	        				syncTransferObjectPantryItem.setAlertSet(pantryItemCursor.getString(pantryItemCursor.getColumnIndex("alert_set")));
	        				syncTransferObjectPantryItem.setAlertDays(pantryItemCursor.getInt(pantryItemCursor.getColumnIndex("alert_days")));
	        				syncTransferObjectPantryItem.setAlertHours(pantryItemCursor.getInt(pantryItemCursor.getColumnIndex("alert_hours")));
	        				syncTransferObjectPantryItem.setAlertMinutes(pantryItemCursor.getInt(pantryItemCursor.getColumnIndex("alert_minutes")));
	        				
	        				syncTransferObjectPantryItem.setExpirySet(pantryItemCursor.getString(pantryItemCursor.getColumnIndex("expiry_set")));
	        				syncTransferObjectPantryItem.setExpiryYear(pantryItemCursor.getInt(pantryItemCursor.getColumnIndex("expiry_year")));
	        				syncTransferObjectPantryItem.setExpiryMonth(pantryItemCursor.getInt(pantryItemCursor.getColumnIndex("expiry_month")));
	        				syncTransferObjectPantryItem.setExpiryDay(pantryItemCursor.getInt(pantryItemCursor.getColumnIndex("expiry_day")));
	        				
	        				syncTransferObjectPantryItem.setExpiryHour(pantryItemCursor.getInt(pantryItemCursor.getColumnIndex("expiry_hour")));
	        				syncTransferObjectPantryItem.setExpiryMinute(pantryItemCursor.getInt(pantryItemCursor.getColumnIndex("expiry_minute")));
	        				
	        				syncTransferObjectPantryItem.setNote(pantryItemCursor.getString(pantryItemCursor.getColumnIndex("note")));
	        				syncTransferObjectPantryItem.setPurchaseDt(pantryItemCursor.getString(pantryItemCursor.getColumnIndex("purchase_dt")));
	        				syncTransferObjectPantryItem.setLastPurchasedQty(pantryItemCursor.getFloat(pantryItemCursor.getColumnIndex("last_purchased_qty")));
	        				syncTransferObjectPantryItem.setLastPurchasedPrice(pantryItemCursor.getFloat(pantryItemCursor.getColumnIndex("last_purchased_price")));
	        				syncTransferObjectPantryItem.setDeleted(pantryItemCursor.getString(pantryItemCursor.getColumnIndex("deleted")));
	        				
	        				syncData.pantryItems.add(syncTransferObjectPantryItem);
	        				
	        				} while (pantryItemCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'pantryitem';");
	        	if ( pantryItemCursor != null ) {
                    pantryItemCursor.close();
                }
    		}
    		
    		//*****************************************IDs DATA  ***************************
    		if ( syncIds ) {                			 
    			sectionId++ ;
				Logger.logInfo("SyncDAO", "15 *****************************************");
                Cursor idCursor = null;
                // gk_id is not joined on object_id. Any 'id' flag selects every gk_id row, and
                // distinct collapses the repeats that several 'id' flags would otherwise produce.
                idCursor = database.rawQuery("select distinct gi.* from gk_id gi, gk_sync_data gsd where gsd.object_type = 'id';",null );
                cursor = idCursor;
	        	
	        	//*************** Populate ID Table Sync JsonObject ******************************
	        	if ( idCursor != null && idCursor.moveToFirst() ) {									                			 
	        		    syncData.ids = new ArrayList<SyncTransferObject.Id>();
	        		    SyncTransferObject.Id syncTransferObjectId = new SyncTransferObject.Id();
	        			 do {                			 
	        				syncTransferObjectId = new SyncTransferObject.Id();
	        				// One Id entry is added per gk_id row, so the list normally holds as
	        				// many entries as gk_id has rows.
	        				syncTransferObjectId.setCategoryIdUserSeq(idCursor.getLong(idCursor.getColumnIndex("category_id_user_seq")));
		        			syncTransferObjectId.setItemIdUserSeq(idCursor.getLong(idCursor.getColumnIndex("item_id_user_seq")));
		        			syncTransferObjectId.setAisleOrderIdUserSeq(idCursor.getLong(idCursor.getColumnIndex("aisle_order_id_user_seq")));
		        			syncTransferObjectId.setListIdUserSeq(idCursor.getLong(idCursor.getColumnIndex("list_id_user_seq")));
		        			syncTransferObjectId.setMerchantIdUserSeq(idCursor.getLong(idCursor.getColumnIndex("merchant_id_user_seq")));
		        			syncTransferObjectId.setRecipeIdUserSeq(idCursor.getLong(idCursor.getColumnIndex("recipe_id_user_seq")));
		        			syncTransferObjectId.setUnitIdUserSeq(idCursor.getLong(idCursor.getColumnIndex("unit_id_user_seq")));
		        			syncTransferObjectId.setCheckoutidUserSeq(idCursor.getLong(idCursor.getColumnIndex("checkout_id_user_seq")));
		        			syncTransferObjectId.setRewardIdUserSeq(idCursor.getLong(idCursor.getColumnIndex("reward_id_user_seq")));
		        			syncTransferObjectId.setRecipeIdUserSeq(idCursor.getLong(idCursor.getColumnIndex("recipe_id_user_seq")));
		        			syncTransferObjectId.setPantryIdUserSeq(idCursor.getLong(idCursor.getColumnIndex("pantry_id_user_seq")));
		        			syncTransferObjectId.setItemTagIdUserSeq(idCursor.getLong(idCursor.getColumnIndex("item_tag_id_user_seq")));
			        		syncTransferObjectId.setListItemTagIdUserSeq(idCursor.getLong(idCursor.getColumnIndex("list_item_tag_id_user_seq")));
		        			syncData.ids.add(syncTransferObjectId);
	        			} while (idCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'id';");
	        	if ( idCursor != null ) {
                    idCursor.close();
                }
    		}
    		
    		//*****************************************PLACE TIMINGS DATA ***************************
    		if ( syncPlaceTimings ) {
    			sectionId++ ;
    			Logger.logInfo("SyncDAO", "16 *****************************************");
                Cursor placeTimingsCursor = null;
                // Place timings join on object_id only.
                placeTimingsCursor = database.rawQuery("select distinct gpt.* from gk_place_timings gpt, gk_sync_data gsd where gpt._id = gsd.object_id and gsd.object_type = 'placetimings';",null );
                cursor = placeTimingsCursor;
	        	
	        	//*************** Populate Place Timings Table Sync JsonObject ******************************
	        	if ( placeTimingsCursor != null && placeTimingsCursor.moveToFirst() ) {									                			 
	        		    syncData.placeTimings = new ArrayList<SyncTransferObject.PlaceTimings>();
	        		    SyncTransferObject.PlaceTimings syncTransferObjectPlaceTimings = new SyncTransferObject.PlaceTimings();
	        			 do {                			 
	        				syncTransferObjectPlaceTimings = new SyncTransferObject.PlaceTimings();
	        				syncTransferObjectPlaceTimings.setId(placeTimingsCursor.getLong(placeTimingsCursor.getColumnIndex("_id")));
	        				syncTransferObjectPlaceTimings.setDayLabel(placeTimingsCursor.getString(placeTimingsCursor.getColumnIndex("day_label")));
	        				syncTransferObjectPlaceTimings.setDay(placeTimingsCursor.getInt(placeTimingsCursor.getColumnIndex("day")));
	        				syncTransferObjectPlaceTimings.setOpenTimingFormatted(placeTimingsCursor.getString(placeTimingsCursor.getColumnIndex("open_timing_formatted")));
	        				syncTransferObjectPlaceTimings.setOpenTiming(placeTimingsCursor.getInt(placeTimingsCursor.getColumnIndex("open_timing")));
	        				syncTransferObjectPlaceTimings.setCloseTimingFormatted(placeTimingsCursor.getString(placeTimingsCursor.getColumnIndex("close_timing_formatted")));
	        				syncTransferObjectPlaceTimings.setCloseTiming(placeTimingsCursor.getInt(placeTimingsCursor.getColumnIndex("close_timing")));
	        				syncTransferObjectPlaceTimings.setDeleted(placeTimingsCursor.getString(placeTimingsCursor.getColumnIndex("deleted")));

	        				
	        				syncData.placeTimings.add(syncTransferObjectPlaceTimings);
	        				
	        				} while (placeTimingsCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'placetimings';");
	        	if ( placeTimingsCursor != null ) {
                    placeTimingsCursor.close();
                }
    		}
    		
    		//*****************************************LIST ITEM TAGS DATA ***************************
    		if ( syncListItemTags ) {
    			sectionId++ ;
    			Logger.logInfo("SyncDAO", "18 *****************************************");
                Cursor listItemTagCursor = null;
                // List item tags join on object_id only.
                listItemTagCursor = database.rawQuery("select distinct glit.* from gk_list_item_tag glit, gk_sync_data gsd where glit._id = gsd.object_id and gsd.object_type = 'listitemtag';",null );
                cursor = listItemTagCursor;
	        	
	        	//*************** Populate List Item Tag Table Sync JsonObject ******************************
	        	if ( listItemTagCursor != null && listItemTagCursor.moveToFirst() ) {									                			 
	        		    syncData.listItemTags = new ArrayList<SyncTransferObject.ListItemTag>();
	        		    SyncTransferObject.ListItemTag syncTransferObjectListItemTag = new SyncTransferObject.ListItemTag();
	        			 do {                			 
	        				syncTransferObjectListItemTag = new SyncTransferObject.ListItemTag();
		        			syncTransferObjectListItemTag.setId(listItemTagCursor.getLong(listItemTagCursor.getColumnIndex("_id")));
		        			syncTransferObjectListItemTag.setName(listItemTagCursor.getString(listItemTagCursor.getColumnIndex("name")));
		        			syncTransferObjectListItemTag.setDeleted(listItemTagCursor.getString(listItemTagCursor.getColumnIndex("deleted")));
		        			syncData.listItemTags.add(syncTransferObjectListItemTag);
	        			} while (listItemTagCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'listitemtag';");
	        	if ( listItemTagCursor != null ) {
                    listItemTagCursor.close();
                }
    		}
    		
    		//*****************************************ITEM TAGS DATA ***************************
    		if ( syncItemTags ) {
    			sectionId++ ;
    			Logger.logInfo("SyncDAO", "19 *****************************************");
                Cursor itemTagCursor = null;
                // Item tags join on object_id only.
                itemTagCursor = database.rawQuery("select distinct git.* from gk_item_tag git, gk_sync_data gsd where git._id = gsd.object_id and gsd.object_type = 'itemtag';",null );
                cursor = itemTagCursor;
	        	
	        	//*************** Populate Item Tag Table Sync JsonObject ******************************
	        	if ( itemTagCursor != null && itemTagCursor.moveToFirst() ) {									                			 
	        		    syncData.itemTags = new ArrayList<SyncTransferObject.ItemTag>();
	        		    SyncTransferObject.ItemTag syncTransferObjectItemTag = new SyncTransferObject.ItemTag();
	        			 do {                			 
	        				syncTransferObjectItemTag = new SyncTransferObject.ItemTag();
		        			syncTransferObjectItemTag.setId(itemTagCursor.getLong(itemTagCursor.getColumnIndex("_id")));
		        			syncTransferObjectItemTag.setName(itemTagCursor.getString(itemTagCursor.getColumnIndex("name")));
		        			syncTransferObjectItemTag.setDeleted(itemTagCursor.getString(itemTagCursor.getColumnIndex("deleted")));
		        			syncData.itemTags.add(syncTransferObjectItemTag);
	        			} while (itemTagCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'itemtag';");
	        	if ( itemTagCursor != null ) {
                    itemTagCursor.close();
                }
    		}
    		
    		//*****************************************PLACES DATA ***************************
    		if ( syncPlaces ) {
    			sectionId++ ;
    			Logger.logInfo("SyncDAO", "20 *****************************************");
                Cursor placeCursor = null;
                // Places join on object_id only.
                placeCursor = database.rawQuery("select distinct gp.* from gk_place gp, gk_sync_data gsd where gp._id = gsd.object_id and gsd.object_type = 'place';",null );
                cursor = placeCursor;
	        	
	        	//*************** Populate Place Table Sync JsonObject ******************************
	        	if ( placeCursor != null && placeCursor.moveToFirst() ) {									                			 
	        		    syncData.places = new ArrayList<SyncTransferObject.Place>();
	        		    SyncTransferObject.Place syncTransferObjectPlace = new SyncTransferObject.Place();
	        			 do {                			 
	        				syncTransferObjectPlace = new SyncTransferObject.Place();
		        			syncTransferObjectPlace.setId(placeCursor.getLong(placeCursor.getColumnIndex("_id")));
		        			syncTransferObjectPlace.setPlaceName(placeCursor.getString(placeCursor.getColumnIndex("place_name")));
		        			syncTransferObjectPlace.setLocationReferenceTxt(placeCursor.getString(placeCursor.getColumnIndex("location_reference_txt")));
		        			syncTransferObjectPlace.setLatitude(placeCursor.getString(placeCursor.getColumnIndex("latitude")));
		        			syncTransferObjectPlace.setLongitude(placeCursor.getString(placeCursor.getColumnIndex("longitude")));
		        			syncTransferObjectPlace.setVicinity(placeCursor.getString(placeCursor.getColumnIndex("vicinity")));
		        			syncTransferObjectPlace.setAddress(placeCursor.getString(placeCursor.getColumnIndex("address")));
		        			syncTransferObjectPlace.setPhone(placeCursor.getString(placeCursor.getColumnIndex("phone")));
		        			syncTransferObjectPlace.setWebsite(placeCursor.getString(placeCursor.getColumnIndex("website")));
		        			syncTransferObjectPlace.setProximityAlert(placeCursor.getString(placeCursor.getColumnIndex("proximity_alert")));
		        			syncTransferObjectPlace.setDistanceFromPlace(placeCursor.getInt(placeCursor.getColumnIndex("distance_from_place")));
		        			syncTransferObjectPlace.setAlertType(placeCursor.getString(placeCursor.getColumnIndex("alert_type")));
		        			syncTransferObjectPlace.setDeleted(placeCursor.getString(placeCursor.getColumnIndex("deleted")));
		        			
		        			syncData.places.add(syncTransferObjectPlace);
	        			} while (placeCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'place';");
	        	if ( placeCursor != null ) {
                    placeCursor.close();
                }
    		}
    		
    		//*****************************************LIST FAV DATA ***************************
    		if ( syncListFavs ) {                			 
    			sectionId++ ;
				Logger.logInfo("SyncDAO", "21 *****************************************");
                Cursor listFavCursor = null;
                // A listfav flag must carry the row's _id and its item_id.
                listFavCursor = database.rawQuery("select distinct glf.* from gk_list_fav glf, gk_sync_data gsd where glf._id = gsd.object_id and glf.item_id = gsd.object_id_2 and gsd.object_type = 'listfav';",null );
                cursor = listFavCursor;
	        	
	        	//*************** Populate List Fav Table Sync JsonObject ******************************
	        	if ( listFavCursor != null && listFavCursor.moveToFirst() ) {									                			 
	        		    syncData.listFavs = new ArrayList<SyncTransferObject.ListFav>();
	        		    SyncTransferObject.ListFav SyncTransferObjectListFav = new SyncTransferObject.ListFav();
	        			 do {                			 
	        				SyncTransferObjectListFav = new SyncTransferObject.ListFav();
	        				SyncTransferObjectListFav.setId(listFavCursor.getLong(listFavCursor.getColumnIndex("_id")));
	        				SyncTransferObjectListFav.setItemId(listFavCursor.getLong(listFavCursor.getColumnIndex("item_id")));
	        				SyncTransferObjectListFav.setCheckoutId(listFavCursor.getLong(listFavCursor.getColumnIndex("checkout_id")));
	        				SyncTransferObjectListFav.setDateUpdatedString(listFavCursor.getString(listFavCursor.getColumnIndex("date_updated_string")));
	        				SyncTransferObjectListFav.setQuantity(listFavCursor.getFloat(listFavCursor.getColumnIndex("quantity")));
	        				SyncTransferObjectListFav.setUnitPrice(listFavCursor.getFloat(listFavCursor.getColumnIndex("unit_price")));
	        				SyncTransferObjectListFav.setNote(listFavCursor.getString(listFavCursor.getColumnIndex("note")));
	        				SyncTransferObjectListFav.setCoupon(listFavCursor.getString(listFavCursor.getColumnIndex("coupon")));
	        				SyncTransferObjectListFav.setCouponTypeId(listFavCursor.getLong(listFavCursor.getColumnIndex("coupon_type_id")));
	        				SyncTransferObjectListFav.setCouponTypeValue(listFavCursor.getFloat(listFavCursor.getColumnIndex("coupon_type_value")));
	        				SyncTransferObjectListFav.setCouponComment(listFavCursor.getString(listFavCursor.getColumnIndex("coupon_comment")));
	        				SyncTransferObjectListFav.setCouponExpDt(listFavCursor.getString(listFavCursor.getColumnIndex("coupon_exp_dt")));
	        				SyncTransferObjectListFav.setCoupontaxBefrDisc(listFavCursor.getString(listFavCursor.getColumnIndex("coupon_tax_befr_disc")));
	        				SyncTransferObjectListFav.setCouponBarcode(listFavCursor.getString(listFavCursor.getColumnIndex("coupon_barcode")));
	        				SyncTransferObjectListFav.setCouponBarcodeType(listFavCursor.getString(listFavCursor.getColumnIndex("coupon_barcode_type")));
	        				SyncTransferObjectListFav.setBaseUnit(listFavCursor.getString(listFavCursor.getColumnIndex("base_unit")));
	        				SyncTransferObjectListFav.setBaseUnitPrice(listFavCursor.getFloat(listFavCursor.getColumnIndex("base_unit_price")));
	        				SyncTransferObjectListFav.setTaxable(listFavCursor.getString(listFavCursor.getColumnIndex("taxable")));
	        				SyncTransferObjectListFav.setTaxRate(listFavCursor.getFloat(listFavCursor.getColumnIndex("tax_rate")));
	        				SyncTransferObjectListFav.setTaxable2(listFavCursor.getString(listFavCursor.getColumnIndex("taxable2")));
	        				SyncTransferObjectListFav.setTaxRate2(listFavCursor.getFloat(listFavCursor.getColumnIndex("tax_rate_2")));
	        				SyncTransferObjectListFav.setPriority(listFavCursor.getInt(listFavCursor.getColumnIndex("priority")));
	        				SyncTransferObjectListFav.setDeleted(listFavCursor.getString(listFavCursor.getColumnIndex("deleted")));
	        				
	        				
	        				syncData.listFavs.add(SyncTransferObjectListFav);
	        				
	        				} while (listFavCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'listfav';");
	        	if ( listFavCursor != null ) {
	        		listFavCursor.close();
                }
    		}
    		
    		//*****************************************TODO DATA ***************************
    		if ( syncTodos ) {
    			sectionId++ ;
    			Logger.logInfo("SyncDAO", "22 *****************************************");
                Cursor todoCursor = null;
                todoCursor = database.rawQuery("select distinct gtodo.* from gk_todo gtodo, gk_sync_data gsd where gtodo._id = gsd.object_id and gsd.object_type = 'todo';",null );
                cursor = todoCursor;
	        	
	        	//*************** Populate Todo Table Sync JsonObject ******************************
	        	if ( todoCursor != null && todoCursor.moveToFirst() ) {									                			 
	        		    syncData.todos = new ArrayList<SyncTransferObject.Todo>();
	        		    SyncTransferObject.Todo syncTransferObjectTodo = new SyncTransferObject.Todo();
	        			 do {                			 
	        				syncTransferObjectTodo = new SyncTransferObject.Todo();
	        				syncTransferObjectTodo.setId(todoCursor.getLong(todoCursor.getColumnIndex("_id")));
	        				syncTransferObjectTodo.setName(todoCursor.getString(todoCursor.getColumnIndex("name")));
	        				syncTransferObjectTodo.setSortType(todoCursor.getString(todoCursor.getColumnIndex("sort_type")));
	        				syncTransferObjectTodo.setNote(todoCursor.getString(todoCursor.getColumnIndex("note")));
	        				syncTransferObjectTodo.setSortOrder(todoCursor.getString(todoCursor.getColumnIndex("sort_order")));
	        				syncTransferObjectTodo.setPassword(todoCursor.getString(todoCursor.getColumnIndex("password")));
	        				syncTransferObjectTodo.setTodoPrivate(todoCursor.getString(todoCursor.getColumnIndex("private")));
	        				syncTransferObjectTodo.setDeleted(todoCursor.getString(todoCursor.getColumnIndex("deleted")));
	        				
	        				syncData.todos.add(syncTransferObjectTodo);
	        				
	        				} while (todoCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'todo';");
	        	if ( todoCursor != null ) {
                    todoCursor.close();
                }
    		}
    		
    		
    		
    		
    		//*****************************************TODO ITEM DATA ***************************
    		if ( syncTodoItems ) {
    			sectionId++ ;
    			Logger.logInfo("SyncDAO", "23 *****************************************");
                Cursor todoItemCursor = null;
                todoItemCursor = database.rawQuery("select distinct gti.* from gk_todo_item gti, gk_sync_data gsd where gti._id = gsd.object_id and gsd.object_type = 'todoitem';",null );
                cursor = todoItemCursor;
	        	
	        	//*************** Populate Todo Item Table Sync JsonObject ******************************
	        	if ( todoItemCursor != null && todoItemCursor.moveToFirst() ) {									                			 
	        		    syncData.todoItems = new ArrayList<SyncTransferObject.TodoItem>();
	        		    SyncTransferObject.TodoItem syncTransferObjectTodoItem = new SyncTransferObject.TodoItem();
	        			 do {                			 
	        				syncTransferObjectTodoItem = new SyncTransferObject.TodoItem();
	        				syncTransferObjectTodoItem.setId(todoItemCursor.getLong(todoItemCursor.getColumnIndex("_id")));
	        				syncTransferObjectTodoItem.setName(todoItemCursor.getString(todoItemCursor.getColumnIndex("name")));
	        				
	        				syncTransferObjectTodoItem.setRepetitionSet(todoItemCursor.getString(todoItemCursor.getColumnIndex("repetition_set")));
	        				syncTransferObjectTodoItem.setRepetitionType(todoItemCursor.getInt(todoItemCursor.getColumnIndex("repetition_type")));
	        				syncTransferObjectTodoItem.setRepetitionPeriodType(todoItemCursor.getInt(todoItemCursor.getColumnIndex("repetition_period_type")));
	        				syncTransferObjectTodoItem.setRepetitionValue(todoItemCursor.getInt(todoItemCursor.getColumnIndex("repetition_value")));
	        				
	        				syncTransferObjectTodoItem.setAlertSet(todoItemCursor.getString(todoItemCursor.getColumnIndex("alert_set")));
	        				syncTransferObjectTodoItem.setAlertDays(todoItemCursor.getInt(todoItemCursor.getColumnIndex("alert_days")));
	        				syncTransferObjectTodoItem.setAlertHours(todoItemCursor.getInt(todoItemCursor.getColumnIndex("alert_hours")));
	        				syncTransferObjectTodoItem.setAlertMinutes(todoItemCursor.getInt(todoItemCursor.getColumnIndex("alert_minutes")));
	        				
	        				syncTransferObjectTodoItem.setDueDateSet(todoItemCursor.getString(todoItemCursor.getColumnIndex("due_date_set")));
	        				syncTransferObjectTodoItem.setDueDateYear(todoItemCursor.getInt(todoItemCursor.getColumnIndex("due_date_year")));
	        				syncTransferObjectTodoItem.setDueDateMonth(todoItemCursor.getInt(todoItemCursor.getColumnIndex("due_date_month")));
	        				syncTransferObjectTodoItem.setDueDateDay(todoItemCursor.getInt(todoItemCursor.getColumnIndex("due_date_day")));
	        				
	        				syncTransferObjectTodoItem.setDueDateHour(todoItemCursor.getInt(todoItemCursor.getColumnIndex("due_date_hour")));
	        				syncTransferObjectTodoItem.setDueDateMinute(todoItemCursor.getInt(todoItemCursor.getColumnIndex("due_date_minute")));
	        				
	        				syncTransferObjectTodoItem.setNote(todoItemCursor.getString(todoItemCursor.getColumnIndex("note")));
	        				syncTransferObjectTodoItem.setHasPhoto(todoItemCursor.getString(todoItemCursor.getColumnIndex("has_photo")));
	        				syncTransferObjectTodoItem.setPhotoLocation(todoItemCursor.getString(todoItemCursor.getColumnIndex("photo_location")));
	        				syncTransferObjectTodoItem.setHasPhotoOnline(todoItemCursor.getString(todoItemCursor.getColumnIndex("has_photo_online")));
	        				syncTransferObjectTodoItem.setHasPhotoLocally(todoItemCursor.getString(todoItemCursor.getColumnIndex("has_photo_locally")));
	        				syncTransferObjectTodoItem.setOnlinePhotoLocation(todoItemCursor.getString(todoItemCursor.getColumnIndex("online_photo_location")));

	        				
	        				syncTransferObjectTodoItem.setTodo_tag(todoItemCursor.getLong(todoItemCursor.getColumnIndex("todo_tag")));	        				
	        				syncTransferObjectTodoItem.setPriority(todoItemCursor.getInt(todoItemCursor.getColumnIndex("priority")));	        				
	        				
	        				syncTransferObjectTodoItem.setTaskCreatedBy(todoItemCursor.getString(todoItemCursor.getColumnIndex("task_created_by")));
	        				syncTransferObjectTodoItem.setTaskUpdatedBy(todoItemCursor.getString(todoItemCursor.getColumnIndex("task_updated_by")));
	        				syncTransferObjectTodoItem.setDeleted(todoItemCursor.getString(todoItemCursor.getColumnIndex("deleted")));
	        				
	        				
	        				syncData.todoItems.add(syncTransferObjectTodoItem);
	        				
	        				} while (todoItemCursor.moveToNext());
	        	}
	        	database.execSQL("update gk_sync_data set fetched='Y' where object_type = 'todoitem';");
	        	if ( todoItemCursor != null ) {
                    todoItemCursor.close();
                }
    		}
    		
            // At this point every flagged section has been read and marked fetched; what follows
            // only serializes and logs.
            sectionId++ ;
            Gson gson = new Gson();

           
            //convert the Sync object structure into JSON
            String tempJsonString = gson.toJson(syncData);
            
            // The payload is serialized and parsed back so the caller gets a JsonObject tree. The
            // top level is a JSON object because syncData is a plain object.
            JsonParser parser = new JsonParser();
            syncJson = (JsonObject) parser.parse(tempJsonString);
            
            // Pretty printing is used only for the log copy; the returned tree comes from the
            // compact serialization above.
            Gson gson2 = new GsonBuilder().setPrettyPrinting().create();
            // keep the account password out of the copy that is written to the log
            syncData.setPassword(null);
            // Gson leaves out null fields unless serializeNulls is enabled, so this log copy has
            // no password key at all rather than a null one.
            String finalJsonString = gson2.toJson(syncData);
            
            // This value means serialization succeeded and only logging is left.
            sectionId++ ;
            
            Logger.logInfo("SyncDAO", "Sync JSON data is :");
            //**************************************Print Sync Data JSON ************************************************
            //Print the JSON String in chunks of 1000 characters
            for (int index = 0; index <= finalJsonString.length()/1000; index++) {
            	String logString;
            	// The loop runs length/1000 + 1 times, and the last chunk ends at the string
            	// length. For 2500 characters the chunks are 0–1000, 1000–2000 and 2000–2500. For
            	// exactly 2000 characters the third pass logs an empty string.
            	if ( (index+1)*1000 > finalJsonString.length()) {
            		logString = finalJsonString.substring(index *1000, finalJsonString.length());
            	} else {
            		logString = finalJsonString.substring(index *1000, (index+1)*1000);
            	}
            	Logger.logInfo("SyncDAO", logString);
            }
            
            // Returning here still runs the finally block, so the S3 client is shut down even on
            // success.
            return syncJson;
    		 
    	} catch (Exception ex) {
    		// Any exception in the method ends here, is logged and reported with the exception
    		// text, and then falls through to the null return. Uploads, DAO updates and fetched
    		// marks made before the exception are not undone.
    		Logger.logInfo("SyncDAO", "Exception caught calling extractSyncDataAsJSON *************************:"+ex);
    		ErrorReporter.onError("SyncException", ex.toString(), "SyncDAO:extractSyncDataAsJSON");
            Map<String,String> params = new HashMap<String, String>();
            params.put("exception", ex.toString());
            // sectionId is the only progress marker in the report. Its value depends on which
            // types were flagged, as worked out at the prefs section.
            params.put("sectionId", Integer.toString(sectionId));
            ErrorReporter.logEvent("SyncDAO:Exception extractSyncDataAsJSON", params );
   
    	} finally {
    		// Every section stores its cursor in this variable before reading, so after an
    		// exception this closes the cursor that was open when it was thrown. On the normal
    		// path the cursor held here has already been closed by its own section.
    		if ( cursor != null ) {
    			cursor.close();
    		}
			
			// The S3 client is built once with the instance and shut down here at the end of every
			// call, including the early null returns and the exception path. Any later use of the
			// same SyncDAO reaches this already shut-down client.
			if ( this.s3Client != null ) {
				s3Client.shutdown();
			}
    	}
		// Reached only from the catch; every successful path returns above.
		return null;
    }


	/**
	 * Builds one SyncTransferObject from the sync account and every sync table, uploading photos
	 * to S3 on the way, and returns it as a JSON tree. Only items and categories are filtered to
	 * user-modified rows; every other table is sent in full. Any exception makes it return null
	 * after reporting the exception and sectionId.
	 */
	public final JsonObject extractFullSyncDataAsJson(final Context context) {
		// One cursor variable is reused by every section, so the finally block can close whichever
		// cursor an exception left open.
		Cursor cursor = null;
		
		SyncTransferObject sync = new SyncTransferObject();
		ItemDao itemDao = DatabaseManager.getShoppingDao(context);
		ShoppingListDao shoppingListDao = DatabaseManager.getCategoryDao(context);
		// Counts finished sections so the error report shows where extraction stopped. For
		// example, 4 means preferences, items, categories and lists were done and the failure came
		// while reading gk_shopping_list_item. 0 means it failed in the account lookup or in
		// preferences.
		int sectionId = 0;
		try {
			// The account id prefixes every S3 key built below. If this returns null, the next
			// line throws and the method returns null with sectionId 0.
			SyncAccountLocal account = this.getSyncAccountDetails();
			
			sync.setUserId(account.getUserId());
			sync.setAccountId(account.getAccountId());

			// The account password goes into the payload as getSyncAccountDetails returned it.
			sync.setPassword(account.getPassword());

			Logger.logInfo("SyncDAO", "0 *****************************************");
			//preferences

            cursor = database.rawQuery("select * from gk_app;", null);
			// Every section uses this guard. A null cursor or a table with no rows skips the
			// section and leaves its list field null.
			if(cursor != null && cursor.moveToFirst()){
				SyncTransferObject.Prefs appPref = new SyncTransferObject.Prefs();
	            do{
	            	SyncTransferObject.Prefs pref = new SyncTransferObject.Prefs();
	            	pref.setTaxRates(cursor.getString(cursor.getColumnIndex("taxable_rates")));
	            	pref.setTaxable(cursor.getString(cursor.getColumnIndex("taxable")));
	            	// Each row replaces sync.prefs, so with several gk_app rows only the last
	            	// row's values are sent.
	            	sync.prefs = pref;
	            }while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 1;

			Logger.logInfo("SyncDAO", "1 *****************************************");

			//item
            cursor = database.rawQuery("select * from gk_item where user_modified = 'Y';", null);
			if(cursor != null && cursor.moveToFirst()){
				sync.items = new ArrayList<SyncTransferObject.Item>();

				do{
					SyncTransferObject.Item item = new SyncTransferObject.Item();
					
					// Column names are looked up by getColumnIndex, which gives -1 for a name the
					// table lacks, and the read with -1 fails, ending the whole extraction. SQL
					// NULL comes back as 0 from getLong, getInt and getFloat, and as null from
					// getString.
					item.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					item.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
					item.setName(cursor.getString(cursor.getColumnIndex("name")));
					item.setPrice(cursor.getFloat(cursor.getColumnIndex("price")));
					item.setSize(cursor.getFloat(cursor.getColumnIndex("size")));
					item.setUnitId(cursor.getLong(cursor.getColumnIndex("unit_id")));
					item.setIsPantryItem(cursor.getString(cursor.getColumnIndex("is_pantry_item")));
					item.setGeneric(cursor.getString(cursor.getColumnIndex("generic")));
					item.setCustom(cursor.getString(cursor.getColumnIndex("custom")));
					item.setFav(cursor.getString(cursor.getColumnIndex("fav")));
					item.setHasPhoto(cursor.getString(cursor.getColumnIndex("has_photo")));
					item.setPhotoLocation(cursor.getString(cursor.getColumnIndex("photo_location")));
										
					//online - photo fields
					item.setHasPhotoOnline(cursor.getString(cursor.getColumnIndex("has_photo_online")));
					item.setHasPhotoLocally(cursor.getString(cursor.getColumnIndex("has_photo_locally")));
					item.setOnlinePhotoLocation(cursor.getString(cursor.getColumnIndex("online_photo_location")));
					
					item.setBarcodeType(cursor.getString(cursor.getColumnIndex("barcode_type")));
					item.setBarcodeValue(cursor.getString(cursor.getColumnIndex("barcode_value")));

					item.setDeleted(cursor.getString((cursor.getColumnIndex("deleted"))));					
					
					item.setUserModified(cursor.getString(cursor.getColumnIndex("user_modified")));	
					item.setBrandItemUnitId(cursor.getLong(cursor.getColumnIndex("brand_item_unit_id")));
					
					//note, item tag id and linking of similar named items
					item.setNote(cursor.getString(cursor.getColumnIndex("note")));
					item.setItemTagId(cursor.getLong(cursor.getColumnIndex("item_tag_id")));
					item.setLinkSimilarNamedItems(cursor.getString(cursor.getColumnIndex("link_similar_named_items")));
					
					
					
					//send image to amazon S3
					
					Logger.logInfo(logTag,"Item Name :"+item.getName() + ", item.getHasPhoto() :" + item.getHasPhoto() + ", context,item.getPhotoLocation() :" +item.getPhotoLocation() + ", Utility.checkIfImageExists(context,item.getPhotoLocation()): "+ Utility.checkIfImageExists(context,item.getPhotoLocation()));


					// The upload runs on every extraction for each row whose has_photo is 'Y' and
					// whose file exists; has_photo_online is not consulted. If getHasPhoto()
					// returns null, equals throws and the whole extraction returns null.
					if(item.getHasPhoto().equals("Y") && Utility.checkIfImageExists(context,item.getPhotoLocation())){

						String photoLocalPath = item.getPhotoLocation();
						// The directory path and the stored location are joined as they are, so
						// the separator has to come from one of the two parts.
						String localImagePath = Utility.getImageDirectoryPath(context) + photoLocalPath;
						// Example: account 42, item 7 named Milk gives the key "42/42.7.Milk". The
						// item name is part of the key, so a renamed item is uploaded under a new
						// key, while the same id and name always produce the same key.
						String amazonS3PhotoName = account.getAccountId()+"/"+account.getAccountId()+"."+item.getId()+"."+item.getName();

						Logger.logInfo(logTag,"local photoLocation :"+localImagePath + ", Amazon s3 photoName :" +amazonS3PhotoName);

						// When this returns false, the item keeps the online fields read from its
						// row, no DAO update is made and extraction carries on.
						boolean uploadPhotoSuccess = uploadPhotoToS3(localImagePath, amazonS3PhotoName);
						if(uploadPhotoSuccess){
							item.setHasPhotoOnline("Y");
							// isPhotoNew is set only after an upload in this run; items without a
							// fresh upload leave it unset.
							item.setIsPhotoNew("Y");
							item.setOnlinePhotoLocation(amazonS3PhotoName);
							// Records the key in the local row so that it matches what this
							// payload reports as online.
							itemDao.setItemPhotoOnline(item.getId(), amazonS3PhotoName);
							Logger.logInfo(logTag,"Uploading image to Amazon S3 successful ********************************** ");
						}

					}else{
						Logger.logInfo(logTag,"Not uploading image to Amazon S3 since image is not new ********************************* ");
					}
					
					
					sync.items.add(item);
				}while(cursor.moveToNext());	
			}
			if (cursor != null) cursor.close();
			sectionId = 2;

			Logger.logInfo("SyncDAO", "2 *****************************************");

			//category
            cursor = database.rawQuery("select * from gk_category where user_modified = 'Y';", null);
			if(cursor != null && cursor.moveToFirst()){
				sync.categories = new ArrayList<SyncTransferObject.Category>();

				do{
					SyncTransferObject.Category cat = new SyncTransferObject.Category();
					cat.setId(cursor.getLong(cursor.getColumnIndex("_id")));

					cat.setName(cursor.getString(cursor.getColumnIndex("name")));
					cat.setCustom(cursor.getString(cursor.getColumnIndex("custom")));
					cat.setImageName(cursor.getString(cursor.getColumnIndex("image_name")));
					cat.setSortOrder(cursor.getInt(cursor.getColumnIndex("sort_order")));				

					cat.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));
					cat.setCleared(cursor.getString(cursor.getColumnIndex("cleared")));
					
					cat.setUserModified(cursor.getString(cursor.getColumnIndex("user_modified")));
					
					//category note and sort type
					cat.setNote(cursor.getString(cursor.getColumnIndex("note")));					
					cat.setSortType(cursor.getString(cursor.getColumnIndex("sort_type")));
					
					sync.categories.add(cat);
				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 3;

			Logger.logInfo("SyncDAO", "3 *****************************************");

			//list
            cursor = database.rawQuery("select * from gk_shopping_list;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.lists = new ArrayList<SyncTransferObject.ShoppingList>();

				do{
					SyncTransferObject.ShoppingList list = new SyncTransferObject.ShoppingList();

					list.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					list.setName(cursor.getString(cursor.getColumnIndex("name")));
					list.setListType(cursor.getString(cursor.getColumnIndex("list_type")));
					list.setAisleOrderId(cursor.getLong(cursor.getColumnIndex("order_id")));
					list.setSyncList(cursor.getString(cursor.getColumnIndex("sync_list")));
					list.setExportListEnabled(cursor.getString(cursor.getColumnIndex("export_list_enabled")));
					list.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));

					//sort type
					list.setSortType(cursor.getString(cursor.getColumnIndex("sort_type")));
					
					//shop list photo fields
					list.setHasPhoto(cursor.getString(cursor.getColumnIndex("has_photo")));
					list.setImageLocation(cursor.getString(cursor.getColumnIndex("photo_location")));									
					
					//online - photo fields
					list.setHasPhotoOnline(cursor.getString(cursor.getColumnIndex("has_photo_online")));
					list.setHasPhotoLocally(cursor.getString(cursor.getColumnIndex("has_photo_locally")));
					list.setOnlinePhotoLocation(cursor.getString(cursor.getColumnIndex("online_photo_location")));
					
					
					if(list.getHasPhoto().equals("Y") && Utility.checkIfImageExists(context,list.getImageLocation())){

						String photoLocalPath = list.getImageLocation();
						String localImagePath = Utility.getImageDirectoryPath(context) + photoLocalPath;
						
						// Example: account 42, list 3 named Weekly gives "42/42.list_3.Weekly".
						// The "list_" marker keeps it apart from "42/42.3.Weekly", the key an item
						// with id 3 and the same name would get.
						String amazonS3PhotoName = account.getAccountId()+"/"+account.getAccountId()+".list_"+list.getId()+"."+list.getName();

						Logger.logInfo(logTag,"local photoLocation :"+localImagePath + ", Amazon s3 photoName :" +amazonS3PhotoName);

						boolean uploadPhotoSuccess = uploadPhotoToS3(localImagePath, amazonS3PhotoName);
						if(uploadPhotoSuccess){
							list.setHasPhotoOnline("Y");
							list.setIsPhotoNew("Y");
							list.setOnlinePhotoLocation(amazonS3PhotoName);
							// List photo locations are recorded through shoppingListDao; items,
							// recipes, reward cards and receipts go through itemDao.
							shoppingListDao.setShopListPhotoOnline(list.getId(), amazonS3PhotoName);
							Logger.logInfo(logTag,"Uploading Shop List image to Amazon S3 successful ********************************** ");
						}

					}else{
						Logger.logInfo(logTag,"Not uploading image to Amazon S3 since image is not new ********************************* ");
					}
					
					
					
					sync.lists.add(list);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 4;

			Logger.logInfo("SyncDAO", "4 *****************************************");

			//list items
            cursor = database.rawQuery("select * from gk_shopping_list_item ;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.listItems = new ArrayList<SyncTransferObject.ShoppingListItem>();

				do{
					SyncTransferObject.ShoppingListItem ls = new SyncTransferObject.ShoppingListItem();

					ls.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					ls.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
					ls.setQuantity(cursor.getFloat(cursor.getColumnIndex("quantity")));
					ls.setUnitPrice(cursor.getFloat(cursor.getColumnIndex("unit_price")));
					ls.setChecked(cursor.getString(cursor.getColumnIndex("checked")));
					ls.setNote(cursor.getString(cursor.getColumnIndex("note")));
					ls.setCoupon(cursor.getString(cursor.getColumnIndex("coupon")));
					ls.setCouponTypeId(cursor.getLong(cursor.getColumnIndex("coupon_type_id")));
					ls.setCouponTypeValue(cursor.getFloat(cursor.getColumnIndex("coupon_type_value")));
					ls.setCouponComment(cursor.getString(cursor.getColumnIndex("coupon_comment")));
					ls.setCouponExpDt(cursor.getString(cursor.getColumnIndex("coupon_exp_dt")));
					ls.setCoupontaxBefrDisc(cursor.getString(cursor.getColumnIndex("coupon_tax_befr_disc")));
					ls.setCouponBarcode(cursor.getString(cursor.getColumnIndex("coupon_barcode")));
					ls.setCouponBarcodeType(cursor.getString(cursor.getColumnIndex("coupon_barcode_type")));
					ls.setBaseUnit(cursor.getString(cursor.getColumnIndex("base_unit")));
					ls.setBaseUnitPrice(cursor.getFloat(cursor.getColumnIndex("base_unit_price")));
					ls.setCheckoutId(cursor.getLong(cursor.getColumnIndex("checkout_id")));
					ls.setTaxable(cursor.getString(cursor.getColumnIndex("taxable")));
					ls.setTaxRate(cursor.getFloat(cursor.getColumnIndex("tax_rate")));
					ls.setTaxable2(cursor.getString(cursor.getColumnIndex("taxable2")));
					ls.setTaxRate2(cursor.getFloat(cursor.getColumnIndex("tax_rate_2")));
					ls.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
					ls.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));					
					
					ls.setDeletedPerm(cursor.getString(cursor.getColumnIndex("deleted_perm")));
					
					sync.listItems.add(ls);

				}while(cursor.moveToNext());				
			}
			if (cursor != null) cursor.close();
			sectionId = 5;


			
			Logger.logInfo("SyncDAO", "5 *****************************************");

			//aisle order sync.aisleOrders
            cursor = database.rawQuery("select * from gk_aisle_order ;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.aisleOrders = new ArrayList<SyncTransferObject.AisleOrder>();

				do{
					SyncTransferObject.AisleOrder ao = new SyncTransferObject.AisleOrder();

					ao.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					ao.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
					ao.setPosition(cursor.getInt(cursor.getColumnIndex("position")));
					ao.setAisleOpen(cursor.getString(cursor.getColumnIndex("aisle_open")));
					ao.setShowAisle(cursor.getString(cursor.getColumnIndex("show_aisle")));

					sync.aisleOrders.add(ao);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 6;


			Logger.logInfo("SyncDAO", "6 *****************************************");
			
			//recipe sync.recipes
            cursor = database.rawQuery("select * from gk_recipe;", null);	
			if(cursor != null && cursor.moveToFirst()){
				sync.recipes = new ArrayList<SyncTransferObject.Recipe>();

				do{
					SyncTransferObject.Recipe recipe = new SyncTransferObject.Recipe();

					recipe.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					recipe.setName(cursor.getString(cursor.getColumnIndex("name")));
					recipe.setDirections(cursor.getString(cursor.getColumnIndex("directions")));
					recipe.setPreparationTime(cursor.getString(cursor.getColumnIndex("preparation_time")));
					recipe.setServingSize(cursor.getFloat(cursor.getColumnIndex("serving_size")));
					recipe.setRecipeURL(cursor.getString(cursor.getColumnIndex("recipe_url")));
					recipe.setRecipePhoto1(cursor.getString(cursor.getColumnIndex("recipe_photo_1")));
					recipe.setRecipePhoto2(cursor.getString(cursor.getColumnIndex("recipe_photo_2")));
					recipe.setRecipeIconLocation(cursor.getString(cursor.getColumnIndex("recipe_icon_location")));				
					recipe.setRecipePhotoExists(cursor.getString(cursor.getColumnIndex("recipe_photo_exists")));
					recipe.setPrepTimeDays(cursor.getInt(cursor.getColumnIndex("prep_time_days")));
					recipe.setPrepTimeHours(cursor.getInt(cursor.getColumnIndex("prep_time_hours")));
					recipe.setPrepTimeMinutes(cursor.getInt(cursor.getColumnIndex("prep_time_minutes")));				
					recipe.setNote(cursor.getString(cursor.getColumnIndex("note")));

					recipe.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));					
					
					//recipe photo
					recipe.setHasPhoto(cursor.getString(cursor.getColumnIndex("recipe_photo_exists")));
					
					recipe.setHasPhotoOnline(cursor.getString(cursor.getColumnIndex("has_photo_online")));
					recipe.setHasPhotoLocally(cursor.getString(cursor.getColumnIndex("has_photo_locally")));
					recipe.setOnlinePhotoLocation(cursor.getString(cursor.getColumnIndex("online_photo_location")));		
					recipe.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));					
					
					Logger.logInfo(logTag,"recipe Name :"+recipe.getName() + ", recipe.getHasPhoto() :" + recipe.getHasPhoto() + ", context,recipe.getRecipePhoto1() :" +recipe.getRecipePhoto1() + ", Utility.checkIfImageExists(context,recipe.getRecipePhoto1()): "+ Utility.checkIfImageExists(context,recipe.getRecipePhoto1()));

					
						if(recipe.getHasPhoto().equals("Y") && Utility.checkIfImageExists(context,recipe.getRecipePhoto1())){

						String photoLocalPath = recipe.getRecipePhoto1();
						String localImagePath = Utility.getImageDirectoryPath(context) + photoLocalPath;
						// Example: account 42, recipe 5 named Soup gives "42/42.recipe.5.Soup".
						String amazonS3PhotoName = account.getAccountId()+"/"+account.getAccountId()+".recipe."+recipe.getId()+"."+recipe.getName();
						
						boolean uploadPhotoSuccess = uploadPhotoToS3(localImagePath, amazonS3PhotoName);
						if(uploadPhotoSuccess){
							recipe.setHasPhotoOnline("Y");
							recipe.setIsPhotoNew("Y");
							recipe.setOnlinePhotoLocation(amazonS3PhotoName);
							itemDao.setRecipePhotoOnline(recipe.getId(), amazonS3PhotoName);
							Logger.logInfo(logTag,"Uploading image to Amazon S3 successful ********************************** ");
						}

					}else{
						Logger.logInfo(logTag,"Not uploading image to Amazon S3 since image is not new ********************************* ");
					}
					
					
					
					
					sync.recipes.add(recipe);

				}while(cursor.moveToNext());				
			}
			if (cursor != null) cursor.close();
			sectionId = 7;

			
					

			Logger.logInfo("SyncDAO", "8 *****************************************");

			//list item history 
            cursor = database.rawQuery("select * from gk_list_history ;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.listHistories = new ArrayList<SyncTransferObject.ListHistory>();

				do{
					SyncTransferObject.ListHistory ls = new SyncTransferObject.ListHistory();

					ls.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					ls.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
					ls.setCheckoutId(cursor.getLong(cursor.getColumnIndex("checkout_id")));
					ls.setDateUpdatedString(cursor.getString(cursor.getColumnIndex("date_updated_string")));
					ls.setQuantity(cursor.getFloat(cursor.getColumnIndex("quantity")));
					ls.setUnitPrice(cursor.getFloat(cursor.getColumnIndex("unit_price")));
					ls.setNote(cursor.getString(cursor.getColumnIndex("note")));
					ls.setCoupon(cursor.getString(cursor.getColumnIndex("coupon")));
					ls.setCouponTypeId(cursor.getLong(cursor.getColumnIndex("coupon_type_id")));
					ls.setCouponTypeValue(cursor.getFloat(cursor.getColumnIndex("coupon_type_value")));
					ls.setCouponComment(cursor.getString(cursor.getColumnIndex("coupon_comment")));
					ls.setCouponExpDt(cursor.getString(cursor.getColumnIndex("coupon_exp_dt")));
					
					ls.setCoupontaxBefrDisc(cursor.getString(cursor.getColumnIndex("coupon_tax_befr_disc")));
					
					ls.setCouponBarcode(cursor.getString(cursor.getColumnIndex("coupon_barcode")));
					ls.setCouponBarcodeType(cursor.getString(cursor.getColumnIndex("coupon_barcode_type")));
					ls.setBaseUnit(cursor.getString(cursor.getColumnIndex("base_unit")));
					ls.setBaseUnitPrice(cursor.getFloat(cursor.getColumnIndex("base_unit_price")));
					ls.setTaxable(cursor.getString(cursor.getColumnIndex("taxable")));
					ls.setTaxRate(cursor.getFloat(cursor.getColumnIndex("tax_rate")));					
					ls.setTaxable2(cursor.getString(cursor.getColumnIndex("taxable2")));
					ls.setTaxRate2(cursor.getFloat(cursor.getColumnIndex("tax_rate_2")));
					
					ls.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
					
					ls.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));					

					sync.listHistories.add(ls);

				}while(cursor.moveToNext());				
			}
			if (cursor != null) cursor.close();
			sectionId = 8;


			Logger.logInfo("SyncDAO", "9 *****************************************");

			//item lists
            cursor = database.rawQuery("select * from gk_item_list;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.itemLists = new ArrayList<SyncTransferObject.ItemList>();

				do{
					SyncTransferObject.ItemList list = new SyncTransferObject.ItemList();

					list.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					list.setListId(cursor.getLong(cursor.getColumnIndex("list_id")));
					list.setListCategoryId(cursor.getLong(cursor.getColumnIndex("list_category_id")));

					list.setEnabled(cursor.getString(cursor.getColumnIndex("enabled")));
					list.setItemPrice(cursor.getFloat(cursor.getColumnIndex("item_price")));
					list.setItemUnitId(cursor.getLong(cursor.getColumnIndex("item_unit_id")));
					list.setItemSize(cursor.getFloat(cursor.getColumnIndex("item_size")));
					list.setItemPhotoLocation(cursor.getString(cursor.getColumnIndex("item_photo_location")));

					list.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));										

					sync.itemLists.add(list);

				}while(cursor.moveToNext());				
			}
			if (cursor != null) cursor.close();
			sectionId = 9;


			Logger.logInfo("SyncDAO", "10 *****************************************");

			
			//reward cards sync.rewardCards
            cursor = database.rawQuery("select * from gk_reward_card ;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.rewardCards = new ArrayList<SyncTransferObject.RewardCard>();

				do{
					SyncTransferObject.RewardCard r = new SyncTransferObject.RewardCard();

					r.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					r.setName(cursor.getString(cursor.getColumnIndex("name")));
					r.setBarcodeTypeId(cursor.getString(cursor.getColumnIndex("barcode_type_id")));
					
					// card_type is read once and used both for the gift test and for setCardType
					// further down.
					String cardType = cursor.getString(cursor.getColumnIndex("card_type"));
					// barcode and photo fields are only sent for cards that are not gift cards
					if(cardType == null || !cardType.equals("gift")){
						
						// The payload carries the value returned by TimeUtil.decryptString, not
						// the column as stored.
						r.setBarcodeValue(Utility.decryptString(cursor.getString(cursor.getColumnIndex("barcode_value"))));
						r.setHasPhoto(cursor.getString(cursor.getColumnIndex("has_photo")));
						r.setPhotoLocation(cursor.getString(cursor.getColumnIndex("photo_location")));
											
						r.setHasPhotoOnline(cursor.getString(cursor.getColumnIndex("has_photo_online")));
						r.setHasPhotoLocally(cursor.getString(cursor.getColumnIndex("has_photo_locally")));
						r.setOnlinePhotoLocation(cursor.getString(cursor.getColumnIndex("online_photo_location")));
	
						r.setHasBackPhoto(cursor.getString(cursor.getColumnIndex("has_back_photo")));
						r.setBackPhotoLocation(cursor.getString(cursor.getColumnIndex("back_photo_location")));
						
						
						r.setHasBackPhotoLocally(cursor.getString(cursor.getColumnIndex("has_back_photo_locally")));
						
						r.setHasBackPhotoOnline(cursor.getString(cursor.getColumnIndex("has_back_photo_online")));
						r.setOnlineBackPhotoLocation(cursor.getString(cursor.getColumnIndex("online_back_photo_location")));
					}
					
					r.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
					r.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
					r.setNote(cursor.getString(cursor.getColumnIndex("note")));
					r.setCardType(cursor.getString(cursor.getColumnIndex("card_type")));
					r.setExpiryDt(cursor.getString(cursor.getColumnIndex("expiry_dt")));
					r.setOrderId(cursor.getInt(cursor.getColumnIndex("order_id")));
					r.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));					
					


					String giftCardId = cursor.getString(cursor.getColumnIndex("gift_card_id"));;
					float giftCardBalance = cursor.getFloat(cursor.getColumnIndex("gift_card_balance"));
					String giftCardPin = cursor.getString(cursor.getColumnIndex("gift_card_pin"));
					String couponOfferCode = cursor.getString(cursor.getColumnIndex("coupon_offer_code"));
					String couponValue = cursor.getString(cursor.getColumnIndex("coupon_value"));
					
					String expirySet = cursor.getString(cursor.getColumnIndex("expiry_set"));;
					int expiryYear = cursor.getInt(cursor.getColumnIndex("expiry_year"));
					int expiryMonth = cursor.getInt(cursor.getColumnIndex("expiry_month"));
					int expiryDay = cursor.getInt(cursor.getColumnIndex("expiry_day"));
					
					String startDtSet = cursor.getString(cursor.getColumnIndex("start_dt_set"));;
					int startYear = cursor.getInt(cursor.getColumnIndex("start_year"));
					int startMonth = cursor.getInt(cursor.getColumnIndex("start_month"));
					int startDay = cursor.getInt(cursor.getColumnIndex("start_day"));
					

					
					
					String alertSet = cursor.getString(cursor.getColumnIndex("alert_set"));
					int alertDays = cursor.getInt(cursor.getColumnIndex("alert_days"));
					int alertHours = cursor.getInt(cursor.getColumnIndex("alert_hours"));
					int alertMinutes =cursor.getInt(cursor.getColumnIndex("alert_minutes"));

					

						r.setAlertSet(alertSet);
						r.setAlertDays(alertDays);
						r.setAlertHours(alertHours);
						r.setAlertMinutes(alertMinutes);

					 r.setCardType(cardType);
					 // the gift card id is sent empty
					 r.setGiftCardId("");
					 r.setGiftCardBalance(giftCardBalance);
					 r.setGiftCardPin(giftCardPin);
					 r.setCouponOfferCode(couponOfferCode);
					 r.setCouponValue(couponValue);
					 r.setExpirySet(expirySet);
					 r.setExpiryYear(expiryYear);
					 r.setExpiryMonth(expiryMonth);
					 r.setExpiryDay(expiryDay);					 
					 r.setStartDtSet(startDtSet);
					 r.setStartYear(startYear);
					 r.setStartMonth(startMonth);
					 r.setStartDay(startDay);

					
					Logger.logInfo(logTag,"Item Name :"+r.getName() + ", rewardCard.getHasPhoto() :" + r.getHasPhoto() + ", context,rewardCard.getPhotoLocation() :" +r.getPhotoLocation() + ", Utility.checkIfImageExists(context,rewardCard.getPhotoLocation()): "+ Utility.checkIfImageExists(context,r.getPhotoLocation()));

					// For gift cards none of the photo fields were set above, so these checks see
					// whatever SyncTransferObject.RewardCard holds by default.
					if("Y".equals(r.getHasPhoto()) && Utility.checkIfImageExists(context,r.getPhotoLocation())){

						String photoLocalPath = r.getPhotoLocation();
						String localImagePath = Utility.getImageDirectoryPath(context) + photoLocalPath;
						// Example: account 42, card 9 named Store gives "42/42.reward.9.Store".
						String amazonS3PhotoName = account.getAccountId()+"/"+account.getAccountId()+".reward."+r.getId()+"."+r.getName();
						
						boolean uploadPhotoSuccess = uploadPhotoToS3(localImagePath, amazonS3PhotoName);
						if(uploadPhotoSuccess){
							r.setHasPhotoOnline("Y");
							r.setIsPhotoNew("Y");
							r.setOnlinePhotoLocation(amazonS3PhotoName);

							itemDao.setRewardPhotoOnline(r.getId(), amazonS3PhotoName);
							Logger.logInfo(logTag,"Uploading image to Amazon S3 successful ********************************** ");
						}

					}else{
						Logger.logInfo(logTag,"Not uploading image to Amazon S3 since image is not new ********************************* ");
					}
					
					
					// The back photo is checked and uploaded on its own; a missing or failed front
					// photo does not stop it.
					if("Y".equals(r.getHasBackPhoto()) && Utility.checkIfImageExists(context,r.getBackPhotoLocation())){

						String photoLocalPath = r.getBackPhotoLocation();
						String localImagePath = Utility.getImageDirectoryPath(context) + photoLocalPath;
						// Example: card 9 named Store gives "42/42.reward.9.backphoto_Store", so
						// it never shares a key with the front photo of the same card.
						String amazonS3PhotoName = account.getAccountId()+"/"+account.getAccountId()+".reward."+r.getId()+".backphoto_"+r.getName();
						
						boolean uploadPhotoSuccess = uploadPhotoToS3(localImagePath, amazonS3PhotoName);
						if(uploadPhotoSuccess){
							r.setHasBackPhotoOnline("Y");
							r.setIsBackPhotoNew("Y");
							r.setOnlineBackPhotoLocation(amazonS3PhotoName);

							itemDao.setRewardBackPhotoOnline(r.getId(), amazonS3PhotoName);
							Logger.logInfo(logTag,"Uploading reward card image to Amazon S3 successful ********************************** ");
						}

					}else{
						Logger.logInfo(logTag,"Not uploading  reward card image to Amazon S3 since image is not new ********************************* ");
					}
					
					
					
					sync.rewardCards.add(r);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 10;
			

			Logger.logInfo("SyncDAO", "11*****************************************");

			//recipe items
			
            cursor = database.rawQuery("select * from gk_recipe_item;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.recipeItems = new ArrayList<SyncTransferObject.RecipeItem>();

				do{
					SyncTransferObject.RecipeItem ri = new SyncTransferObject.RecipeItem();				
					ri.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					ri.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
					ri.setIngrQty(cursor.getFloat(cursor.getColumnIndex("ingr_qty")));
					ri.setUnitId(cursor.getLong(cursor.getColumnIndex("unit_id")));
					ri.setNote(cursor.getString(cursor.getColumnIndex("note")));
					ri.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));					

					sync.recipeItems.add(ri);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 11;

			Logger.logInfo("SyncDAO", "12 *****************************************");

			//pantry items
            cursor = database.rawQuery("select * from gk_pantry_item;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.pantryItems = new ArrayList<SyncTransferObject.PantryItem>();

				do{
					SyncTransferObject.PantryItem pantryItem = new SyncTransferObject.PantryItem();				
					pantryItem.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					pantryItem.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
					pantryItem.setQtyInStock(cursor.getFloat(cursor.getColumnIndex("qty_in_stock")));
					pantryItem.setPercentageUsed(cursor.getFloat(cursor.getColumnIndex("percentage_used")));
					pantryItem.setMinQtyInStock(cursor.getFloat(cursor.getColumnIndex("min_qty_in_stock")));
					pantryItem.setListIncrementValue(cursor.getFloat(cursor.getColumnIndex("list_increment_value")));
					pantryItem.setAutoAdd(cursor.getString(cursor.getColumnIndex("auto_add")));
					pantryItem.setAutoAddQty(cursor.getFloat(cursor.getColumnIndex("auto_add_qty")));

					pantryItem.setRepetitionSet(cursor.getString(cursor.getColumnIndex("repetition_set")));
					pantryItem.setRepetitionType(cursor.getInt(cursor.getColumnIndex("repetition_type")));
					pantryItem.setRepetitionPeriodType(cursor.getInt(cursor.getColumnIndex("repetition_period_type")));
					pantryItem.setRepetitionValue(cursor.getInt(cursor.getColumnIndex("repetition_value")));
					pantryItem.setAlertSet(cursor.getString(cursor.getColumnIndex("alert_set")));
					pantryItem.setAlertDays(cursor.getInt(cursor.getColumnIndex("alert_days")));
					pantryItem.setAlertHours(cursor.getInt(cursor.getColumnIndex("alert_hours")));
					pantryItem.setAlertMinutes(cursor.getInt(cursor.getColumnIndex("alert_minutes")));

					pantryItem.setExpirySet(cursor.getString(cursor.getColumnIndex("expiry_set")));
					pantryItem.setExpiryYear(cursor.getInt(cursor.getColumnIndex("expiry_year")));
					pantryItem.setExpiryMonth(cursor.getInt(cursor.getColumnIndex("expiry_month")));
					pantryItem.setExpiryDay(cursor.getInt(cursor.getColumnIndex("expiry_day")));
					pantryItem.setExpiryHour(cursor.getInt(cursor.getColumnIndex("expiry_hour")));
					pantryItem.setExpiryMinute(cursor.getInt(cursor.getColumnIndex("expiry_minute")));					
					pantryItem.setNote(cursor.getString(cursor.getColumnIndex("note")));
					pantryItem.setPurchaseDt(cursor.getString(cursor.getColumnIndex("purchase_dt")));					
					pantryItem.setLastPurchasedQty(cursor.getFloat(cursor.getColumnIndex("last_purchased_qty")));
					pantryItem.setLastPurchasedPrice(cursor.getFloat(cursor.getColumnIndex("last_purchased_price")));					

					pantryItem.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));															

					sync.pantryItems.add(pantryItem);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 12;


			Logger.logInfo("SyncDAO", "14 *****************************************");

			

			//checkout history checkouts
            cursor = database.rawQuery("select * from gk_checkout ;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.checkouts = new ArrayList<SyncTransferObject.Checkout>();

				do{
					SyncTransferObject.Checkout checkout = new SyncTransferObject.Checkout();				
					checkout.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					checkout.setListId(cursor.getLong(cursor.getColumnIndex("shopping_list_id")));
					checkout.setDateShopped(cursor.getString(cursor.getColumnIndex("date_shopped")));
					checkout.setTimeShopped(cursor.getString((cursor.getColumnIndex("time_shopped"))));
					checkout.setReceiptBarcode(cursor.getString(cursor.getColumnIndex("receipt_barcode")));
					checkout.setBarcodeType(cursor.getString(cursor.getColumnIndex("receipt_barcode_type")));
					checkout.setReceiptPhotoLocation(cursor.getString(cursor.getColumnIndex("receipt_photo_location")));
					
					checkout.setTotalItems(cursor.getInt(cursor.getColumnIndex("total_items")));					
					checkout.setSubTotal(cursor.getFloat(cursor.getColumnIndex("sub_total")));
					checkout.setSavings(cursor.getFloat(cursor.getColumnIndex("savings")));
					checkout.setTaxes(cursor.getFloat(cursor.getColumnIndex("taxes")));
					checkout.setTotal(cursor.getFloat(cursor.getColumnIndex("total")));															
					checkout.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));															

					
					//photo
					checkout.setHasPhoto(cursor.getString(cursor.getColumnIndex("has_photo")));
					
					
					checkout.setHasPhotoOnline(cursor.getString(cursor.getColumnIndex("has_photo_online")));
					checkout.setHasPhotoLocally(cursor.getString(cursor.getColumnIndex("has_photo_locally")));
					checkout.setOnlinePhotoLocation(cursor.getString(cursor.getColumnIndex("online_photo_location")));
					
					//send image to amazon S3
					
					Logger.logInfo(logTag,"Checkout : , checkout.getHasPhoto() :" + checkout.getHasPhoto() + ", context,checkout.getPhotoLocation() :" +checkout.getReceiptPhotoLocation() + ", Utility.checkIfImageExists(context,checkout.getPhotoLocation()): "+ Utility.checkIfImageExists(context,checkout.getReceiptPhotoLocation()));


				
					if(checkout.getHasPhoto().equals("Y") && Utility.checkIfImageExists(context,checkout.getReceiptPhotoLocation())){

						String photoLocalPath = checkout.getReceiptPhotoLocation();
						String localImagePath = Utility.getImageDirectoryPath(context) + photoLocalPath;
						// Receipt keys use the list id, not a name. Example: checkout 11 on list 3
						// under account 42 gives "42/42.checkout.11.3".
						String amazonS3PhotoName = account.getAccountId()+"/"+account.getAccountId()+".checkout."+checkout.getId()+"."+checkout.getListId();
						
						boolean uploadPhotoSuccess = uploadPhotoToS3(localImagePath, amazonS3PhotoName);
						if(uploadPhotoSuccess){
							checkout.setHasPhotoOnline("Y");
							checkout.setIsPhotoNew("Y");
							checkout.setOnlinePhotoLocation(amazonS3PhotoName);
							
							// The receipt update is keyed by both the checkout id and the list id.
							itemDao.setReceiptPhotoOnline(checkout.getId(),checkout.getListId(), amazonS3PhotoName);
							
							Logger.logInfo(logTag,"Uploading image to Amazon S3 successful ********************************** ");
						}

					}else{
						Logger.logInfo(logTag,"Not uploading image to Amazon S3 since image is not new ********************************* ");
					}
					
					
					
					
					sync.checkouts.add(checkout);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 13;


			Logger.logInfo("SyncDAO", "15 *****************************************");

			//ids
            cursor = database.rawQuery("select * from gk_id ;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.ids = new ArrayList<SyncTransferObject.Id>();

				do{
					SyncTransferObject.Id id = new SyncTransferObject.Id();		
					
					id.setCategoryIdUserSeq(cursor.getLong(cursor.getColumnIndex("category_id_user_seq")));
					id.setItemIdUserSeq(cursor.getLong(cursor.getColumnIndex("item_id_user_seq")));
					id.setAisleOrderIdUserSeq(cursor.getLong(cursor.getColumnIndex("aisle_order_id_user_seq")));
					id.setListIdUserSeq(cursor.getLong(cursor.getColumnIndex("list_id_user_seq")));
					id.setMerchantIdUserSeq(cursor.getLong(cursor.getColumnIndex("merchant_id_user_seq")));
					id.setRecipeIdUserSeq(cursor.getLong(cursor.getColumnIndex("recipe_id_user_seq")));
					id.setUnitIdUserSeq(cursor.getLong(cursor.getColumnIndex("unit_id_user_seq")));
					id.setCheckoutidUserSeq(cursor.getLong(cursor.getColumnIndex("checkout_id_user_seq")));
					id.setRewardIdUserSeq(cursor.getLong(cursor.getColumnIndex("reward_id_user_seq")));
					id.setRecipeIdUserSeq(cursor.getLong(cursor.getColumnIndex("recipe_id_user_seq")));
					id.setPantryIdUserSeq(cursor.getLong(cursor.getColumnIndex("pantry_id_user_seq")));
					
					id.setItemTagIdUserSeq(cursor.getLong(cursor.getColumnIndex("item_tag_id_user_seq")));
					id.setListItemTagIdUserSeq(cursor.getLong(cursor.getColumnIndex("list_item_tag_id_user_seq")));
					
					
					sync.ids.add(id);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 14;

			Logger.logInfo("SyncDAO", "16 *****************************************");

			//place timings
            cursor = database.rawQuery("select * from gk_place_timings ;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.placeTimings = new ArrayList<SyncTransferObject.PlaceTimings>();

				do{
					SyncTransferObject.PlaceTimings id = new SyncTransferObject.PlaceTimings();						
					id.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					id.setDayLabel(cursor.getString(cursor.getColumnIndex("day_label")));
					id.setDay(cursor.getInt(cursor.getColumnIndex("day")));
					id.setOpenTimingFormatted(cursor.getString(cursor.getColumnIndex("open_timing_formatted")));										
					id.setOpenTiming(cursor.getInt(cursor.getColumnIndex("open_timing")));					
					id.setCloseTimingFormatted(cursor.getString(cursor.getColumnIndex("close_timing_formatted")));
					id.setCloseTiming(cursor.getInt(cursor.getColumnIndex("close_timing")));					
					id.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));
					
					sync.placeTimings.add(id);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 15;
			
			Logger.logInfo("SyncDAO", "17 *****************************************");



			//pantries
			
            cursor = database.rawQuery("select * from gk_pantry ;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.pantries = new ArrayList<SyncTransferObject.Pantry>();

				do{
					SyncTransferObject.Pantry pantry = new SyncTransferObject.Pantry();						
					pantry.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					pantry.setName(cursor.getString(cursor.getColumnIndex("name")));
					pantry.setSortType(cursor.getString(cursor.getColumnIndex("sort_type")));
					pantry.setNote(cursor.getString(cursor.getColumnIndex("note")));
					
					pantry.setImageExists(cursor.getString(cursor.getColumnIndex("image_exists")));
					pantry.setImageName(cursor.getString(cursor.getColumnIndex("image_name")));
					
					pantry.setIsDefault(cursor.getString(cursor.getColumnIndex("is_default")));					
					pantry.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));
					
					sync.pantries.add(pantry);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 16;				
			

			Logger.logInfo("SyncDAO", "18 *****************************************");

			//list item tag name
			
            cursor = database.rawQuery("select * from gk_list_item_tag ;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.listItemTags = new ArrayList<SyncTransferObject.ListItemTag>();

				do{
					SyncTransferObject.ListItemTag listItemTag = new SyncTransferObject.ListItemTag();						
					listItemTag.setId(cursor.getLong(cursor.getColumnIndex("_id")));					
					listItemTag.setName(cursor.getString(cursor.getColumnIndex("name")));					
					listItemTag.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));
					
					sync.listItemTags.add(listItemTag);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 17;
			
			Logger.logInfo("SyncDAO", "19 *****************************************");
			
			//item tag name
			
            cursor = database.rawQuery("select * from gk_item_tag ;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.itemTags = new ArrayList<SyncTransferObject.ItemTag>();

				do{
					SyncTransferObject.ItemTag itemTag = new SyncTransferObject.ItemTag();						
					itemTag.setId(cursor.getLong(cursor.getColumnIndex("_id")));					
					itemTag.setName(cursor.getString(cursor.getColumnIndex("name")));					
					itemTag.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));
					
					sync.itemTags.add(itemTag);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 18;
			
			Logger.logInfo("SyncDAO", "20 *****************************************");


			//gk_place
			
            cursor = database.rawQuery("select * from gk_place ;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.places = new ArrayList<SyncTransferObject.Place>();

				do{
					SyncTransferObject.Place place = new SyncTransferObject.Place();						
					
					place.setId(cursor.getLong(cursor.getColumnIndex("_id")));					
					place.setPlaceName(cursor.getString(cursor.getColumnIndex("place_name")));					
					place.setLocationReferenceTxt(cursor.getString(cursor.getColumnIndex("location_reference_txt")));					
					place.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));					
					place.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));					
					place.setVicinity(cursor.getString(cursor.getColumnIndex("vicinity")));					
					place.setAddress(cursor.getString(cursor.getColumnIndex("address")));					
					place.setPhone(cursor.getString(cursor.getColumnIndex("phone")));					
					place.setWebsite(cursor.getString(cursor.getColumnIndex("website")));					
					place.setProximityAlert(cursor.getString(cursor.getColumnIndex("proximity_alert")));					
					place.setDistanceFromPlace(cursor.getInt(cursor.getColumnIndex("distance_from_place")));										
					place.setAlertType(cursor.getString(cursor.getColumnIndex("alert_type")));										
					place.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));
					
					sync.places.add(place);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 19;


			Logger.logInfo("SyncDAO", "21 *****************************************");

			//gk_list_fav 
			
            cursor = database.rawQuery("select * from gk_list_fav ;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.listFavs = new ArrayList<SyncTransferObject.ListFav>();

				do{
					SyncTransferObject.ListFav listFav = new SyncTransferObject.ListFav();						
					
					listFav.setId(cursor.getLong(cursor.getColumnIndex("_id")));					
					listFav.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
					listFav.setCheckoutId(cursor.getLong(cursor.getColumnIndex("checkout_id")));
					listFav.setDateUpdatedString(cursor.getString(cursor.getColumnIndex("date_updated_string")));
					listFav.setQuantity(cursor.getFloat(cursor.getColumnIndex("quantity")));					
					listFav.setUnitPrice(cursor.getFloat(cursor.getColumnIndex("unit_price")));
					listFav.setNote(cursor.getString(cursor.getColumnIndex("note")));
					
					listFav.setCoupon(cursor.getString(cursor.getColumnIndex("coupon")));
					listFav.setCouponTypeId(cursor.getLong(cursor.getColumnIndex("coupon_type_id")));
					listFav.setCouponTypeValue(cursor.getFloat(cursor.getColumnIndex("coupon_type_value")));					
					listFav.setCouponComment(cursor.getString(cursor.getColumnIndex("coupon_comment")));
					listFav.setCouponExpDt(cursor.getString(cursor.getColumnIndex("coupon_exp_dt")));
					
					listFav.setCoupontaxBefrDisc(cursor.getString(cursor.getColumnIndex("coupon_tax_befr_disc")));
					
					listFav.setCouponBarcode(cursor.getString(cursor.getColumnIndex("coupon_barcode")));
					listFav.setCouponBarcodeType(cursor.getString(cursor.getColumnIndex("coupon_barcode_type")));
					
					listFav.setBaseUnit(cursor.getString(cursor.getColumnIndex("base_unit")));
					listFav.setBaseUnitPrice(cursor.getFloat(cursor.getColumnIndex("base_unit_price")));										
					listFav.setTaxable(cursor.getString(cursor.getColumnIndex("taxable")));										
					listFav.setTaxRate(cursor.getFloat(cursor.getColumnIndex("tax_rate")));					
					listFav.setTaxable2(cursor.getString(cursor.getColumnIndex("taxable2")));					
					listFav.setTaxRate2(cursor.getFloat(cursor.getColumnIndex("tax_rate_2")));
										
					listFav.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
					
					listFav.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));
					
					sync.listFavs.add(listFav);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 20;
			
			
			Logger.logInfo("SyncDAO", "22 *****************************************");
			
			
	        // to do
	        
            cursor = database.rawQuery("select * from gk_todo ;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.todos = new ArrayList<SyncTransferObject.Todo>();

				do{
					SyncTransferObject.Todo todo = new SyncTransferObject.Todo();						
					
					todo.setId(cursor.getLong(cursor.getColumnIndex("_id")));					
					todo.setName(cursor.getString(cursor.getColumnIndex("name")));
					todo.setSortType(cursor.getString(cursor.getColumnIndex("sort_type")));
					todo.setNote(cursor.getString(cursor.getColumnIndex("note")));
					todo.setSortOrder(cursor.getString(cursor.getColumnIndex("sort_order")));
					todo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
					todo.setTodoPrivate(cursor.getString(cursor.getColumnIndex("private")));
					
					todo.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));					
					
					
					
					sync.todos.add(todo);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 21;
			
			
			Logger.logInfo("SyncDAO", "23 *****************************************");
			
			//Todo Item
			
            cursor = database.rawQuery("select * from gk_todo_item;", null);		
			if(cursor != null && cursor.moveToFirst()){
				sync.todoItems = new ArrayList<SyncTransferObject.TodoItem>();

				do{
					SyncTransferObject.TodoItem todoItem = new SyncTransferObject.TodoItem();				
					
					todoItem.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					todoItem.setName(cursor.getString(cursor.getColumnIndex("name")));
					
					
					
					todoItem.setRepetitionSet(cursor.getString(cursor.getColumnIndex("repetition_set")));
					todoItem.setRepetitionType(cursor.getInt(cursor.getColumnIndex("repetition_type")));
					todoItem.setRepetitionPeriodType(cursor.getInt(cursor.getColumnIndex("repetition_period_type")));
					todoItem.setRepetitionValue(cursor.getInt(cursor.getColumnIndex("repetition_value")));
					
					
					todoItem.setAlertSet(cursor.getString(cursor.getColumnIndex("alert_set")));
					todoItem.setAlertDays(cursor.getInt(cursor.getColumnIndex("alert_days")));
					todoItem.setAlertHours(cursor.getInt(cursor.getColumnIndex("alert_hours")));
					todoItem.setAlertMinutes(cursor.getInt(cursor.getColumnIndex("alert_minutes")));				

					
					todoItem.setDueDateSet(cursor.getString(cursor.getColumnIndex("due_date_set")));
					todoItem.setDueDateYear(cursor.getInt(cursor.getColumnIndex("due_date_year")));
					todoItem.setDueDateMonth(cursor.getInt(cursor.getColumnIndex("due_date_month")));
					todoItem.setDueDateDay(cursor.getInt(cursor.getColumnIndex("due_date_day")));
					todoItem.setDueDateHour(cursor.getInt(cursor.getColumnIndex("due_date_hour")));
					todoItem.setDueDateMinute(cursor.getInt(cursor.getColumnIndex("due_date_minute")));
										
					
					todoItem.setNote(cursor.getString(cursor.getColumnIndex("note")));
					todoItem.setHasPhoto(cursor.getString(cursor.getColumnIndex("has_photo")));
					todoItem.setPhotoLocation(cursor.getString(cursor.getColumnIndex("photo_location")));
										
					//online - photo fields
					todoItem.setHasPhotoOnline(cursor.getString(cursor.getColumnIndex("has_photo_online")));
					todoItem.setHasPhotoLocally(cursor.getString(cursor.getColumnIndex("has_photo_locally")));
					todoItem.setOnlinePhotoLocation(cursor.getString(cursor.getColumnIndex("online_photo_location")));
					
					
					todoItem.setTodo_tag(cursor.getLong(cursor.getColumnIndex("todo_tag")));			 
					todoItem.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
					todoItem.setTaskCreatedBy(cursor.getString(cursor.getColumnIndex("task_created_by")));
					todoItem.setTaskUpdatedBy(cursor.getString(cursor.getColumnIndex("task_updated_by")));
					
	                
					todoItem.setDeleted(cursor.getString(cursor.getColumnIndex("deleted")));
					
					
					sync.todoItems.add(todoItem);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 22;
			
			
			// Serialises the whole payload and parses it back into a JsonObject tree. The cast
			// holds because Gson writes a non-null object as a JSON object. With Gson's default
			// settings null fields are left out, so a section whose table was empty, or a null
			// string column, is absent from the JSON rather than written as null or an empty
			// array.
			String sync_data = new Gson().toJson(sync);

			JsonParser parser = new JsonParser();
			final JsonObject fullJsonObject = (JsonObject)parser.parse(sync_data);
			
			
			return fullJsonObject;
			
				
			} catch (Exception e) {
				Logger.logInfo("SyncDAO", "Exception caught calling extractFullAppDataAsJSON *************************:" + e);
				ErrorReporter.reportError("SyncException", e.toString(), "SyncDAO:extractFullAppDataAsJSON");
				Map<String, String> errorMap = new HashMap<String, String>();
				errorMap.put("exception", e.toString());
				errorMap.put("sectionId", Integer.toString(sectionId));
				ErrorReporter.reportErrorDetails("SyncDAO:Exception extractFullAppDataAsJSON", errorMap);
				
			}
			finally{
				// Reached on every exit. It closes a cursor that an exception left open; on the
				// normal path the last cursor was already closed above.
				if(cursor!=null){
					cursor.close();
				}
				
				// Runs after a successful return value is built as well as after a failure, so the
				// client is shut down at the end of every call.
				if (s3Client != null)
					s3Client.shutdown();
			}
					
			// Reached only when the catch block ran.
			return null;
		
	}
	
	
	
	
	/**
	 * Deletes every gk_sync_data row already marked fetched = 'Y'; rows not yet fetched stay. With
	 * nothing fetched it deletes nothing. Exceptions are only logged, so the caller gets no sign
	 * of failure.
	 */
	public final void deleteFetchedSyncItems(){
		try{
            database.execSQL("delete from gk_sync_data where fetched = 'Y';");
		}catch(Exception e){
			Logger.logInfo("SyncDAO", "Exception caught calling deleteFetchedSyncItems *************************:" + e);
		}
	}

	/**
	 * Merges downloaded sync data into the local database, downloading photos from S3 where needed.
	 */
	@SuppressLint("ParserError")
	public final void mergeSyncData(Context context, SyncTransferObject value, boolean downloadOnlineImages) {

		// section counts the blocks entered so far and is reported by the catch below. Example:
		// with prefs present and the categories block failing, the report says 1. The numbers in
		// the log banners are fixed labels and differ from this count.
		int section = -1;

		ItemDao idao = DatabaseManager.getShoppingDao(context);
		ShoppingListDao sdao = DatabaseManager.getCategoryDao(context);

		getSyncAccountDetails();
		Cursor c = null;
        // A null payload returns before the try, so the finally block does not run: no cursor
        // close and no client shutdown on this path.
        if (value == null) {
            return;
        }

        try {

            if (value.prefs != null) {
                section++;

                database.beginTransaction();
                Object[] prefsArgs = new Object[]{value.prefs.getTaxRates(), value.prefs.getTaxable()};
                // No WHERE clause: every row of gk_app receives the synced tax rates and taxable
                // flag.
                database.execSQL("update gk_app set taxable_rates=?, taxable=? ;", prefsArgs);
                database.setTransactionSuccessful();
                database.endTransaction();
            }


            if (value.categories != null && value.categories.size() > 0) {
                section++;

                Logger.logInfo("SyncDAO:mergeSyncData", "***************************  1  *****************************");

                String deleted = "N";
                boolean exists = false;
                database.beginTransaction();
                Iterator<Category> iterator = value.categories.iterator();

                while (iterator.hasNext()) {
                    Category category = iterator.next();
                    exists = false;
                    String[] queryArgs = new String[]{Long.toString(category.getId())};
                    c = database.rawQuery("select deleted from gk_category where _id = ?;", queryArgs);
                    if (c != null && c.moveToFirst()) {
                        exists = true;
                        deleted = c.getString(c.getColumnIndex("deleted"));
                    }

                    Logger.logInfo("SyncDAO:mergeSyncData", " Category :" + category.getName() + " deleted :" + deleted + ", exists :" + exists);

                    if (c != null) {
                        c.close();
                    }

                    if (exists) {
                        Object[] updateArgs = new Object[]{
                                category.getName(), category.getNote(), category.getImageName(), category.getSortOrder(),
                                category.getSortType(), category.getCustom(), 'Y', 'Y', category.getCleared(), category.getDeleted()
                                , category.getId()};
                        // Both branches write 'Y' into user_modified and is_updated. The deleted
                        // value read above is only logged; the synced deleted flag is written
                        // unconditionally.
                        database.execSQL("update gk_category set name = ?, note = ?, image_name = ?, sort_order = ?, sort_type = ?, custom = ?, user_modified = ?, is_updated = ?, cleared = ?, deleted = ? where _id = ?;", updateArgs);
                        Logger.logInfo("SyncDAO:mergeSyncData", " Updating Category :" + category.getName());
                    } else {
                        Object[] insertArgs = new Object[]{category.getId(), category.getName(), category.getNote(), category.getCustom(), category.getImageName(), category.getSortOrder(),
                                category.getSortType(), 'Y', 'Y', category.getCleared(), category.getDeleted()};
                        database.execSQL("insert into gk_category(_id, name, note, custom, image_name, sort_order, sort_type, user_modified, is_updated, cleared, deleted)  values(?,?,?,?,?,?,?,?,?,?,?);", insertArgs);
                        Logger.logInfo("SyncDAO:mergeSyncData", " Inserting new Category :" + category.getName());
                    }
                }

                database.setTransactionSuccessful();
                database.endTransaction();
            }

            if (value.items != null && value.items.size() > 0) {
                section++;
                Logger.logInfo("SyncDAO:mergeSyncData", "*************************** 2  *****************************");
                database.beginTransaction();
                Iterator<Item> iterator = value.items.iterator();


                while (iterator.hasNext()) {
                    Item item = iterator.next();
                    boolean downloadNeeded = false;


                    // Photo rule, repeated for lists, recipes, checkouts and both reward card
                    // photos: with downloadOnlineImages set, every row whose has-photo flag is "Y"
                    // is downloaded. Otherwise it is downloaded only when flagged new or when the
                    // local file is missing. The has-photo flag must not be null, or equals throws
                    // and the whole merge ends.
                    if (downloadOnlineImages && item.getHasPhoto().equals("Y")) {
                        downloadNeeded = true;
                    } else if (item.getHasPhoto().equals("Y")) {
                        if (item.getIsPhotoNew().equals("Y") || !Utility.checkIfImageExists(context, item.getPhotoLocation())) {
                            downloadNeeded = true;
                        } else {
                            downloadNeeded = false;
                        }
                    }


                    if (downloadNeeded) {

                        Logger.logInfo(logTag, " photo is new *****************************, photo location id is : " + item.getOnlinePhotoLocation());
                        ResponseHeaderOverrides overrides = new ResponseHeaderOverrides();
                        overrides.setContentType("image/jpeg");
                        // 3600000 ms = 60 × 60 × 1000, one hour. The presigned URL stops working
                        // after that, so the download has to start within the hour. The same
                        // expiry is used for every photo below.
                        Date expiration = new Date(System.currentTimeMillis() + 3600000L);
                        GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(LocaleUtils.emptyLowercase(), item.getOnlinePhotoLocation());
                        request.setExpiration(expiration);
                        request.setResponseHeaders(overrides);
                        String photoUrl = s3Client.generatePresignedUrl(request).toURI().toString();
                        boolean isSuccess = downloadPhoto(context, photoUrl, Long.toString(item.getId()), true);
                        Logger.logInfo("SyncDAO", " Download is success ? ********** :" + isSuccess);
                        // The local path and the locally-held flag change only on success. After a
                        // failed download the row is written with the location values that came
                        // with the sync.
                        if (isSuccess) {
                            // The path is built from the same name passed to downloadPhoto plus
                            // ".jpg": item 42 becomes "gk/.images/42.jpg". The other kinds add a
                            // prefix ("shop_", "recipe_", "checkout_", "reward_", "reward_back_")
                            // so files of different kinds with the same id never share a name.
                            item.setPhotoLocation("gk/.images/" + Long.toString(item.getId()) + ".jpg");
                            item.setHasPhotoLocally("Y");
                        }

                    }


                    String[] queryArgs = new String[]{Long.toString(item.getId())};
                    c = database.rawQuery("select 1 from gk_item where _id = ?;", queryArgs);
                    boolean exists = false;
                    if (c != null && c.getCount() > 0) {
                        exists = true;
                    }
                    if (c != null) {
                        c.close();
                    }
                    if (exists) {
                        Logger.logInfo("MergeSyncData", "Updating existing item :" + item.getName());
                        Object[] updateArgs = new Object[]{item.getName(), item.getCategoryId(), item.getPrice(), item.getSize(), item.getUnitId(),
                                item.getGeneric(), item.getFav(), item.getCustom(), item.getBarcodeType(), item.getBarcodeValue(), item.getDeleted(),
                                item.getUserModified(), item.getBrandItemUnitId(), item.getIsPantryItem(), item.getHasPhoto(),
                                item.getPhotoLocation(), item.getHasPhotoOnline(), item.getOnlinePhotoLocation(), item.getNote(),
                                item.getItemTagId(), item.getHasPhotoLocally(), item.getId()};
                        // An update writes is_updated = 'N', while a new item is inserted with
                        // 'Y'; generic and custom come from the synced item here but are forced to
                        // 'Y' on insert.
                        database.execSQL("update gk_item set name=?,category_id=?,price=?,size=?,unit_id=?,generic=?,fav=?,custom=?,barcode_type=?,barcode_value=?,deleted=?,user_modified=?,brand_item_unit_id=?,is_updated = 'N',is_pantry_item = ?,has_photo = ?,photo_location = ?,has_photo_online = ?,online_photo_location = ?,note = ?,item_tag_id = ?,has_photo_locally = ? where _id=?;", updateArgs);
                    } else {

                        Logger.logInfo("MergeSyncData", "Inserting New item :" + item.getName() +  ", item_id is :" +item.getId() + ", category_id is : " +item.getCategoryId());
                        Object[] insertArgs = new Object[]{item.getId(), item.getName(), item.getCategoryId(), item.getFav(), item.getSize(), item.getPrice(),
                                item.getBarcodeType(), item.getBarcodeValue(), item.getDeleted(), item.getUserModified(), item.getIsPantryItem(), item.getHasPhoto(),
                                item.getPhotoLocation(), item.getHasPhotoOnline(), item.getOnlinePhotoLocation(), item.getNote(),  item.getItemTagId(), item.getHasPhotoLocally(), item.getUnitId()};
                        // generic, custom and is_updated are written as the literal 'Y' and have
                        // no bound value. insertArgs therefore holds 19 values for 22 columns, in
                        // the order of the remaining placeholders.
                        database.execSQL("insert into GK_ITEM (_id,name,category_id,fav, size, generic,price,barcode_type,barcode_value,  deleted,custom,user_modified, is_updated, is_pantry_item, has_photo, photo_location, has_photo_online, online_photo_location, note, item_tag_id, has_photo_locally, unit_id) values(?,?,?,?,?,'Y',?,?,?,?,'Y',?,'Y',?,?,?,?,?,?,?,?,?);", insertArgs);
                    }
                }

                database.setTransactionSuccessful();
                database.endTransaction();
            }

            if (value.lists != null && value.lists.size() > 0) {
                section++;
                Logger.logInfo("SyncDAO:mergeSyncData", "***************************  3  *****************************");

                database.beginTransaction();
                Iterator<ShoppingList> iterator = value.lists.iterator();
                boolean exists = false;
                String del = "N";

                while (iterator.hasNext()) {
                    ShoppingList list = iterator.next();
                    exists = false;

                    boolean downloadNeeded = false;


                    if (downloadOnlineImages && list.getHasPhoto().equals("Y")) {
                        downloadNeeded = true;
                    } else if (list.getHasPhoto().equals("Y")) {
                        if (list.getIsPhotoNew().equals("Y") || !Utility.checkIfImageExists(context, list.getImageLocation())) {
                            downloadNeeded = true;
                        } else {
                            downloadNeeded = false;
                        }
                    }


                    if (downloadNeeded) {

                        ResponseHeaderOverrides overrides = new ResponseHeaderOverrides();
                        overrides.setContentType("image/jpeg");
                        Date expiration = new Date(System.currentTimeMillis() + 3600000L);
                        GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(LocaleUtils.emptyLowercase(), list.getOnlinePhotoLocation());
                        request.setExpiration(expiration);
                        request.setResponseHeaders(overrides);
                        String photoUrl = s3Client.generatePresignedUrl(request).toURI().toString();
                        // List 42 downloads as "shop_42", and the stored path below becomes
                        // "gk/.images/shop_42.jpg".
                        boolean isSuccess = downloadPhoto(context, photoUrl, "shop_" + Long.toString(list.getId()), false);
                        Logger.logInfo("SyncDAO", " Download is success ? ********** :" + isSuccess);
                        if (isSuccess) {
                            list.setImageLocation("gk/.images/shop_" + Long.toString(list.getId()) + ".jpg");
                            list.setHasPhotoLocally("Y");
                        }

                    }

                    exists = false;
                    del = "N";
                    String[] queryArgs = new String[]{Long.toString(list.getId())};
                    c = database.rawQuery("select deleted from gk_shopping_list where _id = ?;", queryArgs);
                    if (c != null && c.moveToFirst()) {
                        exists = true;
                        del = c.getString(c.getColumnIndex("deleted"));
                    }
                    if (c != null) {
                        c.close();
                    }

                    Logger.logInfo("SyncDAO:mergeSyncData", "Shopping list :" + list.getId() + ", deleted :" + list.getDeleted());
                    if (exists) {
                        // del is the local deleted flag read above. deleteShoppingList runs only
                        // on the change from "N" to "Y", so a list already deleted locally is not
                        // deleted a second time. The update below runs in every case and writes
                        // the synced fields, deleted included.
                        if (del.equals("N") && list.getDeleted().equals("Y")) {
                            sdao.deleteShoppingList(list.getId());
                        }

                        Object[] updateArgs = new Object[]{list.getName(), list.getListType(), list.getExportListEnabled(), list.getSyncList(), list.getDeleted(), list.getImageLocation()
                                , list.getSyncList(), list.getAisleOrderId(), list.getSortType(), list.getHasPhoto(), list.getImageLocation(), list.getHasPhotoOnline(),
                                list.getOnlinePhotoLocation(), list.getHasPhotoLocally(), list.getId()};
                        database.execSQL("update gk_shopping_list set  name =  ? , list_type =  ? , export_list_enabled = ? , sync_list =  ? , deleted =  ? , is_updated = 'N', image_location =  ? , sync_list =  ? , order_id=?, sort_type=?,has_photo = ?,photo_location = ?,has_photo_online = ?,online_photo_location = ?,has_photo_locally = ? where _id =  ?;",
                                updateArgs);
                    } else {
                        Object[] insertArgs = new Object[]{list.getId(), list.getName(), list.getListType(), list.getAisleOrderId(), list.getExportListEnabled()
                                , list.getSyncList(), list.getDeleted(), list.getSortType(), list.getHasPhoto(), list.getImageLocation(), list.getHasPhotoOnline(),
                                list.getOnlinePhotoLocation(), list.getHasPhotoLocally()};
                        database.execSQL("insert into gk_shopping_list(_id, name, list_type,  order_id, export_list_enabled, sync_list, deleted, is_updated, sort_type, has_photo, photo_location, has_photo_online, online_photo_location, has_photo_locally) values(?,?,?,?,?,?,?,'Y',?,?,?,?,?,?);",
                                insertArgs);
                    }
                }

                database.setTransactionSuccessful();
                database.endTransaction();
            }

            if (value.listItems != null && value.listItems.size() > 0) {
                section++;
                Logger.logInfo("SyncDAO:mergeSyncData", "*************************** 4   *****************************");

                database.beginTransaction();
                Iterator<ShoppingListItem> iterator = value.listItems.iterator();

                // The outer loop runs exactly once; the break after the commit ends it. The same
                // shape is used in the later blocks.
                while (true) {
                    while (iterator.hasNext()) {
                        ShoppingListItem listItem = iterator.next();

                        String[] queryArgs = new String[]{Long.toString(listItem.getId()), Long.toString(listItem.getItemId())};
                        // A list item is identified by _id together with item_id; neither alone is
                        // unique here.
                        c = database.rawQuery("select 1 from gk_shopping_list_item where _id = ? and item_id = ?;", queryArgs);
                        boolean exists = false;
                        if (c != null && c.getCount() > 0) {
                            exists = true;
                        }
                        if (c != null) {
                            c.close();
                        }
                        if (exists) {
                            Logger.logInfo("SyncDAO:mergeSyncData", "Shopping list item already exists : deleted ? " + listItem.getDeleted() + ", checked is :" + listItem.getChecked());
                            Object[] updateArgs = new Object[]{listItem.getUnitPrice(), listItem.getNote(), listItem.getChecked(), listItem.getCoupon(), listItem.getCouponTypeId(), listItem.getCouponTypeValue(), listItem.getCouponComment(), listItem.getCouponExpDt(), listItem.getCoupontaxBefrDisc(),
                                    listItem.getQuantity(), listItem.getDeleted(), listItem.getDeletedPerm(), listItem.getCouponBarcode(), listItem.getCouponBarcodeType(), listItem.getBaseUnitPrice(), listItem.getBaseUnit(),
                                    listItem.getCheckoutId(),
                                    listItem.getPriority(),
                                    listItem.getTaxable(),
                                    listItem.getTaxRate(),
                                    listItem.getTaxable2(),
                                    listItem.getTaxRate2(),
                                    listItem.getListItemTag(),
                                    listItem.getId(), listItem.getItemId()};
                            // Each row is wrapped on its own: a failing statement is logged and
                            // skipped, the remaining rows go on, and the section is still
                            // committed. The same per-row handling applies to history, item lists,
                            // recipe items, pantry items and favourites. Blocks without it end the
                            // whole merge on the first failing row.
                            try {
                                database.execSQL("update gk_shopping_list_item set  unit_price = ?, note = ?, checked = ?, coupon = ?, coupon_type_id = ?, coupon_type_value = ?, coupon_comment = ?, coupon_exp_dt = ?, coupon_tax_befr_disc = ?, quantity=?, deleted = ? , deleted_perm = ? , coupon_barcode = ?, coupon_barcode_type = ?, base_unit_price = ?, base_unit = ?, checkout_id = ?, priority= ? , taxable = ?, tax_rate = ?, taxable2=?, tax_rate_2 = ?, list_item_tag = ? where _id = ? and item_id=?;",
                                        updateArgs);
                            } catch (Exception ex) {
                                Logger.logInfo("SyncDAO:mergeSyncData", "Exception caught updating Shopping list item, shoppingListId = " + listItem.getId() + ", itemId = :" + listItem.getItemId() + ", deleted = " + listItem.getDeleted() + ", EXCEPTION =" + ex);
                            }
                        } else {
                            Logger.logInfo("SyncDAO:mergeSyncData", "Shopping list item does not exist, adding new list item, deleted ? " + listItem.getDeleted() + " listId = " + listItem.getId() + ", itemId = " + listItem.getItemId());

                            Object[] insertArgs = new Object[]{listItem.getId(), listItem.getItemId(), listItem.getQuantity(), listItem.getNote(), listItem.getChecked(), listItem.getDeleted(), listItem.getDeletedPerm(), listItem.getCoupon(), listItem.getCouponTypeId(),
                                    listItem.getCouponTypeValue(), listItem.getCouponComment(), listItem.getCouponExpDt(), listItem.getCoupontaxBefrDisc(), listItem.getUnitPrice(), listItem.getCouponBarcode(), listItem.getCouponBarcodeType(), listItem.getBaseUnitPrice(),
                                    listItem.getBaseUnit(),
                                    listItem.getCheckoutId(),
                                    listItem.getPriority(),
                                    listItem.getTaxable(),
                                    listItem.getTaxRate(),
                                    listItem.getTaxable2(),
                                    listItem.getTaxRate2(),

                                    listItem.getListItemTag()
                                    };
                            try {
                                database.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id, item_id,quantity,note,checked,deleted, deleted_perm, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, unit_price, coupon_barcode, coupon_barcode_type, base_unit_price, base_unit, checkout_id, priority, taxable, tax_rate, taxable2, tax_rate_2, list_item_tag) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", insertArgs);
                            } catch (Exception ex) {
                                Logger.logInfo("SyncDAO:mergeSyncData", "Exception caught inserting Shopping list item, shoppingListId = " + listItem.getId() + ", itemId = :" + listItem.getItemId() + ", deleted = " + listItem.getDeleted() + ", EXCEPTION =" + ex);
                            }
                        }
                    }

                    database.setTransactionSuccessful();
                    database.endTransaction();
                    break;
                }
            }

            if (value.itemTags != null && value.itemTags.size() > 0) {
                section++;
                Logger.logInfo("SyncDAO:mergeSyncData", "*************************** 16   *****************************");

                database.beginTransaction();

                for (ItemTag tag : value.itemTags) {
                    String[] queryArgs = new String[]{Long.toString(tag.getId())};
                    c = database.rawQuery("select 1 from gk_item_tag where _id = ?;", queryArgs);
                    boolean exists = false;
                    if (c != null && c.getCount() > 0) {
                        exists = true;
                    }
                    if (c != null) {
                        c.close();
                    }
                    if (exists) {
                        Object[] updateArgs = new Object[]{tag.getName(), tag.getDeleted(), tag.getId()};
                        database.execSQL("update gk_item_tag set name = ?, deleted = ? where _id = ?;", updateArgs);
                    } else {
                        Object[] insertArgs = new Object[]{tag.getId(), tag.getName(), tag.getDeleted()};
                        database.execSQL("INSERT INTO gk_item_tag(_id, name, deleted) values(?,?,?);", insertArgs);
                    }
                }

                database.setTransactionSuccessful();
                database.endTransaction();
            }

            // This block does not advance section, so a failure here is reported with the count of
            // the block before it.
            if (value.aisleOrders != null && value.aisleOrders.size() > 0) {
                Logger.logInfo("SyncDAO:mergeSyncData", "*************************** 5   *****************************");

                database.beginTransaction();
                Iterator<AisleOrder> iterator = value.aisleOrders.iterator();

                while (true) {
                    while (iterator.hasNext()) {

                        AisleOrder order = iterator.next();

                        String[] queryArgs = new String[]{Long.toString(order.getId()), Long.toString(order.getCategoryId())};
                        // Aisle orders are matched on _id together with category_id, and both
                        // branches store is_updated as 'N'.
                        c = database.rawQuery("select 1 from GK_AISLE_ORDER where _id = ? and category_id = ?;", queryArgs);
                        boolean exists = false;
                        if (c != null && c.getCount() > 0) {
                            exists = true;
                        }
                        if (c != null) {
                            c.close();
                        }
                        if (exists) {
                            Object[] updateArgs = new Object[]{order.getPosition(), order.getAisleOpen(), order.getShowAisle(), order.getId(), order.getCategoryId()};
                            database.execSQL("update GK_AISLE_ORDER set position = ? , aisle_open = ?, show_aisle = ?, is_updated = 'N' where _id = ? and category_id = ?;", updateArgs);
                        } else {
                            Object[] insertArgs = new Object[]{order.getId(), order.getCategoryId(), order.getPosition()
                                    , order.getAisleOpen(), order.getShowAisle()};
                            database.execSQL("insert into GK_AISLE_ORDER (_id,category_id,position,aisle_open,show_aisle, is_updated) values(?,?,?,?,?, 'N');", insertArgs);
                        }
                    }

                    database.setTransactionSuccessful();
                    database.endTransaction();
                    break;
                }
            }

            if (value.recipes != null && value.recipes.size() > 0) {
                section++;

                Logger.logInfo("SyncDAO:mergeSyncData", "***************************  6  *****************************");
                database.beginTransaction();
                Iterator<Recipe> iterator = value.recipes.iterator();

                while (iterator.hasNext()) {

                    Recipe recipe = iterator.next();
                    boolean downloadNeeded = false;

                    if (downloadOnlineImages && recipe.getHasPhoto().equals("Y")) {
                        downloadNeeded = true;
                    } else if (recipe.getHasPhoto().equals("Y")) {
                        // Local existence is checked on recipe_photo_1, the column the downloaded
                        // path is written to below.
                        if (recipe.getIsPhotoNew().equals("Y") || !Utility.checkIfImageExists(context, recipe.getRecipePhoto1())) {
                            downloadNeeded = true;
                        } else {
                            downloadNeeded = false;
                        }
                    }

                    if (downloadNeeded) {

                        Logger.logInfo(logTag, " photo is new *****************************, photo location id is : " + recipe.getOnlinePhotoLocation());
                        ResponseHeaderOverrides overrides = new ResponseHeaderOverrides();
                        overrides.setContentType("image/jpeg");
                        Date expiration = new Date(System.currentTimeMillis() + 3600000L);
                        GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(LocaleUtils.emptyLowercase(), recipe.getOnlinePhotoLocation());
                        request.setExpiration(expiration);
                        request.setResponseHeaders(overrides);
                        String photoUrl = s3Client.generatePresignedUrl(request).toURI().toString();
                        boolean isSuccess = downloadPhoto(context, photoUrl, "recipe_" + Long.toString(recipe.getId()), true);
                        if (isSuccess) {
                            recipe.setRecipePhoto1("gk/.images/recipe_" + Long.toString(recipe.getId()) + ".jpg");
                            recipe.setHasPhotoLocally("Y");
                        }

                    }


                    String[] queryArgs = new String[]{Long.toString(recipe.getId())};
                    c = database.rawQuery("select 1 from gk_recipe where _id = ?;", queryArgs);
                    boolean exists = false;
                    if (c != null && c.getCount() > 0) {
                        exists = true;
                    }
                    if (c != null) {
                        c.close();
                    }

                    if (exists) {

                        Object[] updateArgs = new Object[]{recipe.getName(), recipe.getDirections(), recipe.getPreparationTime(), recipe.getServingSize(),
                                recipe.getRecipeURL(), recipe.getDeleted(), recipe.getRecipePhoto1(), recipe.getRecipePhoto2(), recipe.getRecipeIconLocation(),
                                recipe.getPrepTimeDays(), recipe.getPrepTimeHours(), recipe.getPrepTimeMinutes(),
                                recipe.getSortType(), recipe.getNote(), recipe.getHasPhoto(), recipe.getHasPhotoOnline(), recipe.getOnlinePhotoLocation(),
                                recipe.getHasPhotoLocally(),

                                recipe.getOrderId(),
                                recipe.getId()};
                        // The update writes getHasPhoto() into recipe_photo_exists.
                        database.execSQL("update GK_RECIPE  set name = ? ,directions= ? ,preparation_time= ? ,serving_size= ? ,recipe_url= ? ,is_updated = 'N',deleted =  ? ,recipe_photo_1 =  ? ,recipe_photo_2 =  ? ,recipe_icon_location =  ? , prep_time_days = ?, prep_time_hours = ?, prep_time_minutes = ?, sort_type = ?, note = ?, recipe_photo_exists = ?, has_photo_online = ?, online_photo_location = ?, has_photo_locally = ?, order_id = ? where _id= ?;", updateArgs);
                    } else {

                        Object[] insertArgs = new Object[]{recipe.getId(), recipe.getName(), recipe.getDirections(), recipe.getPreparationTime(), recipe.getServingSize(), recipe.getRecipeURL(),
                                recipe.getRecipePhoto1(), recipe.getRecipePhoto2(), recipe.getRecipeIconLocation(), recipe.getDeleted(), recipe.getRecipePhotoExists(), recipe.getPrepTimeDays(),
                                recipe.getPrepTimeHours(), recipe.getPrepTimeMinutes(), recipe.getSortType(), recipe.getNote(), recipe.getHasPhoto(), recipe.getHasPhotoOnline(),
                                recipe.getOnlinePhotoLocation(), recipe.getHasPhotoLocally(),
                                recipe.getOrderId()};
                        database.execSQL("insert into gk_recipe(_id, name, directions, preparation_time, serving_size, recipe_url, recipe_photo_1, recipe_photo_2, recipe_icon_location, is_updated, deleted, recipe_photo_exists, prep_time_days, prep_time_hours, prep_time_minutes, sort_type, note, recipe_photo_exists, has_photo_online, online_photo_location, has_photo_locally, order_id) values(?,?,?,?,?,?,?,?,?,'N',?,?,?,?,?,?,?,?,?,?,?,?);", insertArgs);
                    }
                }

                database.setTransactionSuccessful();
                database.endTransaction();
            }

            if (value.checkouts != null && value.checkouts.size() > 0) {
                section++;

                Logger.logInfo("SyncDAO:mergeSyncData", "***************************  12  *****************************");

                // Locale.ENGLISH keeps month abbreviations and the AM/PM marker parseable whatever
                // the device locale is. The pattern expects the date and the time joined by a
                // comma: month abbreviation, day and four-digit year separated by dashes, then an
                // hour without leading zero, minutes and the marker.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-dd-yyyy,h:mma", Locale.ENGLISH);
                // shopped is reset to 0 for each checkout and set only when parsing succeeds.
                long shopped = 0;

                database.beginTransaction();
                Iterator<Checkout> iterator = value.checkouts.iterator();

                while (iterator.hasNext()) {
                    Checkout checkout = iterator.next();
                    shopped = 0;
                    try {
                        // A bad or null date string throws inside this try and is swallowed, so
                        // one unparsable checkout does not stop the section.
                        Date shoppedDate = dateFormat.parse(checkout.getDateShopped() + "," + checkout.getTimeShopped());
                        if (shoppedDate != null) {
                            shopped = shoppedDate.getTime();
                        }
                    } catch (Exception ex) {
                    }

                    boolean downloadNeeded = false;

                    if (downloadOnlineImages && checkout.getHasPhoto().equals("Y")) {
                        downloadNeeded = true;
                    } else if (checkout.getHasPhoto().equals("Y")) {
                        if (checkout.getIsPhotoNew().equals("Y") || !Utility.checkIfImageExists(context, checkout.getReceiptPhotoLocation())) {
                            downloadNeeded = true;
                        } else {
                            downloadNeeded = false;
                        }
                    }

                    if (downloadNeeded) {

                        Logger.logInfo(logTag, " photo is new *****************************, photo location id is : " + checkout.getOnlinePhotoLocation());
                        ResponseHeaderOverrides overrides = new ResponseHeaderOverrides();
                        overrides.setContentType("image/jpeg");
                        Date expiration = new Date(System.currentTimeMillis() + 3600000L);
                        GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(LocaleUtils.emptyLowercase(), checkout.getOnlinePhotoLocation());
                        request.setExpiration(expiration);
                        request.setResponseHeaders(overrides);
                        String photoUrl = s3Client.generatePresignedUrl(request).toURI().toString();
                        boolean isSuccess = downloadPhoto(context, photoUrl, "checkout_" + Long.toString(checkout.getId()), false);
                        if (isSuccess) {
                            checkout.setReceiptPhotoLocation("gk/.images/checkout_" + Long.toString(checkout.getId()) + ".jpg");
                            checkout.setHasPhotoLocally("Y");
                        }

                    }


                    // Checkouts are matched on both _id and shopping_list_id; the same _id under
                    // another list is inserted as a separate row.
                    String[] queryArgs = new String[]{Long.toString(checkout.getId()), Long.toString(checkout.getListId())};
                    c = database.rawQuery("select 1 from gk_checkout where _id = ? and shopping_list_id = ?;", queryArgs);
                    boolean exists = false;
                    if (c != null && c.getCount() > 0) {
                        exists = true;
                    }
                    if (c != null) {
                        c.close();
                    }
                    if (exists) {
                        Object[] updateArgs = new Object[]{checkout.getDateShopped(), checkout.getTimeShopped(), checkout.getReceiptBarcode(),
                                checkout.getBarcodeType(), checkout.getReceiptPhotoLocation(), checkout.getTotalItems(), checkout.getSubTotal(), checkout.getSavings(),
                                checkout.getTaxes(), checkout.getTotal(), checkout.getDeleted(), checkout.getHasPhoto(),
                                checkout.getHasPhotoOnline(), checkout.getOnlinePhotoLocation(), checkout.getHasPhotoLocally(), shopped, checkout.getId(),
                                checkout.getListId()};
                        database.execSQL("update gk_checkout set date_shopped = ?, time_shopped = ?, receipt_barcode = ?, receipt_barcode_type = ?, receipt_photo_location = ?, total_items = ?, sub_total = ?, savings = ?, taxes = ?, total = ?, deleted = ?, has_photo = ? , has_photo_online = ? ,online_photo_location = ?, has_photo_locally = ?, is_updated = ? where _id = ? and shopping_list_id = ?;", updateArgs);
                    } else {
                        Object[] insertArgs = new Object[]{checkout.getId(), checkout.getListId(), checkout.getDateShopped(), checkout.getTimeShopped(), checkout.getReceiptBarcode(),
                                checkout.getBarcodeType(), checkout.getReceiptPhotoLocation(), checkout.getTotalItems(), checkout.getSubTotal(), checkout.getSavings(), checkout.getTaxes(),
                                checkout.getTotal(), checkout.getDeleted(), checkout.getHasPhoto(), checkout.getHasPhotoOnline(), checkout.getOnlinePhotoLocation(), checkout.getHasPhotoLocally(), shopped};
                        database.execSQL("INSERT INTO gk_checkout(_id, shopping_list_id, date_shopped, time_shopped, receipt_barcode, receipt_barcode_type, receipt_photo_location, total_items, sub_Total, savings, taxes, total, deleted, has_photo, has_photo_online, online_photo_location, has_photo_locally, is_updated) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", insertArgs);
                    }
                }

                database.setTransactionSuccessful();
                database.endTransaction();
            }

            if (value.listHistories != null && value.listHistories.size() > 0) {
                section++;

                Logger.logInfo("SyncDAO:mergeSyncData", "*************************** 7  *****************************");

                database.beginTransaction();
                Iterator<ListHistory> iterator = value.listHistories.iterator();

                while (true) {
                    while (iterator.hasNext()) {

                        ListHistory history = iterator.next();

                        String[] queryArgs = new String[]{Long.toString(history.getId()), Long.toString(history.getItemId()), Long.toString(history.getCheckoutId())};
                        // History rows are matched on _id, item_id and checkout_id together.
                        c = database.rawQuery("select 1 from gk_list_history where _id = ? and item_id = ? and checkout_id = ?;", queryArgs);
                        boolean exists = false;
                        if (c != null && c.getCount() > 0) {
                            exists = true;
                        }
                        if (c != null) {
                            c.close();
                        }
                        if (exists) {
                            Logger.logInfo("SyncDAO:mergeSyncData", "Shopping list item already exists : deleted ? " + history.getDeleted());

                            Object[] updateArgs = new Object[]{history.getUnitPrice(), history.getNote(), history.getCoupon(),
                                    history.getCouponTypeId(), history.getCouponTypeValue(), history.getCouponComment(), history.getCouponExpDt(), history.getCoupontaxBefrDisc(),
                                    history.getQuantity(), history.getDeleted(), history.getCouponBarcode(), history.getCouponBarcodeType(),
                                    history.getBaseUnitPrice(),
                                    history.getBaseUnit(),
                                    history.getPriority(),
                                    history.getTaxable(),
                                    history.getTaxRate(),
                                    history.getTaxable2(),
                                    history.getTaxRate2(),
                                    history.getListItemTag(),
                                    history.getId(), history.getItemId(), history.getCheckoutId()};
                            try {
                                database.execSQL("update gk_list_history set  unit_price = ?, note = ?, coupon = ?, coupon_type_id = ?, coupon_type_value = ?, coupon_comment = ?, coupon_exp_dt = ?, coupon_tax_befr_disc = ?, quantity=?, deleted = ? , coupon_barcode = ?, coupon_barcode_type = ?, base_unit_price = ?, base_unit = ?, priority= ? , taxable = ?, tax_rate = ?, taxable2=?, tax_rate_2 = ?, list_item_tag = ? where _id = ? and item_id=? and checkout_id = ?;",
                                        updateArgs);
                            } catch (Exception ex) {
                                Logger.logInfo("SyncDAO:mergeSyncData", "Exception caught updating list history item, shoppingListId = " + history.getId() + ", itemId = :" + history.getItemId() + ", deleted = " + history.getDeleted() + ", EXCEPTION =" + ex);
                            }
                        } else {
                            Logger.logInfo("SyncDAO:mergeSyncData", "Shopping list item does not exist, adding new list item, deleted ? " + history.getDeleted());


                            Object[] insertArgs = new Object[]{history.getId(), history.getItemId(), history.getQuantity(), history.getNote(), history.getDeleted(), history.getCoupon(), history.getCouponTypeId()
                                    , history.getCouponTypeValue(), history.getCouponComment(), history.getCouponExpDt(), history.getCoupontaxBefrDisc(), history.getUnitPrice(),
                                    history.getCouponBarcode(), history.getCouponBarcodeType(), history.getBaseUnitPrice(), history.getBaseUnit(), history.getCheckoutId(), history.getPriority(),
                                    history.getTaxable(),
                                    history.getTaxRate(),
                                    history.getTaxable2(),
                                    history.getTaxRate2(),
                                    history.getListItemTag(),
                                    };
                            try {
                                database.execSQL("insert into gk_list_history (_id, item_id,quantity,note,deleted, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, unit_price, coupon_barcode, coupon_barcode_type, base_unit_price, base_unit, checkout_id, priority, taxable, tax_rate, taxable2, tax_rate_2, list_item_tag) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", insertArgs);
                            } catch (Exception ex) {
                                Logger.logInfo("SyncDAO:mergeSyncData", "Exception caught inserting list history item, shoppingListId = " + history.getId() + ", itemId = :" + history.getItemId() + ", deleted = " + history.getDeleted() + ", EXCEPTION =" + ex);
                            }
                        }
                    }

                    database.setTransactionSuccessful();
                    database.endTransaction();
                    break;
                }
            }

            if (value.itemLists != null && value.itemLists.size() > 0) {
                section++;

                Logger.logInfo("SyncDAO:mergeSyncData", "***************************  8  *****************************");

                database.beginTransaction();
                Iterator<ItemList> iterator = value.itemLists.iterator();

                while (true) {
                    while (iterator.hasNext()) {

                        ItemList itemList = iterator.next();

                        String[] queryArgs = new String[]{Long.toString(itemList.getId()), Long.toString(itemList.getListId())};
                        // Item lists are matched on _id together with list_id.
                        c = database.rawQuery("select 1 from GK_ITEM_LIST where _id = ? and list_id = ?;", queryArgs);
                        boolean exists = false;
                        if (c != null && c.getCount() > 0) {
                            exists = true;
                        }
                        if (c != null) {
                            c.close();
                        }
                        if (exists) {
                            Object[] updateArgs = new Object[]{itemList.getListCategoryId(), itemList.getEnabled(), itemList.getItemPrice()
                                    , itemList.getItemUnitId(), itemList.getItemSize(), itemList.getItemPhotoLocation(), itemList.getDeleted(), itemList.getId(), itemList.getListId()};
                            try {
                                database.execSQL("UPDATE GK_ITEM_LIST SET list_category_id = ?, enabled = ?, item_price = ?, item_unit_id = ?, item_size = ?, item_photo_location = ?, is_updated = 'N', deleted = ? where _id = ? and list_id = ?;",
                                        updateArgs);
                            } catch (Exception ex) {
                                Logger.logInfo("SyncDAO:mergeSyncData", "Exception caught updating ItemList, shoppingListId = " + itemList.getListId() + ", itemId = :" + itemList.getId() + ", deleted = " + itemList.getDeleted() + ", EXCEPTION =" + ex);
                            }
                        } else {
                            Object[] insertArgs = new Object[]{itemList.getId(), itemList.getListId(), itemList.getListCategoryId(), itemList.getEnabled(), itemList.getItemPrice(),
                                    itemList.getItemUnitId(), itemList.getItemSize(), itemList.getItemPhotoLocation(), itemList.getDeleted()};
                            try {
                                database.execSQL("INSERT INTO GK_ITEM_LIST(_id, list_id, list_category_id, enabled, item_price, item_unit_id, item_size, item_photo_location, is_updated, deleted)         VALUES(?, ?, ?, ?, ?, ?, ?, ?, 'N', ?);",
                                        insertArgs);
                            } catch (Exception ex) {
                                Logger.logInfo("SyncDAO:mergeSyncData", "Exception caught inserting ItemList, shoppingListId = " + itemList.getListId() + ", itemId = :" + itemList.getId() + ", deleted = " + itemList.getDeleted() + ", EXCEPTION =" + ex);
                            }
                        }
                    }

                    database.setTransactionSuccessful();
                    database.endTransaction();
                    break;
                }
            }

            if (value.rewardCards != null && value.rewardCards.size() > 0) {
                section++;

                Logger.logInfo("SyncDAO:mergeSyncData", "***************************  9  *****************************");


                database.beginTransaction();

                String sql = "";

                for (RewardCard card : value.rewardCards) {

                    // The update statement is chosen per card before the existence check and is
                    // used only in the update branch. A gift card update leaves barcode, gift card
                    // id and photo columns untouched. giftArgs must follow this statement's
                    // placeholders one for one, 26 values ending with _id.
                    if (card.getCardType() != null && card.getCardType().equals("gift")) {

                        sql = "UPDATE GK_REWARD_CARD SET name = ?, first_name = ?, last_name = ?, note = ?, card_type = ?, expiry_dt = ?, deleted = ?, order_id = ?, is_updated = 'N', coupon_value = ?, coupon_offer_code = ?, expiry_set = ?, expiry_year = ?, expiry_month = ?, expiry_day = ?, gift_card_balance = ?, gift_card_pin = ?, card_type = ? , start_dt_set = ?, start_year = ?, start_month = ?, start_day = ?, alert_set = ?, alert_days = ?, alert_hours = ?, alert_minutes = ? where _id = ?;";

                    } else {

                        // Non-gift update: 39 placeholders, matched in order by updateArgs below.
                        // card_type appears twice, so getCardType() is passed twice.
                        sql = "UPDATE GK_REWARD_CARD SET name = ?, barcode_type_id = ?, barcode_value = ?, first_name = ?, last_name = ?, note = ?, card_type = ?, expiry_dt = ?, deleted = ?, order_id = ?, is_updated = 'N', has_photo = ? ,photo_location = ? ,has_photo_online = ? ,online_photo_location = ?, coupon_value = ?, coupon_offer_code = ?, expiry_set = ?, expiry_year = ?, expiry_month = ?, expiry_day = ?, gift_card_id = ?, gift_card_balance = ?, gift_card_pin = ?, card_type = ? , start_dt_set = ?, start_year = ?, start_month = ?, start_day = ?, has_back_photo = ?, back_photo_location = ?, has_back_photo_locally = ?, has_back_photo_online = ?, online_back_photo_location = ?, alert_set = ?, alert_days = ?, alert_hours = ?, alert_minutes = ?, has_photo_locally = ?  where _id = ?;";

                    }

                    String curAlertSet = "N";

                    boolean downloadNeeded = false;

                    if (downloadOnlineImages && card.getHasPhoto().equals("Y")) {
                        downloadNeeded = true;
                    } else if (card.getHasPhoto().equals("Y")) {
                        if (card.getIsPhotoNew().equals("Y") || !Utility.checkIfImageExists(context, card.getPhotoLocation())) {
                            downloadNeeded = true;
                        } else {
                            downloadNeeded = false;
                        }
                    }

                    if (downloadNeeded) {

                        Logger.logInfo(logTag, " photo is new *****************************, photo location id is : " + card.getOnlinePhotoLocation());
                        ResponseHeaderOverrides overrides = new ResponseHeaderOverrides();
                        overrides.setContentType("image/jpeg");
                        Date expiration = new Date(System.currentTimeMillis() + 3600000L);
                        GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(LocaleUtils.emptyLowercase(), card.getOnlinePhotoLocation());
                        request.setExpiration(expiration);
                        request.setResponseHeaders(overrides);
                        String photoUrl = s3Client.generatePresignedUrl(request).toURI().toString();
                        boolean isSuccess = downloadPhoto(context, photoUrl, "reward_" + Long.toString(card.getId()), false);
                        if (isSuccess) {
                            card.setPhotoLocation("gk/.images/reward_" + Long.toString(card.getId()) + ".jpg");
                            card.setHasPhotoLocally("Y");
                        }

                    }

                    // The flag is cleared because the front photo decision must not carry over.
                    // The back photo has its own has, is-new and location fields and gets its own
                    // file name with the "reward_back_" prefix.
                    downloadNeeded = false;
                    if (downloadOnlineImages && card.getHasBackPhoto().equals("Y")) {
                        downloadNeeded = true;
                    } else if (card.getHasBackPhoto().equals("Y")) {
                        if (card.getIsBackPhotoNew().equals("Y") || !Utility.checkIfImageExists(context, card.getBackPhotoLocation())) {
                            downloadNeeded = true;
                        } else {
                            downloadNeeded = false;
                        }
                    }

                    if (downloadNeeded) {

                        Logger.logInfo(logTag, " photo is new *****************************, back photo location id is : " + card.getOnlineBackPhotoLocation());
                        ResponseHeaderOverrides overrides = new ResponseHeaderOverrides();
                        overrides.setContentType("image/jpeg");
                        Date expiration = new Date(System.currentTimeMillis() + 3600000L);
                        GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(LocaleUtils.emptyLowercase(), card.getOnlineBackPhotoLocation());
                        request.setExpiration(expiration);
                        request.setResponseHeaders(overrides);
                        String photoUrl = s3Client.generatePresignedUrl(request).toURI().toString();
                        boolean isSuccess = downloadPhoto(context, photoUrl, "reward_back_" + Long.toString(card.getId()), false);
                        if (isSuccess) {
                            card.setBackPhotoLocation("gk/.images/reward_back_" + Long.toString(card.getId()) + ".jpg");
                            card.setHasBackPhotoLocally("Y");
                        }

                    }


                    String[] queryArgs = new String[]{Long.toString(card.getId())};

                    // alert_set is read before the row is overwritten, so curAlertSet keeps the
                    // value stored before this sync.
                    c = database.rawQuery("select alert_set from GK_REWARD_CARD where _id = ?;", queryArgs);

                    boolean exists = false;
                    if (c != null && c.getCount() > 0) {
                        exists = true;

                        // If several rows matched, the last one's flag would win; lookup is by _id
                        // only.
                        if (c != null && c.moveToFirst()) {
                            do {
                                curAlertSet = c.getString(c.getColumnIndex("alert_set"));
                            } while (c.moveToNext());
                        }
                    }

                    if (c != null) {
                        c.close();
                    }


                    if (exists) {

                        if (card.getCardType() != null && card.getCardType().equals("gift")) {
                            Object[] giftArgs = new Object[]{card.getName(), card.getFirstName(), card.getLastName(), card.getNote(),
                                    card.getCardType(), card.getExpiryDt(), card.getDeleted(),
                                    card.getOrderId(), card.getCouponValue(), card.getCouponOfferCode(), card.getExpirySet(),
                                    card.getExpiryYear(), card.getExpiryMonth(), card.getExpiryDay(),
                                    card.getGiftCardBalance(), card.getGiftCardPin(),

                                    card.getCardType(),
                                    card.getStartDtSet(), card.getStartYear(), card.getStartMonth(),
                                    card.getStartDay(), card.getAlertSet(), card.getAlertDays(),
                                    card.getAlertHours(), card.getAlertMinutes(),


                                    card.getId()};


                            database.execSQL(sql, giftArgs);
                        } else {
                            // Barcode value and gift card id go through Utility.encryptString
                            // before they are stored, in this update and in the insert below. The
                            // gift card update above does not write these columns.
                            Object[] updateArgs = new Object[]{card.getName(), card.getBarcodeTypeId(), Utility.encryptString(card.getBarcodeValue()), card.getFirstName(), card.getLastName(), card.getNote(),
                                    card.getCardType(), card.getExpiryDt(), card.getDeleted(),
                                    card.getOrderId(), card.getHasPhoto(), card.getPhotoLocation(),
                                    card.getHasPhotoOnline(), card.getOnlinePhotoLocation(), card.getCouponValue(), card.getCouponOfferCode(), card.getExpirySet(),
                                    card.getExpiryYear(), card.getExpiryMonth(), card.getExpiryDay(),
                                    Utility.encryptString(card.getGiftCardId()), card.getGiftCardBalance(), card.getGiftCardPin(),
                                    card.getCardType(),
                                    card.getStartDtSet(), card.getStartYear(), card.getStartMonth(),
                                    card.getStartDay(),
                                    card.getHasBackPhoto(), card.getBackPhotoLocation(), card.getHasBackPhotoLocally(), card.getHasBackPhotoOnline(), card.getOnlineBackPhotoLocation(),
                                    card.getAlertSet(), card.getAlertDays(),
                                    card.getAlertHours(), card.getAlertMinutes(), card.getHasPhotoLocally(),
                                    card.getId()};


                            database.execSQL(sql, updateArgs);
                        }

                    } else {

                        if (card.getCardType() != null && card.getCardType().equals("gift")) {


                            // A gift card not yet stored locally is inserted with placeholder text
                            // for its gift card id and barcode value and with no barcode type. The
                            // synced values for these fields are never written. The placeholders
                            // then go through encryptString like any other value.
                            card.setGiftCardId("CANNOT SYNC GIFT CARD");
                            card.setBarcodeTypeId(null);
                            card.setBarcodeValue("CANNOT SYNC GIFT CARD");

                        }

                        // 38 values in the column order of the insert below. Gift cards use this
                        // same insert, with the placeholder fields set just above.
                        Object[] insertArgs = new Object[]{card.getId(), card.getName(), card.getBarcodeTypeId(), Utility.encryptString(card.getBarcodeValue()), card.getFirstName(), card.getLastName(), card.getNote(), card.getCardType(),
                                card.getExpiryDt(), card.getOrderId(), card.getDeleted(),
                                card.getHasPhoto(), card.getPhotoLocation(),
                                card.getHasPhotoOnline(), card.getOnlinePhotoLocation(),
                                card.getCouponValue(), card.getCouponOfferCode(), card.getExpirySet(),
                                card.getExpiryYear(), card.getExpiryMonth(), card.getExpiryDay(),
                                Utility.encryptString(card.getGiftCardId()), card.getGiftCardBalance(),
                                card.getGiftCardPin(),

                                card.getStartDtSet(), card.getStartYear(), card.getStartMonth(),
                                card.getStartDay(),
                                card.getHasBackPhoto(), card.getBackPhotoLocation(), card.getHasBackPhotoLocally(), card.getHasBackPhotoOnline(), card.getOnlineBackPhotoLocation(),
                                card.getAlertSet(), card.getAlertDays(), card.getAlertHours(),
                                card.getAlertMinutes(), card.getHasPhotoLocally()
                        };


                        database.execSQL("INSERT INTO GK_REWARD_CARD(_id, name, barcode_type_id, barcode_value, first_name, last_name, note, card_type, expiry_dt, order_id, deleted, has_photo, photo_location, has_photo_online, online_photo_location, coupon_value, coupon_offer_code, expiry_set, expiry_year, expiry_month, expiry_day, gift_card_id, gift_card_balance, gift_card_pin, start_dt_set, start_year, start_month, start_day, has_back_photo, back_photo_location, has_back_photo_locally, has_back_photo_online, online_back_photo_location, alert_set, alert_days, alert_hours, alert_minutes, has_photo_locally)          VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", insertArgs);
                    }


                    // Alerts are scheduled whenever the synced flag is "Y", and cancelled only
                    // when it was "Y" before and is not now. getAlertSet() must not be null, for
                    // the same reason as the pantry item flag.
                    if (card.getAlertSet().equals("Y")) {

                        scheduleRewardAlert(context, card);

                    } else {
                        if (curAlertSet != null && curAlertSet.equals("Y")) {
                            Logger.logInfo(logTag, "alert was set earlier, but removed now........ removing alarm");

                            cancelRewardAlert(context, card);

                        }
                    }
                }

                database.setTransactionSuccessful();
                database.endTransaction();
            }


            if (value.recipeItems != null && value.recipeItems.size() > 0) {
                section++;

                Logger.logInfo("SyncDAO:mergeSyncData", "*************************** 10   *****************************");

                database.beginTransaction();
                Iterator<RecipeItem> iterator = value.recipeItems.iterator();

                while (true) {
                    while (iterator.hasNext()) {

                        RecipeItem recipeItem = iterator.next();

                        String[] queryArgs = new String[]{Long.toString(recipeItem.getId()), Long.toString(recipeItem.getItemId())};
                        c = database.rawQuery("select 1 from gk_recipe_item where _id = ? and item_id = ?;", queryArgs);
                        boolean exists = false;
                        if (c != null && c.getCount() > 0) {
                            exists = true;
                        }
                        if (c != null) {
                            c.close();
                        }
                        if (exists) {

                            Object[] updateArgs = new Object[]{recipeItem.getIngrQty(), recipeItem.getUnitId(), recipeItem.getNote(), recipeItem.getDeleted(),
                                    recipeItem.getId(), recipeItem.getItemId()};
                            try {
                                database.execSQL("update gk_recipe_item set ingr_qty = ?, unit_id = ?, note = ?, deleted = ?, is_updated = 'N' where _id = ? and item_id = ?;", updateArgs);
                            } catch (Exception ex) {
                                Logger.logInfo("SyncDAO:mergeSyncData", "Exception caught updating RecipeItem, recipeId = " + recipeItem.getId() + ", itemId = :" + recipeItem.getItemId() + ", deleted = " + recipeItem.getDeleted() + ", EXCEPTION =" + ex);
                            }

                        } else {

                            Object[] insertArgs = new Object[]{recipeItem.getId(), recipeItem.getItemId(),
                                    recipeItem.getIngrQty(), recipeItem.getUnitId(), recipeItem.getNote(), recipeItem.getDeleted()};
                            try {
                                database.execSQL("INSERT INTO gk_recipe_item(_id, item_id, ingr_qty, unit_id, note, deleted, is_updated)         VALUES(?, ?, ?, ?, ?, ?, 'N');",
                                        insertArgs);
                            } catch (Exception ex) {
                                Logger.logInfo("SyncDAO:mergeSyncData", "Exception caught inserting RecipeItem, recipeId = " + recipeItem.getId() + ", itemId = :" + recipeItem.getItemId() + ", deleted = " + recipeItem.getDeleted() + ", EXCEPTION =" + ex);
                            }
                        }
                    }

                    database.setTransactionSuccessful();
                    database.endTransaction();
                    break;
                }
            }

            if (value.pantries != null && value.pantries.size() > 0) {
                section++;

                Logger.logInfo("SyncDAO:mergeSyncData", "*************************** 14   *****************************");

                database.beginTransaction();
                Iterator<Pantry> iterator = value.pantries.iterator();

                while (true) {
                    while (iterator.hasNext()) {

                        Pantry pantry = iterator.next();

                        String[] queryArgs = new String[]{Long.toString(pantry.getId())};
                        c = database.rawQuery("select 1 from gk_pantry where _id = ?;", queryArgs);
                        boolean exists = false;
                        if (c != null && c.getCount() > 0) {
                            exists = true;
                        }
                        if (c != null) {
                            c.close();
                        }
                        if (exists) {
                            Object[] updateArgs = new Object[]{pantry.getName(), pantry.getSortType(), pantry.getNote(), pantry.getImageExists(), pantry.getImageName(), pantry.getIsDefault(),
                                    pantry.getDeleted(), pantry.getId()};
                            database.execSQL("update gk_pantry set name = ?, sort_type = ?, note = ?, image_exists = ?, image_name = ?, is_default = ?, deleted = ? where _id = ?;", updateArgs);
                        } else {

                            Object[] insertArgs = new Object[]{pantry.getId(), pantry.getName(), pantry.getSortType(), pantry.getNote(), pantry.getImageExists(), pantry.getImageName()
                                    , pantry.getIsDefault(), pantry.getDeleted()};
                            database.execSQL("INSERT INTO gk_pantry(_id, name, sort_type, note, image_exists, image_name, is_default, deleted) values(?,?,?,?,?,?,?,?);", insertArgs);
                        }
                    }

                    database.setTransactionSuccessful();
                    database.endTransaction();
                    break;
                }
            }

            if (value.pantryItems != null && value.pantryItems.size() > 0) {
                section++;

                Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11  *****************************");

                String itemName = "";
                String pantryName = "";
                database.beginTransaction();
                Iterator<PantryItem> iterator = value.pantryItems.iterator();


                while (true) {
                    while (iterator.hasNext()) {

                        PantryItem pantryItem = iterator.next();

                        Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11.1  *****************************");

                        // curAlertSet is the alert flag stored before this sync. It stays "N" for
                        // a pantry item not yet in the table, so a cancel can only follow a stored
                        // "Y".
                        String curAlertSet = "N";

                        boolean exists = false;
                        String[] queryArgs = new String[]{Long.toString(pantryItem.getId()), Long.toString(pantryItem.getItemId())};
                        // The join matches only when the pantry item's item row and pantry row
                        // both exist. gpi._id is compared with gk_pantry._id, so a pantry item's
                        // _id is the id of its pantry. Items and pantries are merged in earlier
                        // blocks, so rows from this same sync already match here. A pantry item
                        // whose item or pantry row is missing counts as not existing and goes to
                        // the insert branch, where a failing insert is caught and logged.
                        c = database.rawQuery("select gpi.alert_set, gi.name as item_name, gp.name as pantry_name from gk_pantry_item gpi, gk_item gi, gk_pantry gp where gpi._id = ? and gpi._id = gp._id and gpi.item_id = ? and gpi.item_id = gi._id;", queryArgs);
                        Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11.2  *****************************");
                        if (c != null && c.getCount() > 0) {
                            exists = true;
                            if (c != null && c.moveToFirst()) {
                                do {
                                    Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11.3  *****************************");
                                    curAlertSet = c.getString(c.getColumnIndex("alert_set"));
                                    itemName = c.getString(c.getColumnIndex("item_name"));
                                    pantryName = c.getString(c.getColumnIndex("pantry_name"));

                                } while (c.moveToNext());
                            }
                            Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11.4  *****************************");
                        } else {
                            Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11.5  *****************************");
                        }


                        if (c != null) {
                            c.close();
                        }
                        if (exists) {
                            Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11.6  *****************************");
                            Object[] updateArgs = new Object[]{pantryItem.getQtyInStock(), pantryItem.getPercentageUsed()
                                    , pantryItem.getMinQtyInStock(),
                                    pantryItem.getListIncrementValue()
                                    , pantryItem.getAutoAdd(), pantryItem.getAutoAddQty(),
                                    pantryItem.getExpirySet(), pantryItem.getExpiryYear(), pantryItem.getExpiryDay(), pantryItem.getExpiryMonth(), pantryItem.getExpiryHour(), pantryItem.getExpiryMinute(), pantryItem.getExpiryProcessed(),
                                    pantryItem.getRepetitionSet(), pantryItem.getRepetitionType(), pantryItem.getRepetitionValue(),
                                    pantryItem.getRepetitionPeriodType(),
                                    pantryItem.getAlertSet(), pantryItem.getAlertDays(), pantryItem.getAlertHours(),
                                    pantryItem.getAlertMinutes(), pantryItem.getNote(), pantryItem.getLocationTag(),
                                    pantryItem.getPurchaseDt(), pantryItem.getLastPurchasedQty(),
                                    pantryItem.getLastPurchasedPrice(),
                                    pantryItem.getDeleted(),
                                    pantryItem.getId(), pantryItem.getItemId()};

                            try {
                                database.execSQL("update gk_pantry_item set qty_in_stock = ?, percentage_used = ?, min_qty_in_stock = ?, list_increment_value = ?, auto_add = ?, auto_add_qty = ?, expiry_set = ?, expiry_year = ? , expiry_day = ?, expiry_month = ?, expiry_hour = ?, expiry_minute = ?, expiry_processed = ?, repetition_set = ?, repetition_type = ?, repetition_value = ?, repetition_period_type = ?, alert_set = ?, alert_days = ?, alert_hours = ?, alert_minutes = ?, note = ?, location_tag = ?, purchase_dt = ?, last_purchased_qty = ?, last_purchased_price = ?, deleted = ?, is_updated = 'N'  where _id = ? and item_id = ?;",
                                        updateArgs);
                            } catch (Exception ex) {
                                Logger.logInfo("SyncDAO:mergeSyncData", "Exception caught updating PantryItem, pantryId = " + pantryItem.getId() + ", itemId = :" + pantryItem.getItemId() + ", deleted = " + pantryItem.getDeleted() + ", EXCEPTION =" + ex);
                            }
                            Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11.7  *****************************");
                        } else {
                            Object[] insertArgs = new Object[]{pantryItem.getId(), pantryItem.getItemId(), pantryItem.getQtyInStock()
                                    , pantryItem.getPercentageUsed(), pantryItem.getMinQtyInStock(), pantryItem.getListIncrementValue(), pantryItem.getAutoAdd(), pantryItem.getAutoAddQty(),
                                    pantryItem.getExpirySet(), pantryItem.getExpiryYear(), pantryItem.getExpiryDay(), pantryItem.getExpiryMonth(), pantryItem.getExpiryHour(), pantryItem.getExpiryMinute(),
                                    pantryItem.getRepetitionSet(), pantryItem.getRepetitionType(), pantryItem.getRepetitionValue(), pantryItem.getRepetitionPeriodType(),
                                    pantryItem.getAlertSet(), pantryItem.getAlertDays(), pantryItem.getAlertHours()
                                    , pantryItem.getAlertMinutes(), pantryItem.getNote(),
                                    pantryItem.getLocationTag(), pantryItem.getPurchaseDt(), pantryItem.getLastPurchasedQty(), pantryItem.getLastPurchasedPrice(), pantryItem.getDeleted()};
                            try {
                                database.execSQL("INSERT INTO gk_pantry_item(_id, item_id, qty_in_stock, percentage_used, min_qty_in_stock, list_increment_value, auto_add, auto_add_qty, expiry_set, expiry_year  , expiry_day , expiry_month, expiry_hour, expiry_minute, repetition_set, repetition_type, repetition_value, repetition_period_type, alert_set, alert_days, alert_hours, alert_minutes, note, location_tag, purchase_dt, last_purchased_qty, last_purchased_price, deleted, is_updated)         VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'N');",
                                        insertArgs);
                            } catch (Exception ex) {
                                Logger.logInfo("SyncDAO:mergeSyncData", "Exception caught inserting PantryItem, pantryId = " + pantryItem.getId() + ", itemId = :" + pantryItem.getItemId() + ", deleted = " + pantryItem.getDeleted() + ", EXCEPTION =" + ex);
                            }
                            Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11.8  *****************************");
                        }
                        Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11.9  *****************************");
                        // getAlertSet() must not be null; calling equals on null throws, and the
                        // outer catch then ends the whole merge, skipping all later sections.
                        // Alarms are scheduled per row while this section's transaction is still
                        // open.
                        if (pantryItem.getAlertSet().equals("Y")) {
                            Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11.10  *****************************");

                            int sortType = 0;
                            List<PantryLocationVO> locations = idao.getPantryLocations();
                            // Because a pantry item's _id is its pantry's id, the pantry item id
                            // is compared with each location's pantry id. The position of the last
                            // matching location is used as sortType; it stays 0 when no location
                            // matches.
                            long pantryId = pantryItem.getId();
                            Iterator<PantryLocationVO> locationIterator = locations.iterator();

                            while (locationIterator.hasNext()) {
                                PantryLocationVO location = locationIterator.next();
                                if (location.getPantryId() == pantryId) {
                                    sortType = location.getPosition();
                                }
                            }

                            Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11.11  *****************************");

                            schedulePantryItemAlarms(context, pantryItem, itemName, pantryName, sortType);
                        } else {
                            Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11.12  *****************************");

                            // Alarms are cancelled only on the change from a stored "Y" to a
                            // synced value other than "Y". Rows that never had an alert cause no
                            // cancel call.
                            if (curAlertSet != null && curAlertSet.equals("Y")) {
                                Logger.logInfo(logTag, "Pantry alert was set earlier, but removed now........ removing alarm");

                                cancelPantryItemAlarms(context, pantryItem);


                            }
                            Logger.logInfo("SyncDAO:mergeSyncData", "***************************  11.13  *****************************");
                        }
                    }

                    database.setTransactionSuccessful();
                    database.endTransaction();
                    break;
                }
            }


            if (value.placeTimings != null && value.placeTimings.size() > 0) {
                section++;

                Logger.logInfo("SyncDAO:mergeSyncData", "***************************  13  *****************************");

                database.beginTransaction();

                boolean alreadyReplaced = false;
                // replacedIds holds every place id whose stored timings were already deleted in
                // this run. Later timings for the same place are added beside the first one
                // instead of wiping it. Example: three synced rows for place 7 delete the old rows
                // for 7 once, then all three are inserted.
                List<Long> replacedIds = new ArrayList<>();
                Iterator<PlaceTimings> iterator = value.placeTimings.iterator();

                while (true) {
                    while (iterator.hasNext()) {

                        PlaceTimings timings = iterator.next();

                        alreadyReplaced = false;
                        Iterator<Long> idIterator = replacedIds.iterator();

                        while (idIterator.hasNext()) {

                            long replacedId = idIterator.next();
                            if (timings.getId() == replacedId) {
                                alreadyReplaced = true;
                            }
                        }
                        // Old timings of a place are dropped once, before its first synced timing is inserted
                        if (!alreadyReplaced) {

                            // _id in gk_place_timings is the place id, so the alerts and rows
                            // removed here belong to the whole place, not to one timing.
                            sdao.removePlaceTimingAlerts(context, timings.getId());
                            Object[] deleteArgs = new Object[]{timings.getId()};
                            database.execSQL("delete from gk_place_timings where _id = ?;", deleteArgs);
                            replacedIds.add(timings.getId());
                        }

                        // Every synced timing is inserted, including ones flagged deleted; the
                        // delete above has already cleared the older rows for this place.
                        Object[] insertArgs = new Object[]{timings.getId(), timings.getDayLabel(), timings.getDay(),
                                timings.getOpenTimingFormatted(), timings.getOpenTiming(), timings.getCloseTimingFormatted(),
                                timings.getCloseTiming(), timings.getDeleted()};
                        database.execSQL("INSERT INTO gk_place_timings(_id, day_label, day, open_timing_formatted, open_timing, close_timing_formatted, close_timing, deleted) values(?,?,?,?,?,?,?,?);",
                                insertArgs);
                    }

                    database.setTransactionSuccessful();
                    database.endTransaction();

                    // Alarms are set up only after every synced timing has been inserted and the
                    // transaction committed, once per place id in replacedIds. Each setup
                    // therefore reads the complete new set of timings for its place. The same id
                    // passed to removePlaceTimingAlerts and used as gk_place_timings._id is handed
                    // over here as the place id.
                    Iterator<Long> idIterator = replacedIds.iterator();
                    while (idIterator.hasNext()) {

                        long placeId = idIterator.next();

                        sdao.setupAlarmsForPlaceTimings(context, placeId);
                    }

                    break;
                }
            }

            if (value.listItemTags != null && value.listItemTags.size() > 0) {
                section++;

                Logger.logInfo("SyncDAO:mergeSyncData", "*************************** 15   *****************************");

                database.beginTransaction();
                Iterator<ListItemTag> iterator = value.listItemTags.iterator();

                while (true) {
                    while (iterator.hasNext()) {

                        ListItemTag tag = iterator.next();

                        String[] queryArgs = new String[]{Long.toString(tag.getId())};
                        c = database.rawQuery("select 1 from gk_list_item_tag where _id = ?;", queryArgs);
                        boolean exists = false;
                        if (c != null && c.getCount() > 0) {
                            exists = true;
                        }
                        if (c != null) {
                            c.close();
                        }
                        if (exists) {
                            Object[] updateArgs = new Object[]{tag.getName(), tag.getDeleted(), tag.getId()};
                            database.execSQL("update gk_list_item_tag set name = ?, deleted = ? where _id = ?;", updateArgs);
                        } else {
                            Object[] insertArgs = new Object[]{tag.getId(), tag.getName(), tag.getDeleted()};
                            database.execSQL("INSERT INTO gk_list_item_tag(_id, name, deleted) values(?,?,?);", insertArgs);
                        }
                    }

                    database.setTransactionSuccessful();
                    database.endTransaction();
                    break;
                }

                // Runs only when list item tags were merged, after their transaction has been
                // committed.
                sdao.populateListTagIntValues();
            }

            if (value.listFavs != null && value.listFavs.size() > 0) {
                section++;

                Logger.logInfo("SyncDAO:mergeSyncData", "***************************  17  *****************************");


                database.beginTransaction();
                Iterator<ListFav> iterator = value.listFavs.iterator();

                while (true) {
                    while (iterator.hasNext()) {

                        ListFav fav = iterator.next();

                        String[] queryArgs = new String[]{Long.toString(fav.getId()), Long.toString(fav.getItemId())};
                        c = database.rawQuery("select 1 from gk_list_fav where _id = ? and item_id = ?;", queryArgs);
                        // exists is an int flag here: any non-zero value means a matching row was
                        // found.
                        int exists = 0;
                        if (c != null && c.getCount() > 0) {
                            exists = 1;
                        }
                        if (c != null) {
                            c.close();
                        }
                        if (exists != 0) {
                            Logger.logInfo("SyncDAO:mergeSyncData", "Shopping list item already exists : deleted ? " + fav.getDeleted());

                            Object[] updateArgs = new Object[]{fav.getUnitPrice(), fav.getNote(),
                                    fav.getCoupon(),
                                    fav.getCouponTypeId(),
                                    fav.getCouponTypeValue(), fav.getCouponComment(), fav.getCouponExpDt()
                                    , fav.getCoupontaxBefrDisc(),
                                    fav.getQuantity(), fav.getDeleted(), fav.getCouponBarcode(), fav.getCouponBarcodeType(),
                                    fav.getBaseUnitPrice(),
                                    fav.getBaseUnit(), fav.getCheckoutId(),
                                    fav.getPriority(),
                                    fav.getTaxable(),
                                    fav.getTaxRate(),
                                    fav.getTaxable2(),
                                    fav.getTaxRate2(),
                                    fav.getListItemTag(),
                                    fav.getId(), fav.getItemId()};
                            try {
                                database.execSQL("update gk_list_fav set  unit_price = ?, note = ?, coupon = ?, coupon_type_id = ?, coupon_type_value = ?, coupon_comment = ?, coupon_exp_dt = ?, coupon_tax_befr_disc = ?, quantity=?, deleted = ? , coupon_barcode = ?, coupon_barcode_type = ?, base_unit_price = ?, base_unit = ?, checkout_id = ?, priority= ? , taxable = ?, tax_rate = ?, taxable2=?, tax_rate_2 = ?, list_item_tag = ? where _id = ? and item_id=?;",
                                        updateArgs);
                            } catch (Exception ex) {
                                Logger.logInfo("SyncDAO:mergeSyncData", "Exception caught updating FavItem, listId = " + fav.getId() + ", itemId = :" + fav.getItemId() + ", deleted = " + fav.getDeleted() + ", EXCEPTION =" + ex);
                            }
                        } else {
                            Logger.logInfo("SyncDAO:mergeSyncData", "Shopping list does not exist, adding new list item, deleted ? " + fav.getDeleted());


                            Object[] insertArgs = new Object[]{fav.getId(), fav.getItemId(), fav.getQuantity(), fav.getNote(),
                                    fav.getDeleted(), fav.getCoupon(), fav.getCouponTypeId()
                                    , fav.getCouponTypeValue(), fav.getCouponComment(), fav.getCouponExpDt(), fav.getCoupontaxBefrDisc()
                                    , fav.getUnitPrice(), fav.getCouponBarcode(), fav.getCouponBarcodeType(),
                                    fav.getBaseUnitPrice(), fav.getBaseUnit(), fav.getCheckoutId(), fav.getPriority(),
                                    fav.getTaxable(),
                                    fav.getTaxRate(),
                                    fav.getTaxable2(),
                                    fav.getTaxRate2(),
                                    fav.getListItemTag(),
                                    };
                            try {
                                database.execSQL("insert into gk_list_fav (_id, item_id,quantity,note,deleted, coupon, coupon_type_id, coupon_type_value, coupon_comment, coupon_exp_dt, coupon_tax_befr_disc, unit_price, coupon_barcode, coupon_barcode_type, base_unit_price, base_unit, checkout_id, priority, taxable, tax_rate, taxable2, tax_rate_2, list_item_tag) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", insertArgs);
                            } catch (Exception ex) {
                                Logger.logInfo("SyncDAO:mergeSyncData", "Exception caught inserting FavItem, listId = " + fav.getId() + ", itemId = :" + fav.getItemId() + ", deleted = " + fav.getDeleted() + ", EXCEPTION =" + ex);
                            }
                        }
                    }


                    database.setTransactionSuccessful();
                    database.endTransaction();
                    break;
                }
            }

            if (value.places != null && value.places.size() > 0) {
                section++;

                Logger.logInfo("SyncDAO:mergeSyncData", "*************************** 18   *****************************");
                database.beginTransaction();

                boolean proximityAlertSet = false;

                Iterator<Place> iterator = value.places.iterator();

                while (iterator.hasNext()) {

                    Place place = iterator.next();

                    String[] queryArgs = new String[]{Long.toString(place.getId())};
                    c = database.rawQuery("select 1 from gk_place where _id = ?;", queryArgs);
                    boolean exists = false;
                    if (c != null && c.getCount() > 0) {
                        exists = true;
                    }
                    if (c != null) {
                        c.close();
                    }

                    // proximityAlertSet becomes true if any synced place, deleted ones included,
                    // has proximity_alert "Y".
                    if (place.getProximityAlert().equals("Y")) {
                        proximityAlertSet = true;
                    }

                    if (exists) {
                        // An existing place's proximity alert is cancelled before its row is
                        // overwritten; new places have nothing to cancel.
                        cancelProximityAlert(context, place.getId());

                        Object[] updateArgs = new Object[]{place.getPlaceName(), place.getLocationReferenceTxt(), place.getLatitude(), place.getLongitude(), place.getVicinity(),
                                place.getAddress(), place.getPhone(), place.getWebsite(), place.getProximityAlert(), place.getDistanceFromPlace(),
                                place.getAlertType(), place.getDeleted(), place.getId()};
                        database.execSQL("update gk_place set place_name = ?, location_reference_txt = ?, latitude = ?, longitude = ?, vicinity = ?, address = ?, phone = ?, website = ?, proximity_alert = ?, distance_from_place = ?, alert_type = ?, deleted = ? where _id = ?;", updateArgs);
                    } else {

                        Object[] insertArgs = new Object[]{place.getId(), place.getPlaceName(), place.getLocationReferenceTxt(), place.getLatitude(), place.getLongitude(), place.getVicinity(),
                                place.getAddress(), place.getPhone(), place.getWebsite(), place.getProximityAlert(), place.getDistanceFromPlace(), place.getAlertType(),
                                place.getDeleted()};
                        database.execSQL("INSERT INTO gk_place(_id, place_name, location_reference_txt, latitude, longitude, vicinity, address, phone, website, proximity_alert, distance_from_place, alert_Type, deleted) values (?,?,?,?,?,?,?,?,?,?,?,?,?);", insertArgs);
                    }
                }


                database.setTransactionSuccessful();
                database.endTransaction();

                if (proximityAlertSet) {
                    // The service is started at most once per merge, after the places transaction
                    // is committed, so it reads the merged rows.
                    context.startService(new Intent(context, LocationProximityService.class));
                }
            }

        } catch (Exception ex) {

            // Any exception not caught per row lands here. Sections committed earlier stay in the
            // database, and all later sections are skipped.
            Logger.logInfo("SyncDAO", "Exception caught while merging sync data:" + ex);
            ErrorReporter.reportError("SyncException", ex.toString(), "SyncDAO:extractFullAppDataAsJSON");
            Map<String, String> params = new HashMap<>();
            params.put("exception", ex.toString());
            params.put("sectionId", Integer.toString(section));
            ErrorReporter.logEvent("SyncDAO:Exception extractFullAppDataAsJSON", params);

        } finally {
            // c is the last cursor opened; closing it here covers an exception thrown between a
            // rawQuery and its close.
            if (c != null) {
                c.close();
            }
            // An exception can leave the current section's transaction open. It is marked
            // successful and ended here, so statements of that section that ran before the
            // exception are committed.
            if (database.inTransaction()) {
                database.setTransactionSuccessful();
                database.endTransaction();
            }
            if (s3Client != null) {
                // The shared client is shut down at the end of every call that reaches the try,
                // whether the merge succeeded or failed.
                s3Client.shutdown();
            }
        }

    }

	/**
	 * Removal matches the PendingIntent by action, request code 0 and the application context. The
	 * action string must equal the one used when the proximity alert was added.
	 */
	private static void cancelProximityAlert(Context context, long itemId) {

		Logger.logInfo("SyncDAO:mergeSyncData",
				"*************************** 18.5"
						+ " disabling prox alert *****************************");

		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		Intent intent = new Intent(
				"com.ixnonix.ProximityAlert" + itemId);

		PendingIntent proximityIntent = PendingIntent.getBroadcast(
				context.getApplicationContext(), 0, intent, 0);
		locationManager.removeProximityAlert(proximityIntent);
	}

	/**
	 * This returns true only if putObject completed. Any exception is logged, reported twice, and
	 * gives false.
	 */
	private boolean uploadPhotoToS3(String photoLocation, String name) {

		try {

			// A new client is built on every call because the finally block shuts it down, which
			// leaves the old one unusable.
			s3Client = new ConfigurableS3Client(new BasicAWSCredentials(
					"YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY"));

			Logger.logInfo(
					logTag,
					"Uploading photo to Amazon S3" + " :" + ", photoLocation :"
							+ photoLocation + ", name :" + name);

			// The object key is the given name inside the user's bucket. The photoLocation file
			// must exist locally.
			PutObjectRequest por = new PutObjectRequest(
					App.getUserBucketName(), name, new File(
							photoLocation));

			s3Client.putObject(por);

			return true;

		} catch (Exception e) {

			Logger.logInfo(logTag,
					"Exception caught trying to upload photo to Amazon S3"
							+ e);
			ErrorReporter.reportError("SyncException", e.toString(),
					"SyncDAO:uploadPhotoToAmazonS3");

			Map<String, String> additionalData = new HashMap<String, String>();
			additionalData.put("exception", e.toString());

			ErrorReporter.reportError("SyncDAO:Exception uploadPhotoToAmazonS3",
					additionalData);

			return false;

		} finally {
			if (s3Client != null) {
				s3Client.shutdown();
			}
		}

	}

	/**
	 * This returns true only when saveWebImageToSdCard yields 1. Any other result, or an
	 * exception, gives false. Exceptions are only logged, not reported.
	 */
	private boolean downloadPhoto(Context context, String photoLocation,
			String fileName, boolean isHighResPhoto) {

		Logger.logInfo(logTag,
				" downloading photo from amazon : photoLocation URL is  ***************************** "
						+ photoLocation);

		Logger.logInfo(logTag, " save as fileName is  ***************************** "
				+ fileName);

		try {

			int photoResult = Utility.saveWebImageToSdCard(context,
					photoLocation, fileName, isHighResPhoto);

			if (photoResult == 1)
				return true;

		} catch (Exception e) {

			Logger.logInfo(
					logTag,
					" Exception caught trying to download photo from Amazon  ***************************** "
							+ e);
		}

		return false;
	}

	/**
	 * getAlertSet() must be non-null. Any value other than "Y" schedules nothing.
	 */
	private void scheduleRewardAlert(Context context, RewardCard rewardCard) {

		// if alert not set - do nothing
		if (!rewardCard.getAlertSet().equals("Y")) {

			return;
		}

		int alertDays = rewardCard.getAlertDays();
		int alertHours = rewardCard.getAlertHours();
		int alertMinutes = rewardCard.getAlertMinutes();

		int expiryYear = rewardCard.getExpiryYear();
		int expiryMonth = rewardCard.getExpiryMonth();
		int expiryDay = rewardCard.getExpiryDay();

		Calendar expiry = Calendar.getInstance();
		// Calendar months are zero-based, so expiryMonth is taken as 0 for January. The trigger
		// time is fixed at 07:30 on the expiry day, not the card's stored hour and minute. 07 is
		// an octal literal equal to 7.
		expiry.set(expiryYear, expiryMonth, expiryDay, 07, 30, 0);
		// Each add normalises the fields, so crossing midnight rolls the date back. For example,
		// 07:30 with alertDays 2, alertHours 8 and alertMinutes 45 fires at 22:45, three calendar
		// days before expiry.
		expiry.add(Calendar.DAY_OF_MONTH, -alertDays);
		expiry.add(Calendar.HOUR_OF_DAY, -alertHours);
		expiry.add(Calendar.MINUTE, -alertMinutes);

		Calendar today = Calendar.getInstance();

		// A trigger time that is now or already past is never scheduled, because AlarmManager
		// would fire it at once.
		if (expiry.compareTo(today) <= 0) {
			return;
		}

		Logger.logInfo(logTag, "setting alert ****************************");

		Intent rewardEventIntent = new Intent(context,
				RewardsEventReceiver.class);
		Bundle rewardEventData = new Bundle();

		rewardEventData.putLong("rewardId", rewardCard.getId());
		rewardEventData.putInt("expiryMonth", expiryMonth);
		rewardEventData.putInt("expiryDay", expiryDay);
		rewardEventData.putInt("expiryHour", 07);
		rewardEventData.putInt("expiryMinute", 30);
		rewardEventData.putInt("alertDays", alertDays);
		rewardEventData.putInt("alertHours", alertHours);
		rewardEventData.putInt("alertMinutes", alertMinutes);
		rewardEventData.putLong("itemId", rewardCard.getId());
		rewardEventData.putString("itemName", rewardCard.getName());
		rewardEventData.putString("cardType", rewardCard.getCardType());
		rewardEventData.putString("notificationType", "alert");

		rewardEventIntent.putExtras(rewardEventData);

		// The request code plus the receiver class identify this alarm. Extras do not take part in
		// PendingIntent matching, so cancelRewardAlert can rebuild the same code to remove it. For
		// example, card id 42 gives code 1000043.
		PendingIntent pendingRewardEventIntent = PendingIntent.getBroadcast(
				context, 1000001 + (int) rewardCard.getId(), rewardEventIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager rewardEventAlarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// The cancel runs before the set so the new time replaces any alarm registered under this
		// request code. FLAG_UPDATE_CURRENT also refreshes the extras.
		rewardEventAlarmManager.cancel(pendingRewardEventIntent);

		rewardEventAlarmManager.set(AlarmManager.RTC_WAKEUP,
				expiry.getTimeInMillis(), pendingRewardEventIntent);

	}

	/**
	 * This runs only when getAlertSet() is "N". It rebuilds the alarm's PendingIntent to cancel
	 * it. A trigger time already in the past is left alone.
	 */
	private void cancelRewardAlert(Context context, RewardCard rewardCard) {

		// only cancel when the alert has been turned off
		if (!rewardCard.getAlertSet().equals("N")) {

			return;
		}

		int alertDays = rewardCard.getAlertDays();
		int alertHours = rewardCard.getAlertHours();
		int alertMinutes = rewardCard.getAlertMinutes();

		int expiryYear = rewardCard.getExpiryYear();
		int expiryMonth = rewardCard.getExpiryMonth();
		int expiryDay = rewardCard.getExpiryDay();
		int expiryHour = rewardCard.getExpiryHour();
		int expiryMinute = rewardCard.getExpiryMinute();

		Calendar expiry = Calendar.getInstance();
		// Like scheduleRewardAlert, the trigger time is fixed at 07:30 on the expiry day, so the
		// early-return check uses the same time the alarm was scheduled for.
		expiry.set(expiryYear, expiryMonth, expiryDay, 07, 30, 0);
		expiry.add(Calendar.DAY_OF_MONTH, -alertDays);
		expiry.add(Calendar.HOUR_OF_DAY, -alertHours);
		expiry.add(Calendar.MINUTE, -alertMinutes);

		Calendar today = Calendar.getInstance();

		if (expiry.compareTo(today) <= 0) {
			return;
		}

		Logger.logInfo(logTag, "setting alert ****************************");

		Intent rewardEventIntent = new Intent(context,
				RewardsEventReceiver.class);
		Bundle rewardEventData = new Bundle();

		rewardEventData.putLong("rewardId", rewardCard.getId());
		rewardEventData.putInt("expiryMonth", expiryMonth);
		rewardEventData.putInt("expiryDay", expiryDay);
		rewardEventData.putInt("expiryHour", expiryHour);
		rewardEventData.putInt("expiryMinute", expiryMinute);
		rewardEventData.putInt("alertDays", alertDays);
		rewardEventData.putInt("alertHours", alertHours);
		rewardEventData.putInt("alertMinutes", alertMinutes);
		rewardEventData.putLong("itemId", rewardCard.getId());
		rewardEventData.putString("itemName", rewardCard.getName());
		rewardEventData.putString("cardType", rewardCard.getCardType());
		rewardEventData.putString("notificationType", "alert");

		rewardEventIntent.putExtras(rewardEventData);

		PendingIntent pendingRewardEventIntent = PendingIntent.getBroadcast(
				context, 1000001 + (int) rewardCard.getId(), rewardEventIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager rewardEventAlarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// Cancel removes every alarm whose PendingIntent matches this receiver and request code.
		rewardEventAlarmManager.cancel(pendingRewardEventIntent);

	}

	/**
	 * This sets up to two alarms per item: one at the exact expiry time when getExpirySet() is
	 * "Y", and one offset earlier when getAlertSet() is "Y". Both getters must be non-null.
	 */
	private void schedulePantryItemAlarms(Context context, PantryItem pantryItem, String pantryItemName, String pantryLocationNameForAlert,  int pantryPosition) {

		// expiry

		if (pantryItem.getExpirySet().equals("Y")) {

			int alertDays = pantryItem.getAlertDays();
			int alertHours = pantryItem.getAlertHours();
			int alertMinutes = pantryItem.getAlertMinutes();

			int expiryYear = pantryItem.getExpiryYear();
			int expiryMonth = pantryItem.getExpiryMonth();
			int expiryDay = pantryItem.getExpiryDay();
			int expiryHour = pantryItem.getExpiryHour();
			int expiryMinute = pantryItem.getExpiryMinute();

			Calendar expiry = Calendar.getInstance();
			expiry.set(expiryYear, expiryMonth, expiryDay, expiryHour,
					expiryMinute, 0);

			Logger.logInfo(
					logTag,
					"setting pantry item expiry alarm , pantry position is ****************************"
							+ pantryPosition);

			Calendar today = Calendar.getInstance();

			// The expiry alarm has no alert offset and is set only while the expiry time is still
			// in the future.
			if (expiry.compareTo(today) > 0) {

				Logger.logInfo(
						logTag,
						"setting pantry item expiry alarm , pantryLocation is ****************************"
								+ pantryLocationNameForAlert);

				Intent expiryEventIntent = new Intent(context,
						PantryEventReceiver.class);

				Bundle expiryEventData = new Bundle();

				expiryEventData.putInt("expiryMonth", expiryMonth);
				expiryEventData.putInt("expiryDay", expiryDay);
				expiryEventData.putInt("expiryHour", expiryHour);
				expiryEventData.putInt("expiryMinute", expiryMinute);
				expiryEventData.putInt("alertDays", alertDays);
				expiryEventData.putInt("alertHours", alertHours);
				expiryEventData.putInt("alertMinutes", alertMinutes);
				expiryEventData.putLong("itemId", pantryItem.getItemId());
				expiryEventData.putString("itemName", pantryItemName);
				expiryEventData.putString("autoAdd", pantryItem.getAutoAdd());
				expiryEventData.putFloat("autoAddQty",
						pantryItem.getAutoAddQty());
				expiryEventData.putString("notificationType", "expiry");

				expiryEventData.putString("pantryLocationName",
						pantryLocationNameForAlert);

				expiryEventData.putInt("position", pantryPosition);

				expiryEventIntent.putExtras(expiryEventData);

				// Expiry alarms use itemId - 100000 as the request code, while alert alarms use
				// 1000001 + itemId. Item 5 therefore gets codes -99995 and 1000006, so both alarms
				// can coexist. The int cast keeps only the low 32 bits of the id.
				PendingIntent pendingExpiryEventIntent = PendingIntent
						.getBroadcast(context, (int) pantryItem.getItemId()
								- 100000, expiryEventIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);

				AlarmManager expiryEventAlarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);

				expiryEventAlarmManager.cancel(pendingExpiryEventIntent);

				expiryEventAlarmManager.set(AlarmManager.RTC_WAKEUP,
						expiry.getTimeInMillis(), pendingExpiryEventIntent);
			}

		}

		// alert

		if (pantryItem.getAlertSet().equals("Y")) {

			int alertDays = pantryItem.getAlertDays();
			int alertHours = pantryItem.getAlertHours();
			int alertMinutes = pantryItem.getAlertMinutes();

			int expiryYear = pantryItem.getExpiryYear();
			int expiryMonth = pantryItem.getExpiryMonth();
			int expiryDay = pantryItem.getExpiryDay();
			int expiryHour = pantryItem.getExpiryHour();
			int expiryMinute = pantryItem.getExpiryMinute();

			Calendar expiry = Calendar.getInstance();
			expiry.set(expiryYear, expiryMonth, expiryDay, expiryHour,
					expiryMinute, 0);
			expiry.add(Calendar.DAY_OF_MONTH, -alertDays);
			expiry.add(Calendar.HOUR_OF_DAY, -alertHours);
			expiry.add(Calendar.MINUTE, -alertMinutes);

			Calendar today = Calendar.getInstance();

			// This return leaves the method. It is safe only because the alert block comes last.
			if (expiry.compareTo(today) <= 0) {
				return;
			}

			Logger.logInfo(logTag,
					"setting alert ****************************");

			Intent expiryEventIntent = new Intent(context,
					PantryEventReceiver.class);

			Bundle expiryEventData = new Bundle();

			expiryEventData.putInt("expiryMonth", expiryMonth);
			expiryEventData.putInt("expiryDay", expiryDay);
			expiryEventData.putInt("expiryHour", expiryHour);
			expiryEventData.putInt("expiryMinute", expiryMinute);
			expiryEventData.putInt("alertDays", alertDays);
			expiryEventData.putInt("alertHours", alertHours);
			expiryEventData.putInt("alertMinutes", alertMinutes);
			expiryEventData.putLong("itemId", pantryItem.getItemId());
			expiryEventData.putString("itemName", pantryItemName);
			expiryEventData.putString("autoAdd", pantryItem.getAutoAdd());
			expiryEventData.putFloat("autoAddQty",
					pantryItem.getAutoAddQty());

			expiryEventData.putString("pantryLocationName",
					pantryLocationNameForAlert);

			expiryEventData.putString("notificationType", "alert");

			expiryEventData.putInt("position", pantryPosition);

			expiryEventIntent.putExtras(expiryEventData);

			PendingIntent pendingExpiryEventIntent = PendingIntent
					.getBroadcast(context, 1000001 + (int) pantryItem.getItemId(), expiryEventIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager expiryEventAlarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			expiryEventAlarmManager.cancel(pendingExpiryEventIntent);

			expiryEventAlarmManager.set(AlarmManager.RTC_WAKEUP,
					expiry.getTimeInMillis(), pendingExpiryEventIntent);

		}

	}

	/**
	 * This clears each alarm whose flag is "N", using the same time checks as scheduling. A past
	 * trigger time means nothing is cancelled.
	 */
	private void cancelPantryItemAlarms(Context context, PantryItem pantryItem) {

		// expiry

		if (pantryItem.getExpirySet().equals("N")) {

			int alertDays = pantryItem.getAlertDays();
			int alertHours = pantryItem.getAlertHours();
			int alertMinutes = pantryItem.getAlertMinutes();

			int expiryYear = pantryItem.getExpiryYear();
			int expiryMonth = pantryItem.getExpiryMonth();
			int expiryDay = pantryItem.getExpiryDay();
			int expiryHour = pantryItem.getExpiryHour();
			int expiryMinute = pantryItem.getExpiryMinute();

			Calendar expiry = Calendar.getInstance();
			expiry.set(expiryYear, expiryMonth, expiryDay, expiryHour,
					expiryMinute, 0);

			Calendar today = Calendar.getInstance();

			if (expiry.compareTo(today) > 0) {

				Logger.logInfo(logTag,
						"setting expiry alarm ****************************");

				Intent expiryEventIntent = new Intent(context,
						PantryEventReceiver.class);

				Bundle expiryEventData = new Bundle();

				expiryEventData.putInt("expiryMonth", expiryMonth);
				expiryEventData.putInt("expiryDay", expiryDay);
				expiryEventData.putInt("expiryHour", expiryHour);
				expiryEventData.putInt("expiryMinute", expiryMinute);
				expiryEventData.putInt("alertDays", alertDays);
				expiryEventData.putInt("alertHours", alertHours);
				expiryEventData.putInt("alertMinutes", alertMinutes);
				expiryEventData.putLong("itemId", pantryItem.getItemId());
				expiryEventData.putString("itemName", "Item");
				expiryEventData.putString("autoAdd", pantryItem.getAutoAdd());
				expiryEventData.putFloat("autoAddQty",
						pantryItem.getAutoAddQty());
				expiryEventData.putString("notificationType", "expiry");

				expiryEventData.putInt("position", 1);

				expiryEventIntent.putExtras(expiryEventData);

				// This must produce the same request code and receiver as the expiry alarm in
				// schedulePantryItemAlarms. Only the extras differ, and they play no part in
				// matching.
				PendingIntent pendingExpiryEventIntent = PendingIntent
						.getBroadcast(context, (int) pantryItem.getItemId()
								- 100000, expiryEventIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);

				AlarmManager expiryEventAlarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);

				expiryEventAlarmManager.cancel(pendingExpiryEventIntent);
			}

		}

		// alert

		if (pantryItem.getAlertSet().equals("N")) {

			int alertDays = pantryItem.getAlertDays();
			int alertHours = pantryItem.getAlertHours();
			int alertMinutes = pantryItem.getAlertMinutes();

			int expiryYear = pantryItem.getExpiryYear();
			int expiryMonth = pantryItem.getExpiryMonth();
			int expiryDay = pantryItem.getExpiryDay();
			int expiryHour = pantryItem.getExpiryHour();
			int expiryMinute = pantryItem.getExpiryMinute();

			Calendar expiry = Calendar.getInstance();
			expiry.set(expiryYear, expiryMonth, expiryDay, expiryHour,
					expiryMinute, 0);
			expiry.add(Calendar.DAY_OF_MONTH, -alertDays);
			expiry.add(Calendar.HOUR_OF_DAY, -alertHours);
			expiry.add(Calendar.MINUTE, -alertMinutes);

			Calendar today = Calendar.getInstance();

			if (expiry.compareTo(today) <= 0) {
				return;
			}

			Logger.logInfo(logTag,
					"setting alert ****************************");

			Intent expiryEventIntent = new Intent(context,
					PantryEventReceiver.class);

			Bundle expiryEventData = new Bundle();

			expiryEventData.putInt("expiryMonth", expiryMonth);
			expiryEventData.putInt("expiryDay", expiryDay);
			expiryEventData.putInt("expiryHour", expiryHour);
			expiryEventData.putInt("expiryMinute", expiryMinute);
			expiryEventData.putInt("alertDays", alertDays);
			expiryEventData.putInt("alertHours", alertHours);
			expiryEventData.putInt("alertMinutes", alertMinutes);
			expiryEventData.putLong("itemId", pantryItem.getItemId());
			expiryEventData.putString("itemName", "Item");
			expiryEventData.putString("autoAdd", pantryItem.getAutoAdd());
			expiryEventData.putFloat("autoAddQty",
					pantryItem.getAutoAddQty());
			expiryEventData.putString("notificationType", "alert");

			expiryEventIntent.putExtras(expiryEventData);

			// This matches the alert alarm set in schedulePantryItemAlarms by receiver and request
			// code.
			PendingIntent pendingExpiryEventIntent = PendingIntent
					.getBroadcast(context, 1000001 + (int) pantryItem.getItemId(), expiryEventIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager expiryEventAlarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			expiryEventAlarmManager.cancel(pendingExpiryEventIntent);

		}

	}
}
