package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.ResponseHeaderOverrides;
import com.ixnonix.model.PantryLocationVO;
import com.ixnonix.model.SyncTransferObject;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// This file holds part of the class SyncDao: the routine that merges downloaded sync data into the local database.
// Used here, declared in the other parts of the class:
//   getSyncAccountDetails(), downloadPhoto(...), scheduleRewardAlert(...), cancelRewardAlert(...),
//   schedulePantryItemAlarms(...), cancelPantryItemAlarms(...), cancelProximityAlert(...)
public final class SyncDao {

	private String logTag = "SyncDAO";
	public SQLiteDatabase database = null;
	/**
	 * Shared by every photo download in mergeSyncData and shut down in its finally block.
	 */
	private AmazonS3Client s3Client = new AmazonS3Client(new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY_ID",
			"YOUR_AWS_SECRET_KEY"));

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
                // shopped is set only when parsing succeeds and is not reset for each checkout; it
                // starts at 0 for the first.
                long shopped = 0;

                database.beginTransaction();
                Iterator<Checkout> iterator = value.checkouts.iterator();

                while (iterator.hasNext()) {
                    Checkout checkout = iterator.next();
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
                sdao.resetListItemTags();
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

}
