package unnamed;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnonix.model.SyncAccountLocal;
import com.ixnonix.model.SyncTransferObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the JSON sync payload from rows flagged in gk_sync_data. It uploads local photos that are
 * not yet online to S3 along the way and marks each exported type as fetched.
 */
public final class SyncDAO {

	/**
	 * Must be set to an open database before extractSyncDataAsJson is called. If it is null, the
	 * first query throws and the method returns null.
	 */
	public SQLiteDatabase database = null;  
	private String logTag = "SyncDAO";
	/**
	 * One client per SyncDAO, created with the instance. extractSyncDataAsJson shuts it down when
	 * it finishes.
	 */
	private AmazonS3Client s3Client = new AmazonS3Client( new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY"));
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
    	ItemDAO itemDao =  DatabaseManager.getShoppingDao(context);
    	ShoppingListDAO shoppingList = DatabaseManager.getCategoryDao(context);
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
		        					shoppingList.setListPhotoOnline(syncTransferObjectList.getId(), imageName);				
		        					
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
		        					itemDao.setCheckoutPhotoOnline(SyncTransferObjectCheckout.getId(), SyncTransferObjectCheckout.getListId(), imageName);				
		        					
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
		        					itemDao.setRewardCardPhotoOnline(syncTransferObjectRewardCard.getId(), imageName);				
		        					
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
		        					itemDao.setRewardCardBackPhotoOnline(syncTransferObjectRewardCard.getId(), imageName);				
		        					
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
    
    
}
