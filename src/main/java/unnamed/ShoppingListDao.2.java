package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.RewardsFragment;
import com.ixnonix.model.RewardCardVO;
import com.ixnonix.model.ShoppingListVO;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method reads and writes through database, so it must be assigned before any call. SQL is
 * built by concatenating the numeric ids into the statement text.
 */
public final class ShoppingListDao {

	public SQLiteDatabase database = null;
	public String logTag = "ShoppingListDAO";

	/**
	 * Soft-deletes a list by setting deleted = 'Y' in each related table; no row is removed.
	 * Returns false without changing anything when exactly one undeleted list exists, so the last
	 * list cannot be deleted. Otherwise returns true, even when a statement throws; the exception
	 * is only logged and reported.
	 */
	public boolean deleteShoppingList(long listId) {
		boolean result = true;
		Cursor cursor = null;
		try {
			Logger.logInfo(logTag, "In deleteShoppingList ***********************");
			cursor = database.rawQuery("select _id as list_id from gk_shopping_list where deleted = 'N';", null);
			Logger.logInfo(logTag, "In deleteShoppingList *************" + "  2  " + "**********");

			// With a count of zero, nothing is returned early and the updates below still run for
			// listId.
			if (cursor != null && cursor.getCount() == 1) {
				Logger.logInfo(logTag, "In deleteShoppingList *************" + "  3  " + "**********");
				return false;
			} else if (cursor != null && cursor.getCount() > 1) {
				Logger.logInfo(logTag, "In deleteShoppingList *************" + "  4  " + "**********");
				// When more than one list remains, the first undeleted list whose id differs from
				// listId becomes default_list_id. This happens whether or not listId was the
				// default. The query has no order by, so which list is picked depends on the row
				// order SQLite returns.
				if (cursor.moveToFirst()) {
					Logger.logInfo(logTag, "In deleteShoppingList *************" + "  5  " + "**********");
					do {
						Logger.logInfo(logTag, "In deleteShoppingList *************" + "  6  " + "**********");
						long listIdFromCursor = cursor.getLong(cursor.getColumnIndex("list_id"));
						if (listIdFromCursor != listId) {
							database.execSQL("update GK_APP set default_list_id=" + listIdFromCursor + ";");
							break;
						}
						Logger.logInfo(logTag, "In deleteShoppingList *************" + "  7  " + "**********");
					} while (cursor.moveToNext());
				}
			}
			Logger.logInfo(logTag, "In deleteShoppingList *************" + "  8  " + "**********");
			// Each statement runs on its own. If one throws, the earlier updates stay applied and
			// the later ones are skipped.
			database.execSQL("update gk_list_history set deleted = 'Y' where _id=" + listId + ";");
			database.execSQL("update gk_list_fav set deleted = 'Y' where _id=" + listId + ";");
			// gk_item_list and gk_checkout match on their list id column. The other tables below
			// match on _id.
			database.execSQL("update gk_item_list set deleted = 'Y'  where list_id=" + listId + ";");
			database.execSQL("update gk_place set deleted = 'Y'  where _id=" + listId + ";");
			database.execSQL("update gk_place_timings set deleted = 'Y'  where _id=" + listId + ";");
			Logger.logInfo(logTag, "In deleteShoppingList *************" + "  9  " + "**********");
			database.execSQL("update gk_shopping_list_item set deleted = 'Y'  where _id=" + listId + ";");
			database.execSQL("update gk_shopping_list set deleted = 'Y'  where _id=" + listId + ";");

			database.execSQL("update gk_checkout set deleted = 'Y' where shopping_list_id=" + listId + ";");
			database.execSQL("update gk_list_item_tag set deleted = 'Y' where _id=" + listId + ";");

			// Records the deleted list id in gk_sync_data with fetched = 'N'. This runs only if
			// every update above succeeded.
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('list'," + listId
					+ ",'N');");
			Logger.logInfo(logTag, "In deleteShoppingList *************" + "  10  " + "**********");
		} catch (Exception e) {
			Logger.logInfo(logTag, "Exception caught deleting shopping list :" + e);
			ErrorReporter.report("ShoppingListDAO:" + "deleteShoppingList", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return result;
	}

	// Marks the rows of the list with id 1 as deleted; the argument is not used.
	public boolean deleteListRows(long listId) {
		boolean result = true;
		try {

			database.execSQL("update gk_list_history set deleted = 'Y' where _id=" + 1 + ";");
			database.execSQL("update gk_list_fav set deleted = 'Y' where _id=" + 1 + ";");
			database.execSQL("update gk_item_list set deleted = 'Y'  where list_id=" + 1 + ";");
			database.execSQL("update gk_place set deleted = 'Y'  where _id=" + 1 + ";");
			database.execSQL("update gk_place_timings set deleted = 'Y'  where _id=" + 1 + ";");

			database.execSQL("update gk_shopping_list_item set deleted = 'Y'  where _id=" + 1 + ";");
			database.execSQL("update gk_shopping_list set deleted = 'Y'  where _id=" + 1 + ";");

			database.execSQL("update gk_checkout set deleted = 'Y' where shopping_list_id=" + 1 + ";");
			database.execSQL("update gk_list_item_tag set deleted = 'Y' where _id=" + 1 + ";");
		} catch (Exception e) {
			ErrorReporter.report("ShoppingListDAO:" + "deleteShoppingList", e.toString(), "ShoppingListDAO");
		}
		return result;
	}

	/**
	 * Returns undeleted lists ordered by order_id, then name. Gives an empty list when none exist
	 * and null when the query throws, so callers must check for both.
	 */
	public List<ShoppingListVO> getShoppingLists() {
		List<ShoppingListVO> shoppingListVOList = new ArrayList<ShoppingListVO>();
		Cursor cursor = null;

		try {
			try {

				cursor = database.rawQuery(
						"select name, _id from gk_shopping_list where deleted = 'N' order by order_id, name;", null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						ShoppingListVO shoppingListVO = new ShoppingListVO();
						String name = cursor.getString(cursor.getColumnIndex("name"));
						long id = cursor.getLong(cursor.getColumnIndex("_id"));
						shoppingListVO.setName(name);
						shoppingListVO.setId(id);
						shoppingListVOList.add(shoppingListVO);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				ErrorReporter.report("ShoppingListDAO:" + "getShoppingListData", e.toString(), "ShoppingListDAO");
				shoppingListVOList = null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return shoppingListVOList;
	}

	/**
	 * Same order and null-on-failure rule as getShoppingLists. Lists whose count of undeleted
	 * items is zero are dropped here in Java, not in SQL.
	 */
	public List<ShoppingListVO> getNonEmptyShoppingLists() {
		List<ShoppingListVO> shoppingListVOList = new ArrayList<ShoppingListVO>();
		Cursor cursor = null;

		try {
			try {

				cursor = database
						.rawQuery(
								"select gsl.name, gsl._id, (select COUNT(*) from gk_shopping_list_item gsli where gsli._id = gsl._id and gsli.deleted = 'N') as listItemCount  from gk_shopping_list gsl where gsl.deleted = 'N' order by gsl.order_id, gsl.name;",
								null);
				if (cursor != null && cursor.moveToFirst()) {
					do {

						int listItemCount = cursor.getInt(cursor.getColumnIndex("listItemCount"));
						if (listItemCount > 0) {

							ShoppingListVO shoppingListVO = new ShoppingListVO();
							String name = cursor.getString(cursor.getColumnIndex("name"));
							long id = cursor.getLong(cursor.getColumnIndex("_id"));
							shoppingListVO.setName(name);
							shoppingListVO.setId(id);
							shoppingListVOList.add(shoppingListVO);
						}
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				ErrorReporter
						.report("ShoppingListDAO:" + "getNonEmptyShoppingListData", e.toString(), "ShoppingListDAO");
				shoppingListVOList = null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return shoppingListVOList;
	}

	/**
	 * Starts at 1 so that a failed query or missing row yields 1, not 0. COUNT(*) returns a single
	 * row, so the loop reads one value.
	 */
	public int getShoppingListsCount() {
		int count = 1;
		Cursor cursor = null;

		try {

			cursor = database.rawQuery("select COUNT(*) as cnt from gk_shopping_list where deleted = 'N';", null);
			if (cursor != null && cursor.moveToFirst()) {
				int lastCount;
				do {
					lastCount = cursor.getInt(cursor.getColumnIndex("cnt"));
				} while (cursor.moveToNext());
				count = lastCount;
			}
		} catch (Exception e) {
			ErrorReporter.report("ShoppingListDAO:" + "getShoppingListsCount", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}
	
	/**
	 * Returns -1 when the query throws, which keeps a failure distinct from an empty pantry (0).
	 */
	public int getPantryItemsCount() {
		int count = 0;
		Cursor cursor = null;

		try {

			cursor = database.rawQuery("select COUNT(*) as cnt from gk_pantry_item where deleted = 'N';", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					count = cursor.getInt(cursor.getColumnIndex("cnt"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			ErrorReporter.report("ShoppingListDAO:" + "getPantryItemsCount", e.toString(), "ShoppingListDAO");

			return -1;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return count;
	}

	/**
	 * Returns every undeleted list except primaryListId, sorted by name. Gives an empty list when
	 * no other list exists and null on failure.
	 */
	public List<ShoppingListVO> getOtherShoppingListNames(long primaryListId) {
		List<ShoppingListVO> shoppingListIdNames = new ArrayList<ShoppingListVO>();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select _id, name from gk_shopping_list where _id <> " + primaryListId
					+ " and deleted = 'N' order by name asc;", null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					String listName = cursor.getString(cursor.getColumnIndex("name"));
					long listId = cursor.getLong(cursor.getColumnIndex("_id"));
					ShoppingListVO shoppingListVO = new ShoppingListVO();
					shoppingListVO.setName(listName);
					shoppingListVO.setId(listId);
					shoppingListIdNames.add(shoppingListVO);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "Exception caught in getShoppingListIdNames :" + e);
			shoppingListIdNames = null;
			ErrorReporter.report("ShoppingListDAO:" + "getShoppingListIdNames", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return shoppingListIdNames;
	}

	/**
	 * sortBy is dereferenced before the try block, so a null here throws to the caller instead of
	 * being reported. Any value that matches none of the three constants falls back to order_id.
	 */
	public List<RewardCardVO> getRewardCards(String sortBy) {
		List<RewardCardVO> rewardCardList = new ArrayList<RewardCardVO>();
		Cursor cursor = null;

		String sortSuffix = " order by order_id;";
		if (sortBy.equalsIgnoreCase(RewardsFragment.sortByName)) {
			// LOWER(name) makes the name ordering ignore case.
			sortSuffix = " order by LOWER(name), card_type asc;";
		} else if (sortBy.equalsIgnoreCase(RewardsFragment.sortByType)) {
			sortSuffix = " order by card_type, LOWER(name) asc;";
		} else if (sortBy.equalsIgnoreCase(RewardsFragment.sortByExpiry)) {
			// ifnull treats a missing expiry_set as 'N'. Sorting desc puts 'Y' cards first, and
			// those are ordered by expiry date and time, earliest first.
			sortSuffix = " order by ifnull(expiry_set,'N') desc, expiry_year asc, expiry_month asc, expiry_day, expiry_hour, expiry_minute, LOWER(name) asc;";
		}

		try {
			// sortSuffix already ends the statement with ';'.
			cursor = database.rawQuery("select * from gk_reward_card where deleted = 'N' " + sortSuffix, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long id = cursor.getLong(cursor.getColumnIndex("_id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String barcodeValue = cursor.getString(cursor.getColumnIndex("barcode_value"));
					String barcodeType = cursor.getString(cursor.getColumnIndex("barcode_type_id"));
					String note = cursor.getString(cursor.getColumnIndex("note"));
					int orderId = cursor.getInt(cursor.getColumnIndex("order_id"));

					String photoLocation = cursor.getString(cursor.getColumnIndex("photo_location"));
					String hasPhoto = cursor.getString(cursor.getColumnIndex("has_photo"));
					String hasPhotoOnline = cursor.getString(cursor.getColumnIndex("has_photo_online"));

					String backPhotoLocation = cursor.getString(cursor.getColumnIndex("back_photo_location"));
					String hasBackPhoto = cursor.getString(cursor.getColumnIndex("has_back_photo"));
					String hasBackPhotoOnline = cursor.getString(cursor.getColumnIndex("has_back_photo_online"));

					String cardType = cursor.getString(cursor.getColumnIndex("card_type"));

					String giftCardId = cursor.getString(cursor.getColumnIndex("gift_card_id"));
					float giftCardBalance = cursor.getFloat(cursor.getColumnIndex("gift_card_balance"));
					String giftCardPin = cursor.getString(cursor.getColumnIndex("gift_card_pin"));

					String couponOfferCode = cursor.getString(cursor.getColumnIndex("coupon_offer_code"));
					String couponValue = cursor.getString(cursor.getColumnIndex("coupon_value"));

					String expirySet = cursor.getString(cursor.getColumnIndex("expiry_set"));
					int expiryYear = cursor.getInt(cursor.getColumnIndex("expiry_year"));
					int expiryMonth = cursor.getInt(cursor.getColumnIndex("expiry_month"));
					int expiryDay = cursor.getInt(cursor.getColumnIndex("expiry_day"));
					String alertSet = cursor.getString(cursor.getColumnIndex("alert_set"));

					// Start-date and alert-offset fields are not read here; only getRewardCard
					// fills them.
					RewardCardVO rewardCardVO = new RewardCardVO();
					rewardCardVO.setId(id);
					rewardCardVO.setName(name);
					// barcode_value and gift_card_id pass through Utility.decryptString before
					// being set on the card.
					rewardCardVO
					.setBarcode(Utility
							.decryptString(barcodeValue));
					rewardCardVO.setBarcodeType(barcodeType);
					rewardCardVO.setNote(note);
					rewardCardVO.setOrderId(orderId);
					rewardCardVO.setPhotoLocation(photoLocation);
					rewardCardVO.setHasPhoto(hasPhoto);
					rewardCardVO.setHasPhotoOnline(hasPhotoOnline);
					rewardCardVO.setBackPhotoLocation(backPhotoLocation);
					rewardCardVO.setHasBackPhoto(hasBackPhoto);
					rewardCardVO.setHasBackPhotoOnline(hasBackPhotoOnline);

					rewardCardVO.setCardType(cardType);
					rewardCardVO.setGiftCardId(Utility.decryptString(giftCardId));
					rewardCardVO.setGiftCardBalance(giftCardBalance);
					rewardCardVO.setGiftCardPin(giftCardPin);
					rewardCardVO.setCouponOfferCode(couponOfferCode);
					rewardCardVO.setCouponValue(couponValue);
					rewardCardVO.setExpirySet(expirySet);
					rewardCardVO.setExpiryYear(expiryYear);
					rewardCardVO.setExpiryMonth(expiryMonth);
					rewardCardVO.setExpiryDay(expiryDay);
					rewardCardVO.setAlertSet(alertSet);

					rewardCardList.add(rewardCardVO);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "getRewardCards : Exception caught :" + e);
			rewardCardList = null;
			ErrorReporter.report("ShoppingListDAO:" + "getRewardCards", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rewardCardList;
	}

	/**
	 * Selects only undeleted coupon or gift cards that have both expiry_set and alert_set equal to
	 * 'Y'. Only the expiry and alert fields are filled on each card; barcode, photo and balance
	 * stay unset.
	 */
	public List<RewardCardVO> getRewardCardAlertInfo() {
		List<RewardCardVO> rewardCardList = new ArrayList<RewardCardVO>();
		Cursor cursor = null;

		try {
			cursor = database
					.rawQuery(
							"select * from gk_reward_card where deleted = 'N' and (card_type = 'coupon' or card_type = 'gift') and expiry_set = 'Y' and alert_set = 'Y';",
							null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long id = cursor.getLong(cursor.getColumnIndex("_id"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String cardType = cursor.getString(cursor.getColumnIndex("card_type"));

					String expirySet = cursor.getString(cursor.getColumnIndex("expiry_set"));
					int expiryYear = cursor.getInt(cursor.getColumnIndex("expiry_year"));
					int expiryMonth = cursor.getInt(cursor.getColumnIndex("expiry_month"));
					int expiryDay = cursor.getInt(cursor.getColumnIndex("expiry_day"));
					String alertSet = cursor.getString(cursor.getColumnIndex("alert_set"));
					int alertDays = cursor.getInt(cursor.getColumnIndex("alert_days"));
					int alertHours = cursor.getInt(cursor.getColumnIndex("alert_hours"));
					int alertMinutes = cursor.getInt(cursor.getColumnIndex("alert_minutes"));

					RewardCardVO rewardCardVO = new RewardCardVO();
					rewardCardVO.setId(id);
					rewardCardVO.setName(name);
					rewardCardVO.setCardType(cardType);
					rewardCardVO.setExpirySet(expirySet);
					rewardCardVO.setExpiryYear(expiryYear);
					rewardCardVO.setExpiryMonth(expiryMonth);
					rewardCardVO.setExpiryDay(expiryDay);
					rewardCardVO.setAlertSet(alertSet);
					rewardCardVO.setAlertDays(alertDays);
					rewardCardVO.setAlertHours(alertHours);
					rewardCardVO.setAlertMinutes(alertMinutes);

					rewardCardList.add(rewardCardVO);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "getRewardCards : Exception caught :" + e);
			rewardCardList = null;
			ErrorReporter.report("ShoppingListDAO:" + "getRewardCardAlertInfo", e.toString(), "ShoppingListDAO");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rewardCardList;
	}

	/**
	 * Looks up by _id with no deleted filter, so a soft-deleted card is still returned. Returns
	 * null when no row matches or the query throws. Only the first row is read.
	 */
	public RewardCardVO getRewardCard(long id) {
		Cursor cursor = null;
		RewardCardVO rewardCardVO = null;

		try {
			cursor = database.rawQuery("select * from gk_reward_card where _id = " + id + ";", null);
			if (cursor != null && cursor.moveToFirst()) {
				long idDB = cursor.getLong(cursor.getColumnIndex("_id"));
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String barcodeValue = cursor.getString(cursor.getColumnIndex("barcode_value"));
				String barcodeType = cursor.getString(cursor.getColumnIndex("barcode_type_id"));
				String note = cursor.getString(cursor.getColumnIndex("note"));
				int orderId = cursor.getInt(cursor.getColumnIndex("order_id"));

				String photoLocation = cursor.getString(cursor.getColumnIndex("photo_location"));
				String hasPhoto = cursor.getString(cursor.getColumnIndex("has_photo"));
				String hasPhotoOnline = cursor.getString(cursor.getColumnIndex("has_photo_online"));

				String backPhotoLocation = cursor.getString(cursor.getColumnIndex("back_photo_location"));
				String hasBackPhoto = cursor.getString(cursor.getColumnIndex("has_back_photo"));
				String hasBackPhotoOnline = cursor.getString(cursor.getColumnIndex("has_back_photo_online"));

				String cardType = cursor.getString(cursor.getColumnIndex("card_type"));
				String giftCardId = cursor.getString(cursor.getColumnIndex("gift_card_id"));
				float giftCardBalance = cursor.getFloat(cursor.getColumnIndex("gift_card_balance"));
				String giftCardPin = cursor.getString(cursor.getColumnIndex("gift_card_pin"));

				String couponOfferCode = cursor.getString(cursor.getColumnIndex("coupon_offer_code"));
				String couponValue = cursor.getString(cursor.getColumnIndex("coupon_value"));

				String expirySet = cursor.getString(cursor.getColumnIndex("expiry_set"));
				int expiryYear = cursor.getInt(cursor.getColumnIndex("expiry_year"));
				int expiryMonth = cursor.getInt(cursor.getColumnIndex("expiry_month"));
				int expiryDay = cursor.getInt(cursor.getColumnIndex("expiry_day"));

				String startDtSet = cursor.getString(cursor.getColumnIndex("start_dt_set"));
				int startYear = cursor.getInt(cursor.getColumnIndex("start_year"));
				int startMonth = cursor.getInt(cursor.getColumnIndex("start_month"));
				int startDay = cursor.getInt(cursor.getColumnIndex("start_day"));

				String alertSet = cursor.getString(cursor.getColumnIndex("alert_set"));
				int alertDays = cursor.getInt(cursor.getColumnIndex("alert_days"));
				int alertHours = cursor.getInt(cursor.getColumnIndex("alert_hours"));
				int alertMinutes = cursor.getInt(cursor.getColumnIndex("alert_minutes"));

				rewardCardVO = new RewardCardVO();
				rewardCardVO.setId(idDB);
				rewardCardVO.setName(name);
				// Decrypted the same way as in getRewardCards.
				rewardCardVO
						.setBarcode(Utility
								.decryptString(barcodeValue));
				rewardCardVO.setBarcodeType(barcodeType);
				rewardCardVO.setNote(note);
				rewardCardVO.setOrderId(orderId);
				rewardCardVO.setPhotoLocation(photoLocation);
				rewardCardVO.setHasPhoto(hasPhoto);
				rewardCardVO.setHasPhotoOnline(hasPhotoOnline);
				rewardCardVO.setAlertSet(alertSet);
				rewardCardVO.setAlertDays(alertDays);
				rewardCardVO.setAlertHours(alertHours);
				rewardCardVO.setAlertMinutes(alertMinutes);

				rewardCardVO.setHasBackPhoto(hasBackPhoto);
				rewardCardVO.setBackPhotoLocation(backPhotoLocation);
				rewardCardVO.setHasBackPhotoOnline(hasBackPhotoOnline);

				rewardCardVO.setCardType(cardType);
				rewardCardVO.setGiftCardId(Utility.decryptString(giftCardId));
				rewardCardVO.setGiftCardBalance(giftCardBalance);
				rewardCardVO.setGiftCardPin(giftCardPin);
				rewardCardVO.setCouponOfferCode(couponOfferCode);
				rewardCardVO.setCouponValue(couponValue);

				rewardCardVO.setExpirySet(expirySet);
				rewardCardVO.setExpiryYear(expiryYear);
				rewardCardVO.setExpiryMonth(expiryMonth);
				rewardCardVO.setExpiryDay(expiryDay);

				// Unlike the list methods, this one also loads the start date.
				rewardCardVO.setStartDtSet(startDtSet);
				rewardCardVO.setStartYear(startYear);
				rewardCardVO.setStartMonth(startMonth);
				rewardCardVO.setStartDay(startDay);
			}
		} catch (Exception e) {
			Logger.logInfo("ShoppingListDAO", "getRewardCardData : Exception caught :" + e);
			ErrorReporter.report("ShoppingListDAO:" + "getRewardCardData", e.toString(), "ShoppingListDAO");
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return rewardCardVO;
	}
}
