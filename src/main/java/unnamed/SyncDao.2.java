package unnamed;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnonix.model.SyncAccountLocal;
import com.ixnonix.model.SyncTransferObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Sync data access: reads the local database tables into a sync payload, uploads their
// photos to Amazon S3, serialises the payload to JSON and clears fetched sync rows.
public final class SyncDao {
	private String logTag = "SyncDAO";


    /**
     * Must hold an open database before either method is called. A null here throws inside their
     * try blocks: extraction then returns null and the delete only logs.
     */
    public SQLiteDatabase database = null;


    /**
     * One S3 client per SyncDao; extractSyncDataAsJson shuts it down in its finally block.
     */
    private AmazonS3Client s3Client = new AmazonS3Client(new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY_ID","YOUR_AWS_SECRET_ACCESS_KEY"));


	/**
	 * Builds one SyncTransferObject from the sync account and every sync table, uploading photos
	 * to S3 on the way, and returns it as a JSON tree. Only items and categories are filtered to
	 * user-modified rows; every other table is sent in full. Any exception makes it return null
	 * after reporting the exception and sectionId.
	 */
	public final JsonObject extractSyncDataAsJson(final Context context) {
		// One cursor variable is reused by every section, so the finally block can close whichever
		// cursor an exception left open.
		Cursor cursor = null;
		
		SyncTransferObject sync = new SyncTransferObject();
		ItemDao itemDao = DaoFactory.getShoppingDao(context);
		ShoppingListDao shoppingListDao = DaoFactory.getCategoryDao(context);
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

			AppLog.logInfo("SyncDAO", "0 *****************************************");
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

			AppLog.logInfo("SyncDAO", "1 *****************************************");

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
					
					AppLog.logInfo(logTag,"Item Name :"+item.getName() + ", item.getHasPhoto() :" + item.getHasPhoto() + ", context,item.getPhotoLocation() :" +item.getPhotoLocation() + ", Utility.checkIfImageExists(context,item.getPhotoLocation()): "+ TimeUtil.checkIfImageExists(context,item.getPhotoLocation()));


					// The upload runs on every extraction for each row whose has_photo is 'Y' and
					// whose file exists; has_photo_online is not consulted. If getHasPhoto()
					// returns null, equals throws and the whole extraction returns null.
					if(item.getHasPhoto().equals("Y") && TimeUtil.checkIfImageExists(context,item.getPhotoLocation())){

						String photoLocalPath = item.getPhotoLocation();
						// The directory path and the stored location are joined as they are, so
						// the separator has to come from one of the two parts.
						String localImagePath = TimeUtil.getImageDirectoryPath(context) + photoLocalPath;
						// Example: account 42, item 7 named Milk gives the key "42/42.7.Milk". The
						// item name is part of the key, so a renamed item is uploaded under a new
						// key, while the same id and name always produce the same key.
						String amazonS3PhotoName = account.getAccountId()+"/"+account.getAccountId()+"."+item.getId()+"."+item.getName();

						AppLog.logInfo(logTag,"local photoLocation :"+localImagePath + ", Amazon s3 photoName :" +amazonS3PhotoName);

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
							AppLog.logInfo(logTag,"Uploading image to Amazon S3 successful ********************************** ");
						}

					}else{
						AppLog.logInfo(logTag,"Not uploading image to Amazon S3 since image is not new ********************************* ");
					}
					
					
					sync.items.add(item);
				}while(cursor.moveToNext());	
			}
			if (cursor != null) cursor.close();
			sectionId = 2;

			AppLog.logInfo("SyncDAO", "2 *****************************************");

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

			AppLog.logInfo("SyncDAO", "3 *****************************************");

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
					
					
					if(list.getHasPhoto().equals("Y") && TimeUtil.checkIfImageExists(context,list.getImageLocation())){

						String photoLocalPath = list.getImageLocation();
						String localImagePath = TimeUtil.getImageDirectoryPath(context) + photoLocalPath;
						
						// Example: account 42, list 3 named Weekly gives "42/42.list_3.Weekly".
						// The "list_" marker keeps it apart from "42/42.3.Weekly", the key an item
						// with id 3 and the same name would get.
						String amazonS3PhotoName = account.getAccountId()+"/"+account.getAccountId()+".list_"+list.getId()+"."+list.getName();

						AppLog.logInfo(logTag,"local photoLocation :"+localImagePath + ", Amazon s3 photoName :" +amazonS3PhotoName);

						boolean uploadPhotoSuccess = uploadPhotoToS3(localImagePath, amazonS3PhotoName);
						if(uploadPhotoSuccess){
							list.setHasPhotoOnline("Y");
							list.setIsPhotoNew("Y");
							list.setOnlinePhotoLocation(amazonS3PhotoName);
							// List photo locations are recorded through shoppingListDao; items,
							// recipes, reward cards and receipts go through itemDao.
							shoppingListDao.setListPhotoOnline(list.getId(), amazonS3PhotoName);
							AppLog.logInfo(logTag,"Uploading Shop List image to Amazon S3 successful ********************************** ");
						}

					}else{
						AppLog.logInfo(logTag,"Not uploading image to Amazon S3 since image is not new ********************************* ");
					}
					
					
					
					sync.lists.add(list);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 4;

			AppLog.logInfo("SyncDAO", "4 *****************************************");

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


			
			AppLog.logInfo("SyncDAO", "5 *****************************************");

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


			AppLog.logInfo("SyncDAO", "6 *****************************************");
			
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
					
					AppLog.logInfo(logTag,"recipe Name :"+recipe.getName() + ", recipe.getHasPhoto() :" + recipe.getHasPhoto() + ", context,recipe.getRecipePhoto1() :" +recipe.getRecipePhoto1() + ", Utility.checkIfImageExists(context,recipe.getRecipePhoto1()): "+ TimeUtil.checkIfImageExists(context,recipe.getRecipePhoto1()));

					
						if(recipe.getHasPhoto().equals("Y") && TimeUtil.checkIfImageExists(context,recipe.getRecipePhoto1())){

						String photoLocalPath = recipe.getRecipePhoto1();
						String localImagePath = TimeUtil.getImageDirectoryPath(context) + photoLocalPath;
						// Example: account 42, recipe 5 named Soup gives "42/42.recipe.5.Soup".
						String amazonS3PhotoName = account.getAccountId()+"/"+account.getAccountId()+".recipe."+recipe.getId()+"."+recipe.getName();
						
						boolean uploadPhotoSuccess = uploadPhotoToS3(localImagePath, amazonS3PhotoName);
						if(uploadPhotoSuccess){
							recipe.setHasPhotoOnline("Y");
							recipe.setIsPhotoNew("Y");
							recipe.setOnlinePhotoLocation(amazonS3PhotoName);
							itemDao.setRecipePhotoOnline(recipe.getId(), amazonS3PhotoName);
							AppLog.logInfo(logTag,"Uploading image to Amazon S3 successful ********************************** ");
						}

					}else{
						AppLog.logInfo(logTag,"Not uploading image to Amazon S3 since image is not new ********************************* ");
					}
					
					
					
					
					sync.recipes.add(recipe);

				}while(cursor.moveToNext());				
			}
			if (cursor != null) cursor.close();
			sectionId = 7;

			
					

			AppLog.logInfo("SyncDAO", "8 *****************************************");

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


			AppLog.logInfo("SyncDAO", "9 *****************************************");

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


			AppLog.logInfo("SyncDAO", "10 *****************************************");

			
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
						r.setBarcodeValue(TimeUtil.decryptString(cursor.getString(cursor.getColumnIndex("barcode_value"))));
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

					
					AppLog.logInfo(logTag,"Item Name :"+r.getName() + ", rewardCard.getHasPhoto() :" + r.getHasPhoto() + ", context,rewardCard.getPhotoLocation() :" +r.getPhotoLocation() + ", Utility.checkIfImageExists(context,rewardCard.getPhotoLocation()): "+ TimeUtil.checkIfImageExists(context,r.getPhotoLocation()));

					// For gift cards none of the photo fields were set above, so these checks see
					// whatever SyncTransferObject.RewardCard holds by default.
					if(r.getHasPhoto().equals("Y") && TimeUtil.checkIfImageExists(context,r.getPhotoLocation())){

						String photoLocalPath = r.getPhotoLocation();
						String localImagePath = TimeUtil.getImageDirectoryPath(context) + photoLocalPath;
						// Example: account 42, card 9 named Store gives "42/42.reward.9.Store".
						String amazonS3PhotoName = account.getAccountId()+"/"+account.getAccountId()+".reward."+r.getId()+"."+r.getName();
						
						boolean uploadPhotoSuccess = uploadPhotoToS3(localImagePath, amazonS3PhotoName);
						if(uploadPhotoSuccess){
							r.setHasPhotoOnline("Y");
							r.setIsPhotoNew("Y");
							r.setOnlinePhotoLocation(amazonS3PhotoName);

							itemDao.setRewardPhotoOnline(r.getId(), amazonS3PhotoName);
							AppLog.logInfo(logTag,"Uploading image to Amazon S3 successful ********************************** ");
						}

					}else{
						AppLog.logInfo(logTag,"Not uploading image to Amazon S3 since image is not new ********************************* ");
					}
					
					
					// The back photo is checked and uploaded on its own; a missing or failed front
					// photo does not stop it.
					if(r.getHasBackPhoto().equals("Y") && TimeUtil.checkIfImageExists(context,r.getBackPhotoLocation())){

						String photoLocalPath = r.getBackPhotoLocation();
						String localImagePath = TimeUtil.getImageDirectoryPath(context) + photoLocalPath;
						// Example: card 9 named Store gives "42/42.reward.9.backphoto_Store", so
						// it never shares a key with the front photo of the same card.
						String amazonS3PhotoName = account.getAccountId()+"/"+account.getAccountId()+".reward."+r.getId()+".backphoto_"+r.getName();
						
						boolean uploadPhotoSuccess = uploadPhotoToS3(localImagePath, amazonS3PhotoName);
						if(uploadPhotoSuccess){
							r.setHasBackPhotoOnline("Y");
							r.setIsBackPhotoNew("Y");
							r.setOnlineBackPhotoLocation(amazonS3PhotoName);

							itemDao.setRewardBackPhotoOnline(r.getId(), amazonS3PhotoName);
							AppLog.logInfo(logTag,"Uploading reward card image to Amazon S3 successful ********************************** ");
						}

					}else{
						AppLog.logInfo(logTag,"Not uploading  reward card image to Amazon S3 since image is not new ********************************* ");
					}
					
					
					
					sync.rewardCards.add(r);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 10;
			

			AppLog.logInfo("SyncDAO", "11*****************************************");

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

			AppLog.logInfo("SyncDAO", "12 *****************************************");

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


			AppLog.logInfo("SyncDAO", "14 *****************************************");

			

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
					
					AppLog.logInfo(logTag,"Checkout : , checkout.getHasPhoto() :" + checkout.getHasPhoto() + ", context,checkout.getPhotoLocation() :" +checkout.getReceiptPhotoLocation() + ", Utility.checkIfImageExists(context,checkout.getPhotoLocation()): "+ TimeUtil.checkIfImageExists(context,checkout.getReceiptPhotoLocation()));


				
					if(checkout.getHasPhoto().equals("Y") && TimeUtil.checkIfImageExists(context,checkout.getReceiptPhotoLocation())){

						String photoLocalPath = checkout.getReceiptPhotoLocation();
						String localImagePath = TimeUtil.getImageDirectoryPath(context) + photoLocalPath;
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
							
							AppLog.logInfo(logTag,"Uploading image to Amazon S3 successful ********************************** ");
						}

					}else{
						AppLog.logInfo(logTag,"Not uploading image to Amazon S3 since image is not new ********************************* ");
					}
					
					
					
					
					sync.checkouts.add(checkout);

				}while(cursor.moveToNext());					
			}
			if (cursor != null) cursor.close();
			sectionId = 13;


			AppLog.logInfo("SyncDAO", "15 *****************************************");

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

			AppLog.logInfo("SyncDAO", "16 *****************************************");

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
			
			AppLog.logInfo("SyncDAO", "17 *****************************************");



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
			

			AppLog.logInfo("SyncDAO", "18 *****************************************");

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
			
			AppLog.logInfo("SyncDAO", "19 *****************************************");
			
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
			
			AppLog.logInfo("SyncDAO", "20 *****************************************");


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


			AppLog.logInfo("SyncDAO", "21 *****************************************");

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
			
			
			AppLog.logInfo("SyncDAO", "22 *****************************************");
			
			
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
			
			
			AppLog.logInfo("SyncDAO", "23 *****************************************");
			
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
				AppLog.logInfo("SyncDAO", "Exception caught calling extractFullAppDataAsJSON *************************:" + e);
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
			AppLog.logInfo("SyncDAO", "Exception caught calling deleteFetchedSyncItems *************************:" + e);
		}
	}
	

	
}
