/*
 * Reads and writes the shopping, item, category and pantry data held in the one SQLiteDatabase
 * given to the constructor, and maps query rows into the value objects the screens use. Read
 * methods build SQL text, walk the Cursor with moveToFirst and moveToNext, copy columns by alias
 * into EditItemVO, PantryVO, CategoryVO and similar objects, and close the cursor in a finally
 * block. The search methods are the exception: they return their open Cursor, and the caller must
 * close it. Most write methods follow a change with a row in gk_sync_data that has fetched 'N' and
 * names the object type and the ids involved. New user ids come from a per-type sequence column in
 * gk_id, which is read, raised by one and written back. Most methods catch their own exceptions
 * and log or drop them, so callers get null, false, zero or a default value instead of an
 * exception.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.EditItemVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.ixnonix.model.PantryVO;
import java.util.Calendar;
import java.util.StringTokenizer;
import android.util.Log;
import com.ixnonix.MyAutoCompleteTextView;
import com.ixnonix.model.CategoryVO;
import com.ixnonix.model.ItemVO;
import com.ixnonix.model.PantryItemListVO;
import com.ixnonix.model.PantryLocationVO;
import com.ixnonix.model.UnitVO;
import java.util.HashMap;
import java.util.Map;
import com.ixnonix.model.CoreBackupData;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ItemDao {

	/**
	 * Tag passed to Logger.logInfo by some of the methods; others pass the literal "ItemDAO"
	 * instead.
	 */
	private String logTag = "ItemDAO";
	/**
	 * Set once by the constructor, and every statement in this class runs on it. The class never
	 * opens or closes this database, so its lifetime is managed by whoever creates the DAO.
	 */
	public SQLiteDatabase database = null;

	/**
	 * Keeps the given database for all later calls; nothing is queried until a method runs.
	 */
	public ItemDao(SQLiteDatabase database) {
		this.database = database;
	}


	/**
	 * Returns the non-deleted items of one category for an edit-items screen. Where an item has a
	 * row on the given shopping list, that row's quantity, price, notes, coupon and tax values are
	 * merged in. Each item gets a display price. For the four orderByOption values checked below,
	 * a header entry is placed before each new group. Returns null if anything throws, including a
	 * null option or a row that cannot be read.
	 */
	public final List<EditItemVO> loadItemsByCategory(long categoryId,
			long shoppingListId, String orderByOption) {
		new ShoppingListDao(database);
		Cursor itemsCursor = null;
		EditItemVO item = new EditItemVO();
		List<EditItemVO> allItems = new ArrayList<EditItemVO>();
		// Name order is the fallback for any orderByOption other than the four tested below; an
		// unknown option also adds no header entries, because the grouping code further down tests
		// the same four values.
		String orderStr = " order by LOWER(gi.name) asc;";
		DecimalFormat df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		// Group keys already given a header. The list is re-sorted after each add because
		// Collections.binarySearch needs sorted input to give a correct result.
		List<String> sections = new ArrayList<String>();
		try {

			// A null orderByOption throws here, the catch turns the failure into a null result,
			// and the finally block still closes nothing since no cursor exists yet.
			if (orderByOption.equalsIgnoreCase("ItemName")) {
				orderStr = " order by LOWER(gi.name) asc;";
			} else if (orderByOption.equalsIgnoreCase("Favs")) {
				orderStr = " order by fav desc, LOWER(gi.name) asc;";
			} else if (orderByOption.equalsIgnoreCase("InList")) {
				// The case expression is 0 for items joined to a row on this list and 1 for the
				// rest, so listed items come first, then items with more live list rows anywhere,
				// then names A to Z.
				orderStr = " order by case when glistitem._id is null then 1 else 0 end, listitemcount desc, LOWER(gi.name) asc;";
			} else if (orderByOption.equalsIgnoreCase("Tag")) {
				// Untagged items have a null joined tag name, which ifnull replaces with 'zzzzzz'
				// so that those items sort after every tag name that compares lower than that
				// text.
				orderStr = " order by ifnull(git.name,'zzzzzz') asc, LOWER(gi.name) asc ;";
			}

			// shoppingListId is matched against glistitem._id and glf._id, so in
			// GK_SHOPPING_LIST_ITEM and GK_LIST_FAV the _id column holds the list and item_id the
			// item. The left joins keep items that are not on the list, giving null list columns
			// for them. listitemcount counts live rows for the item on every list, not only this
			// one. The id values are appended to the SQL text, not bound.
			itemsCursor = database
					.rawQuery(
							"SELECT "
									+ "distinct gi._id as id, gi.name as itemName, "
									+ "gi.when_updated as itemTimeStamp, gi.price as price, gi.size, "
									+ "gi.note as item_note, gi.item_tag_id, git.name as item_tag_name  "
									+ ", gi.has_photo as hasPhoto, gi.has_photo_locally, gi.photo_location, "
									+ "gi.barcode_value as barcodeValue, "
									+ "gi.barcode_type, gc._id as categoryId, "
									+ "gc.name as categoryName, glistitem._id as list_id,"
									+ " glistitem.item_id as item_id, glistitem.base_unit_price, glistitem.base_unit, "
									+ "glistitem.taxable, glistitem.tax_rate, glistitem.quantity as quantity, "
									+ "glistitem.when_updated as listTimeStamp, glistitem.coupon, "
									+ "glistitem.coupon_comment, glistitem.coupon_exp_dt, "
									+ "glistitem.coupon_type_id , glistitem.coupon_type_value,"
									+ " glistitem.coupon_tax_befr_disc, glistitem.note as list_note "
									+ ", (select gu.short_name from gk_unit gu where gu._id = gi.unit_id) as unit_nm,"
									+ " glistitem.unit_price as unit_price "
									+ ", (select COUNT(*) from GK_SHOPPING_LIST_ITEM  where item_id = gi._id "
									+ "and deleted = 'N') as listitemcount, glistitem.priority "
									+ ", (select 'Y' from GK_LIST_FAV glf where glf.item_id = gi._id "
									+ "and glf._id = " + shoppingListId
									+ " and deleted = 'N') as fav "
									+ " from gk_item gi, gk_category gc "
									+ " left outer join gk_shopping_list_item glistitem "
									+ "on glistitem._id = " + shoppingListId
									+ " and glistitem.item_id = gi._id and glistitem.deleted = 'N' "

									+ " left outer join gk_item_tag git on git._id = gi.item_tag_id and git.deleted = 'N' "

									+ " left outer join gk_unit gu on gi.unit_id = gu._id "
									+ " where gi.category_id=" + categoryId
									+ " and gi.category_id = gc._id "
									+ "and gi.deleted<>'Y' " + orderStr, null);

			// moveToFirst is false for an empty result, so a category with no items returns an
			// empty list rather than null.
			if (itemsCursor != null && itemsCursor.moveToFirst()) {
				do {
					// Columns are found by their SQL alias on every row; an alias missing from the
					// query makes getColumnIndex return -1, the get call then throws, and the
					// whole method returns null.
					final long itemId = itemsCursor.getLong(itemsCursor
							.getColumnIndex("id"));
					final String itemName = itemsCursor.getString(itemsCursor
							.getColumnIndex("itemName"));
					final String favourite = itemsCursor.getString(itemsCursor
							.getColumnIndex("fav"));

					final float listPrice = itemsCursor.getFloat(itemsCursor
							.getColumnIndex("price"));
					final long categoryId1 = itemsCursor
							.getLong(itemsCursor.getColumnIndex("categoryId"));
					final String categoryName1 = itemsCursor
							.getString(itemsCursor
									.getColumnIndex("categoryName"));

					final String hasPhoto = itemsCursor.getString(itemsCursor
							.getColumnIndex("hasPhoto"));
					final String hasLocalPhoto = itemsCursor
							.getString(itemsCursor
									.getColumnIndex("has_photo_locally"));
					final String photoLocation = itemsCursor
							.getString(itemsCursor
									.getColumnIndex("photo_location"));
					final String barcodeTxt = itemsCursor
							.getString(itemsCursor
									.getColumnIndex("barcodeValue"));
					final String barcodeType = itemsCursor
							.getString(itemsCursor
									.getColumnIndex("barcode_type"));

					itemsCursor.getLong(itemsCursor.getColumnIndex("itemTimeStamp"));

					final float itemSize = itemsCursor.getFloat(itemsCursor
							.getColumnIndex("size"));

					item = new EditItemVO();
					item.setItemId(itemId);
					item.setItemName(itemName);
					item.setFavourite(favourite);
					item.setListPrice(listPrice);
					item.setCategoryId(categoryId1);
					item.setCategoryNm(categoryName1);
					item.setHasPhoto(hasPhoto);
					item.setHasPhotoLocally(hasLocalPhoto);
					item.setPhotoLocation(photoLocation);

					// Barcode fields are copied only for a value that is not null, not blank after
					// trimming, and not the four-letter text null in any case; otherwise the item
					// keeps no barcode and no barcode type.
					if (barcodeTxt != null
							&& !barcodeTxt.trim().equalsIgnoreCase("")
							&& !barcodeTxt.equalsIgnoreCase("null")) {
						item.setBarcodeTxt(barcodeTxt);
						item.setBarcodeType(barcodeType);
					}
					item.setItemSize(itemSize);
					item.setItemNote(itemsCursor.getString(itemsCursor
							.getColumnIndex("item_note")));

					// For an item with no row on this list the left-joined column is null, which
					// the SQLite cursor reads as 0; the test further down uses that 0 to tell
					// listed items from unlisted ones.
					final long shoppingListItemId = itemsCursor
							.getLong(itemsCursor.getColumnIndex("list_id"));

					float quantity = itemsCursor.getFloat(itemsCursor
							.getColumnIndex("quantity"));

					String unitNm = itemsCursor.getString(itemsCursor
							.getColumnIndex("unit_nm"));

					float unitPrice = itemsCursor.getFloat(itemsCursor
							.getColumnIndex("unit_price"));
					String coupon = itemsCursor.getString(itemsCursor
							.getColumnIndex("coupon"));

					String listNote = itemsCursor.getString(itemsCursor
							.getColumnIndex("list_note"));

					// listitemcount counts live rows for this item across all lists, so it can be
					// above 1 even though this query joins at most the rows for one list.
					int listItemCount = itemsCursor.getInt(itemsCursor
							.getColumnIndex("listitemcount"));
					item.setListItemCount(listItemCount);

					int priority = itemsCursor.getInt(itemsCursor
							.getColumnIndex("priority"));

					final long itemTagId = itemsCursor.getLong(itemsCursor
							.getColumnIndex("item_tag_id"));
					item.setItemTag(itemTagId);
					final String itemTagNm = itemsCursor.getString(itemsCursor
							.getColumnIndex("item_tag_name"));
					item.setItemTagName(itemTagNm);

					// A null short unit name, or the unit whose short name is "quantity" in any
					// case, is shown as an empty unit.
					if (unitNm == null || unitNm.equalsIgnoreCase("quantity")) {
						unitNm = "";
					}

					item.setItemUnitType(unitNm);

					// Only items with a row on this list take list values. The list's unit_price
					// replaces the catalogue price set earlier, so listPrice means the list price
					// for these items and gi.price for the others.
					if (shoppingListItemId > 0) {
						item.setInCart("Y");
						item.setQuantity(quantity);
						item.setListPrice(unitPrice);
						item.setListNote(listNote);
						item.setCoupon(coupon);
						item.setCouponComment(itemsCursor.getString(itemsCursor
								.getColumnIndex("coupon_comment")));
						item.setCouponExpiryDt(itemsCursor.getString(itemsCursor
								.getColumnIndex("coupon_exp_dt")));
						item.setCouponTypeId(itemsCursor.getLong(itemsCursor
								.getColumnIndex("coupon_type_id")));
						item.setCouponValue(itemsCursor.getFloat(itemsCursor
								.getColumnIndex("coupon_type_value")));
						item.setCouponApplyTaxAfterDiscount(itemsCursor
								.getString(itemsCursor
										.getColumnIndex("coupon_tax_befr_disc")));

						item.setTaxable(itemsCursor.getString(itemsCursor
								.getColumnIndex("taxable")));
						item.setTaxRate(itemsCursor.getFloat(itemsCursor
								.getColumnIndex("tax_rate")));
						item.setPriority(priority);
						item.setBaseUnit(itemsCursor.getString(itemsCursor
								.getColumnIndex("base_unit")));

						// True when the item has more than one live list row anywhere; for example
						// an item on a weekly list and a party list gets a count of 2 and is
						// flagged as multiple.
						if (listItemCount > 1) {
							item.setMultiple(true);
						} else {
							item.setMultiple(false);
						}

					}

					// Each header is added when its key is first seen, so the rows of one key must
					// arrive together; the matching order by clause chosen above makes sure of
					// that. Example in name order: rows apple, Avocado, bread give keys A, A and
					// B, producing header A, apple, Avocado, header B, bread.
					if (orderByOption.equalsIgnoreCase("ItemName")) {
						// The key is the first character upper-cased; an empty item name would
						// throw here, and the method would then return null.
						String sortName = itemName.substring(0, 1)
								.toUpperCase();
						if (Collections.binarySearch(sections, sortName) < 0) {
							sections.add(sortName);
							Collections.sort(sections);

							EditItemVO header = new EditItemVO();
							header.setHeaderName(sortName);
							header.setHeaderElement(true);
							header.setShowDivider(false);

							// The entry just before a new header gets showDivider false, and the
							// header itself starts with false as well, so no divider sits above or
							// on a header.
							if (!allItems.isEmpty()) {
								EditItemVO prev = allItems.get(allItems.size() - 1);
								prev.setShowDivider(false);
							}

							allItems.add(header);
						}
					} else if (orderByOption.equalsIgnoreCase("Favs")) {
						String favsGrp = "Favs";
						// fav is 'Y' only when a live GK_LIST_FAV row joins this item to this
						// list; a null or any other value groups the item under Not Favs, which
						// the fav desc order places after Favs.
						if (favourite == null || !favourite.equals("Y")) {
							favsGrp = "Not Favs";
						}
						if (Collections.binarySearch(sections, favsGrp) < 0) {
							sections.add(favsGrp);
							Collections.sort(sections);

							EditItemVO header = new EditItemVO();
							header.setHeaderName(favsGrp);
							header.setHeaderElement(true);
							header.setShowDivider(false);

							if (!allItems.isEmpty()) {
								EditItemVO prev = allItems.get(allItems.size() - 1);
								prev.setShowDivider(false);
							}

							allItems.add(header);
						}
					} else if (orderByOption.equalsIgnoreCase("InList")) {
						String inListGrp = "Not In List";

						// inCart was set to "Y" above only for items that have a row on this list,
						// so this key agrees with the InList sort, which also puts joined rows
						// first.
						if (item.getInCart().equals("Y")) {
							inListGrp = "In List";
						}

						if (Collections.binarySearch(sections, inListGrp) < 0) {
							sections.add(inListGrp);
							Collections.sort(sections);

							EditItemVO header = new EditItemVO();
							header.setHeaderName(inListGrp);
							header.setHeaderElement(true);
							header.setShowDivider(false);

							if (!allItems.isEmpty()) {
								EditItemVO prev = allItems.get(allItems.size() - 1);
								prev.setShowDivider(false);
							}

							allItems.add(header);
						}
					} else if (orderByOption.equalsIgnoreCase("Tag")) {
						String tagName = "No Tag";

						// A tag id of 0 means no tag and groups under No Tag; otherwise the joined
						// tag name is the key, matching the ifnull order used in the SQL.
						if (item.getItemTag() > 0) {
							tagName = item.getItemTagName();
						}

						if (Collections.binarySearch(sections, tagName) < 0) {
							sections.add(tagName);
							Collections.sort(sections);

							EditItemVO header = new EditItemVO();
							header.setHeaderName(tagName);
							header.setHeaderElement(true);
							header.setShowDivider(false);

							if (!allItems.isEmpty()) {
								EditItemVO prev = allItems.get(allItems.size() - 1);
								prev.setShowDivider(false);
							}

							allItems.add(header);
						}
					}

					// Header entries are separate objects added above, so the price below is
					// worked out for the item row itself.
					if (!item.isHeaderElement()) {
						boolean applyTax = false;
						float itemTotal = 0.0F;
						float quantityTotal = 0;
						String couponApplyTaxAfterDiscount = "";

						// Tax applies only when taxable is "Y" in any case and the rate is
						// non-zero. The rate is a percentage, so a rate of 8 adds 8 percent.
						if (item.getTaxable().equalsIgnoreCase("Y")) {
							applyTax = true;
						}

						float taxRt = item.getTaxRate();

						if (taxRt == 0) {
							applyTax = false;
						}

						quantityTotal = item.getQuantity();
						coupon = item.getCoupon();

						// The coupon type id is held as a float and compared with whole-number
						// literals; an id outside 0 to 5 matches no branch, so itemTotal stays 0
						// for such a coupon.
						float couponTypeId = item.getCouponTypeId();
						float couponValue = item.getCouponValue();
						float listPriceUpd = item.getListPrice();

						couponApplyTaxAfterDiscount = item
								.getCouponApplyTaxAfterDiscount();

						// Only a coupon flag of "Y" in any case takes the coupon path; any other
						// value, or null, falls to the plain price-times-quantity branch at the
						// end.
						if (coupon != null && coupon.equalsIgnoreCase("Y")) {
							// now check what type of coupon it is

							if (couponTypeId == 0.0F) {
								// plain price times quantity

								itemTotal = listPriceUpd * quantityTotal;

								// Example: price 2.50, quantity 4 and rate 8 give 10.00, plus tax
								// 0.80, for a display price of 10.80.
								if (applyTax) {
									float taxItemTotal = 0;

									double itemTax = (itemTotal * taxRt / 100);
									taxItemTotal = taxItemTotal + (float) itemTax;

									itemTotal = itemTotal + taxItemTotal;
								}
							} else if (couponTypeId == 1.0F) {
								// percentage off

								itemTotal = listPriceUpd * quantityTotal;

								// A coupon value of 0 or less counts as no discount and leaves
								// price times quantity plus any tax.
								if (couponValue > 0) {
									if (applyTax) {
										// With the flag read from coupon_tax_befr_disc equal to
										// "Y", tax is added first and the percentage comes off the
										// taxed total: 10.00 at 8 percent is 10.80, and 10 percent
										// off leaves 9.72. Otherwise the percentage comes off
										// first and tax is charged on the rest: 10.00 less 10
										// percent is 9.00, plus 8 percent gives 9.72. For a
										// percentage both orders give the same amount apart from
										// float rounding.
										if (couponApplyTaxAfterDiscount
												.equals("Y")) {
											float taxItemTotal = 0;
											taxItemTotal = (float) (itemTotal * taxRt / 100);
											itemTotal = (float) (itemTotal + taxItemTotal);

											double u = (itemTotal * couponValue / 100);
											itemTotal = (float) itemTotal
													- (float) u;
										} else {
											float discItemTotal = 0;
											float discAmt = (float) (itemTotal * couponValue / 100);
											discItemTotal = (float) itemTotal
													- discAmt;
											float taxItemTotal = 0;

											taxItemTotal = (float) (discItemTotal * taxRt / 100);
											itemTotal = discItemTotal
													+ taxItemTotal;
										}
									} else {
										// Without tax the percentage simply reduces the total:
										// 10.00 with a value of 10 gives 9.00.
										double u = (itemTotal * couponValue / 100);
										itemTotal = (float) itemTotal - (float) u;
									}
								} else {
									// With no coupon value the item is priced as if it had no
									// coupon.
									if (applyTax) {
										double u = (itemTotal * taxRt / 100);
										itemTotal = itemTotal + (float) u;
									}
								}
							} else if (couponTypeId == 2.0F) {
								// fixed amount off the total
								if (listPriceUpd > 0
										&& couponValue <= listPriceUpd) {

									// Reached only when the unit price is positive and the coupon
									// value is no more than one unit's price; outside that range
									// itemTotal stays 0. The fixed amount is taken once from the
									// whole total, not once per unit.
									itemTotal = quantityTotal * listPriceUpd;

									if (couponValue > 0) {
										if (applyTax) {
											// With the flag "Y", tax is charged on the full total
											// and the amount is taken off after: 10.00 plus 8
											// percent is 10.80, less 2.00 gives 8.80. Otherwise
											// the amount comes off first and tax is charged on
											// what remains: 8.00 plus 8 percent gives 8.64.
											if (couponApplyTaxAfterDiscount
													.equals("Y")) {
												float taxItemTotal = 0;
												taxItemTotal = (float) (itemTotal * taxRt / 100);
												itemTotal = (float) (itemTotal
														+ taxItemTotal - couponValue);
											} else {
												float discItemTotal = (float) itemTotal
														- couponValue;
												float taxItemTotal = 0;

												taxItemTotal = (float) (discItemTotal * taxRt / 100);
												itemTotal = discItemTotal
														+ taxItemTotal;
											}
										} else {
											// No tax: 10.00 less a coupon value of 2.00 gives
											// 8.00.
											itemTotal = (float) itemTotal
													- couponValue;
										}
									} else {
										if (applyTax) {
											double u = (itemTotal * taxRt / 100);
											itemTotal = itemTotal + (float) u;
										}
									}
								}
							} else if (couponTypeId == 3.0F) {
								// fixed amount off each unit
								if (listPriceUpd > 0
										&& couponValue < listPriceUpd) {
									// This branch runs only when the unit price is positive and
									// strictly above the coupon value; otherwise itemTotal stays
									// 0. With the flag "Y" tax is on the undiscounted total and
									// the per-unit discount comes off after: 2.50 × 4 = 10.00,
									// plus 8 percent is 10.80, less 4 × 0.50 gives 8.80. Otherwise
									// each unit is discounted first: 2.00 × 4 = 8.00, plus 8
									// percent gives 8.64.
									if (applyTax) {
										if (couponApplyTaxAfterDiscount
												.equals("Y")) {
											float taxItemTotal = 0;
											taxItemTotal = (float) (listPriceUpd * quantityTotal * taxRt / 100);
											itemTotal = (float) (listPriceUpd
													* quantityTotal + taxItemTotal - quantityTotal
													* couponValue);
										} else {
											float discItemTotal = (float) (listPriceUpd - couponValue)
													* quantityTotal;
											float taxItemTotal = 0;
											taxItemTotal = (float) (discItemTotal * taxRt / 100);
											itemTotal = discItemTotal
													+ taxItemTotal;
										}
									} else {
										// No tax: (2.50 − 0.50) × 4 gives 8.00.
										itemTotal = (float) (listPriceUpd - couponValue)
												* quantityTotal;
									}
								}
							} else if (couponTypeId == 4.0F) {
								// coupon value replaces the unit price
								itemTotal = quantityTotal * couponValue;

								// The list price is not used here at all: quantity 3 with a coupon
								// value of 1.99 gives 5.97 before tax.
								if (applyTax) {
									float taxItemTotal = 0;
									taxItemTotal = (float) (itemTotal * taxRt / 100);
									itemTotal = (float) (itemTotal + taxItemTotal);
								}
							} else if (couponTypeId == 5.0F) {
								// pay for one unit out of every (1 + coupon value)
								if (applyTax) {
									// Units are counted in groups of 1 + coupon value and each
									// started group is paid once. Example: quantity 5 and coupon
									// value 1 give groups of 2, ceil(5 / 2) = 3 paid units, so a
									// price of 2.00 costs 6.00 before tax. A coupon value of 0
									// makes groups of one, so every unit is paid.
									float calcQty = 1 + couponValue;
									float totalQty = (float) Math
											.ceil((float) quantityTotal
													/ calcQty);
									float taxItemTotal = 0;

									itemTotal = (float) totalQty * listPriceUpd;

									taxItemTotal = (float) (itemTotal * taxRt / 100);
									itemTotal = (float) (itemTotal + taxItemTotal);
								} else {
									// Same group count as the taxed branch above, without adding
									// tax.
									float calcQty = 1 + couponValue;
									float totalQty = (float) Math
											.ceil((float) quantityTotal
													/ calcQty);
									itemTotal = (float) totalQty * listPriceUpd;
								}
							}
						} else {
							// Plain pricing: quantity times the price chosen above, plus tax when
							// it applies.
							itemTotal = quantityTotal * listPriceUpd;

							if (applyTax) {
								float taxItemTotal = 0;
								taxItemTotal = (float) (itemTotal * taxRt / 100);
								itemTotal = (float) (itemTotal + taxItemTotal);
							}
						}
						item.setDisplayPrice((float) itemTotal);
					}
					// The item is added after any header made for it on this row, so each header
					// sits directly before the first row of its group.
					allItems.add(item);

				} while (itemsCursor.moveToNext());
			}

		} catch (Exception e1) {
			Logger.logInfo(logTag,
					"Exception caught *********************************************** : "
							+ e1);
			// Any failure, even one part way through the rows, throws away the entries gathered so
			// far and makes the method return null.
			allItems = null;
		} finally {
			// Closed here on success and on failure alike, since the list holds copies of the
			// values and not the cursor.
			if (itemsCursor != null) {
				itemsCursor.close();
			}
		}
		return allItems;

	}



	// Returns a list of the items in the given pantry, sorted by the given sort type, with a header
	// element inserted before each new group
	public final List<PantryVO> loadPantryItems(long pantryId, String sortType) {
		// Name order is the fallback for any sortType not matched below; such a type also produces
		// no header entries, since the grouping blocks test the same five values.
		String orderByClause = " order by LOWER(gi.name) asc;";
		List<PantryVO> retVal = new ArrayList<PantryVO>();
		// Header keys already used, kept sorted after each add so that Collections.binarySearch
		// gives correct answers.
		List<String> headers = new ArrayList<String>();
		Cursor cursor = null;

		try {
			// A null sortType throws here and the catch returns null.
			if (sortType.equalsIgnoreCase("ItemName")) {
				orderByClause = " order by LOWER(gi.name) asc;";
			} else if (sortType.equalsIgnoreCase("Category")) {
				orderByClause = " order by LOWER(gc.name) asc, LOWER(gi.name) asc;";
			} else if (sortType.equalsIgnoreCase("List")) {
				// Items on more live shopping list rows come first, so every item with a count of
				// 0 ends up last, matching the IN LIST and NOT IN LIST headers made below.
				orderByClause = " order by listItemCount desc, LOWER(gi.name) asc;";
			} else if (sortType.equalsIgnoreCase("Stock")) {
				// The case puts stocked items (0) before those with no stock or below their
				// minimum (1); within each group higher stock comes first. The Java test further
				// down uses the same rule, so the headers follow this order.
				orderByClause = " order by case when ifnull(gpi.qty_in_stock,0) = 0 or ifnull(gpi.qty_in_stock,0) < ifnull(gpi.min_qty_in_stock,0) then 1 else 0 end, gpi.qty_in_stock desc, LOWER(gi.name) asc;";
			} else if (sortType.equalsIgnoreCase("Expiry")) {
				// Rows with expiry_set 'Y' sort before 'N' because of desc, and ifnull counts a
				// missing flag as 'N'; dated rows then run from the earliest date to the latest.
				orderByClause = " order by ifnull(gpi.expiry_set,'N') desc, gpi.expiry_year asc, gpi.expiry_month asc, gpi.expiry_day, gpi.expiry_hour, gpi.expiry_minute, LOWER(gi.name) asc;";
			}

			// gpi._id is compared with both pantryId and gp._id, so in gk_pantry_item the _id
			// column holds the pantry and item_id the item. A null unit_id falls back to unit 1.
			// The subqueries read the item's live shopping list rows for one quantity and id,
			// count them, and count its soft-deleted rows as the history figure.
			String queryString = "SELECT distinct gp.name as pantry_name, gi._id as id, gi.name as itemName, gi.barcode_value as barcodeValue, gi.barcode_type, gi.has_photo, " +
					"gi.photo_location, gi.has_photo_locally,  gc.name as categoryName, gc._id as categoryId , " +
					"gpi._id as pantry_id, gpi.qty_in_stock, gpi.auto_add, gpi.auto_add_qty, gpi.list_increment_value, gpi.min_qty_in_stock,  gpi.expiry_set, " +
					"gpi.expiry_year, gpi.expiry_month, gpi.expiry_day, gpi.expiry_hour, gpi.expiry_minute, " +
					"gpi.repetition_set, gpi.alert_set, gpi.note as pantry_note, gi.size, (select gu.short_name from gk_unit gu where gu._id = ifnull(unit_id,1)) as unit , " +
					"(select 'Y' from gk_recipe_item where item_id = gpi.item_id and deleted = 'N' limit 1) as exists_in_recipe , " +
					"(select quantity from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'N' limit 1) as listQuantity , " +
					"(select COUNT(*) from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'N') as listItemCount , " +
					"(select COUNT(*) from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'Y') as existsInHistory , " +
					"(select _id from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'N' limit 1) as listId " +
					" from gk_item gi, gk_category gc, gk_pantry_item gpi, gk_pantry gp where gpi._id = " + pantryId +
                    " and gpi._id = gp._id and gpi.item_id = gi._id and gi.category_id = gc._id and gpi.deleted = 'N' and gi.deleted = 'N'  " +
                    orderByClause;

			// pantryId is appended to the SQL text as a number rather than bound.
			cursor = this.database.rawQuery(queryString, null);

			// An empty pantry skips the loop and returns an empty list.
			if ((cursor != null) && cursor.moveToFirst()) {

				PantryVO pantryVO = new PantryVO();
				do {
					long itemId = cursor.getLong(cursor.getColumnIndex("id"));

					// listId and listQuantity each come from a limit 1 subquery with no order, so
					// when several live list rows exist they describe one of them, chosen by
					// SQLite's row order.
					long listId = cursor.getLong(cursor.getColumnIndex("listId"));
					String itemName = cursor.getString(cursor.getColumnIndex("itemName"));
					String categoryName = cursor.getString(cursor.getColumnIndex("categoryName"));

					long categoryId = cursor.getLong(cursor.getColumnIndex("categoryId"));
					String barCodeValue = cursor.getString(cursor.getColumnIndex("barcodeValue"));
					// Null numeric columns, such as an unset stock or minimum, are read as 0 by
					// the cursor.
					float quantityInPantry = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
                    String autoAddIntoList = cursor.getString(cursor.getColumnIndex("auto_add"));
					float size = cursor.getFloat(cursor.getColumnIndex("size"));
					String unit = cursor.getString(cursor.getColumnIndex("unit"));
					String existsInRecipe = cursor.getString(cursor.getColumnIndex("exists_in_recipe"));
					float autoAddQty = cursor.getFloat(cursor.getColumnIndex("auto_add_qty"));
					float qtyInList = cursor.getFloat(cursor.getColumnIndex("listQuantity"));
					int listItemCount = cursor.getInt(cursor.getColumnIndex("listItemCount"));
					int existsInHistory = cursor.getInt(cursor.getColumnIndex("existsInHistory"));
					float minQuantityInStock = cursor.getFloat(cursor.getColumnIndex("min_qty_in_stock"));
					String hasPhoto = cursor.getString(cursor.getColumnIndex("has_photo"));
                    String hasPhotoLocally = cursor.getString(cursor.getColumnIndex("has_photo_locally"));
                    String photoLocation = cursor.getString(cursor.getColumnIndex("photo_location"));
                    String pantryName = cursor.getString(cursor.getColumnIndex("pantry_name"));

					PantryVO pantryVO2 = new PantryVO();

					pantryVO2.setPantryId(cursor.getLong(cursor.getColumnIndex("pantry_id")));
					pantryVO2.setItemId(itemId);
					pantryVO2.setItemName(itemName);
					pantryVO2.setCategoryName(categoryName);
					pantryVO2.setCategoryId(categoryId);
					pantryVO2.setQuantityInPantry(quantityInPantry);
					pantryVO2.setSize(size);
					pantryVO2.setUnitName(unit);
					pantryVO2.setQuantityInList(qtyInList);
					pantryVO2.setListId(listId);
					pantryVO2.setMinQtyInStock(minQuantityInStock);
					pantryVO2.setHasPhoto(hasPhoto);
					pantryVO2.setHasPhotoLocally(hasPhotoLocally);
					pantryVO2.setPhotoLocation(photoLocation);
					pantryVO2.setPantryLocationName(pantryName);
					pantryVO2.setListItemCount(listItemCount);

					pantryVO2.setAutoAdd(autoAddIntoList);
					pantryVO2.setAutoAddQty(autoAddQty);
					
					pantryVO2.setExpirySet(cursor.getString(cursor.getColumnIndex("expiry_set")));
                    pantryVO2.setExpiryDay(cursor.getInt(cursor.getColumnIndex("expiry_day")));
                    pantryVO2.setExpiryMonth(cursor.getInt(cursor.getColumnIndex("expiry_month")));
                    pantryVO2.setExpiryYear(cursor.getInt(cursor.getColumnIndex("expiry_year")));
                    pantryVO2.setExpiryHour(cursor.getInt(cursor.getColumnIndex("expiry_hour")));
                    pantryVO2.setExpiryMinute(cursor.getInt(cursor.getColumnIndex("expiry_minute")));
                    pantryVO2.setRepetitionSet(cursor.getString(cursor.getColumnIndex("repetition_set")));
                    pantryVO2.setAlertSet(cursor.getString(cursor.getColumnIndex("alert_set")));
                    pantryVO2.setNote(cursor.getString(cursor.getColumnIndex("pantry_note")));

					// Any live row on any shopping list makes the item count as in a list.
					if(listItemCount > 0) {
						pantryVO2.setExistsInList("Y");
					}
					else {
						pantryVO2.setExistsInList("N");
					}

                    // Two or more live list rows mark the item as being in several lists.
                    if(listItemCount > 1) {
                        pantryVO2.setInMultipleLists(true);
                    }
                    else {
                        pantryVO2.setInMultipleLists(false);
                    }

					// Set only when at least one soft-deleted list row exists for the item; with
					// none, the flag is left as PantryVO holds it.
					if(existsInHistory > 0 ) {
						pantryVO2.setExistsInHistory(true);
					}

					if(existsInRecipe != null && existsInRecipe.equalsIgnoreCase("Y")) {
						pantryVO2.setInRecipe(true);
					}

					// The same barcode test as in loadItemsByCategory: non-null, not blank and not
					// the text null; only then are the flag, value and type set.
					if(barCodeValue != null && !barCodeValue.trim().equalsIgnoreCase("") && !barCodeValue.equalsIgnoreCase("null")) {
						pantryVO2.setHasBarcode(true);
						pantryVO2.setBarcodeValue(barCodeValue);
                        pantryVO2.setBarcodeType(cursor.getString(cursor.getColumnIndex("barcode_type")));
					}

					// Each of the following blocks matches at most one sortType, and each relies
					// on the SQL order to keep a group's rows together, since a header is added
					// only when its key is first seen.
					if(sortType.equalsIgnoreCase("ItemName")) {
						String headerValue = itemName.substring(0,1).toUpperCase();
						// Header element check
						if (Collections.binarySearch(headers, headerValue) < 0) {
							headers.add(headerValue);
							Collections.sort(headers);
							PantryVO pantryVO1 = new PantryVO();
							pantryVO1.setHeaderName(headerValue);
							pantryVO1.setHeaderElement(true);
							pantryVO1.setShowDivider(false);
							if (!retVal.isEmpty()) {
								retVal.get(retVal.size() - 1).setShowDivider(false);
							}
							retVal.add(pantryVO1);
						}
					}

					if(sortType.equalsIgnoreCase("Category")) {
						// Keys are upper-cased category names, so names that differ only in case
						// share one header; the SQL also orders by LOWER(gc.name), so their rows
						// arrive together.
						String headerValue = categoryName.toUpperCase();
						// Header element check
						if (Collections.binarySearch(headers, headerValue) < 0) {
							headers.add(headerValue);
							Collections.sort(headers);
							PantryVO pantryVO1 = new PantryVO();
							pantryVO1.setHeaderName(headerValue);
							pantryVO1.setHeaderElement(true);
							pantryVO1.setShowDivider(false);
							if (!retVal.isEmpty()) {
								retVal.get(retVal.size() - 1).setShowDivider(false);
							}
							retVal.add(pantryVO1);
						}
					}

					// The key follows listItemCount, the same value the List sort orders by, so IN
					// LIST rows come first and then NOT IN LIST.
					if(sortType.equalsIgnoreCase("List")) {
						String headerValue = "";
						if(listItemCount == 0) {
							headerValue = "NOT IN LIST";
						}
						else  {
							headerValue = "IN LIST";
						}

						// Header element check
						if (Collections.binarySearch(headers, headerValue) < 0) {
							headers.add(headerValue);
							Collections.sort(headers);
							PantryVO pantryVO1 = new PantryVO();
							pantryVO1.setHeaderName(headerValue);
							pantryVO1.setHeaderElement(true);
							pantryVO1.setShowDivider(false);
							if (!retVal.isEmpty()) {
								retVal.get(retVal.size() - 1).setShowDivider(false);
							}
							retVal.add(pantryVO1);
						}
					}

					if(sortType.equalsIgnoreCase("Stock")) {
						String headerValue = "";
						// Example: 2 in stock with a minimum of 3 goes under NOT IN STOCK, while 3
						// with a minimum of 3 goes under IN STOCK.
						if(quantityInPantry == 0f||quantityInPantry < minQuantityInStock) {
							headerValue = "NOT IN STOCK";
						}
						else  {
							headerValue = "IN STOCK";
						}

						// Header element check
						if (Collections.binarySearch(headers, headerValue) < 0) {
							headers.add(headerValue);
							Collections.sort(headers);
							PantryVO pantryVO1 = new PantryVO();
							pantryVO1.setHeaderName(headerValue);
							pantryVO1.setHeaderElement(true);
							pantryVO1.setShowDivider(false);
							if (!retVal.isEmpty()) {
								retVal.get(retVal.size() - 1).setShowDivider(false);
							}
							retVal.add(pantryVO1);
						}
					}

					if(sortType.equalsIgnoreCase("Expiry")) {
						String headerValue = "";

						// Only a flag of exactly "Y" counts as having an expiry; the stored month
						// is passed straight to Calendar.set, whose months count from 0, and the
						// seconds keep the current time's values.
						if("Y".equals(pantryVO2.getExpirySet())) {
							Calendar calendar = Calendar.getInstance();
							calendar.set(pantryVO2.getExpiryYear(),pantryVO2.getExpiryMonth(),pantryVO2.getExpiryDay(),pantryVO2.getExpiryHour(),pantryVO2.getExpiryMinute());

							// A Utility.daysBetween result of 0 or less from now to the expiry
							// gives EXPIRED; any later expiry, however far off, gives EXPIRING
							// SOON. Because the SQL sorts dated rows by date, expired rows come
							// before those still to expire.
							if(Utility.daysBetween(Calendar.getInstance(),calendar) <= 0) {
								headerValue = "EXPIRED";
							}
							else {
								headerValue = "EXPIRING SOON";
							}
						}
						else {
							// Rows without an expiry go under NO EXPIRY; the desc order on
							// expiry_set places them after every dated row.
							headerValue = "NO EXPIRY";
						}

						// Header element check
						if (Collections.binarySearch(headers, headerValue) < 0) {
							headers.add(headerValue);
							Collections.sort(headers);
							PantryVO pantryVO1 = new PantryVO();
							pantryVO1.setHeaderName(headerValue);
							pantryVO1.setHeaderElement(true);
							pantryVO1.setShowDivider(false);
							if (!retVal.isEmpty()) {
								retVal.get(retVal.size() - 1).setShowDivider(false);
							}
							retVal.add(pantryVO1);
						}
					}

					// The item is added after any header made for it on this row.
					retVal.add(pantryVO2);

				} while (cursor.moveToNext());
			}
			// An empty list means the pantry has no live items; null, from the catch, means the
			// query or a row failed.
			return retVal;
		} catch (final Exception ex) {
			Logger.logInfo("ItemDAO", "Exception caught while fetching pantry data : " + ex);
			// Failures are logged and turned into null, and the finally block still closes the
			// cursor.
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}

	}


    // Returns a list of all items in all pantries
    public final List<PantryVO> loadAllPantryItems() {

        // The list is filled in SQL row order; there is no order by, and no header entries are
        // added.
        List<PantryVO> retVal = new ArrayList<PantryVO>();
        PantryVO pantryVO = new PantryVO();
        Cursor cursor = null;

        try {
            // Covers every live pantry, skipping items marked deleted and pantries marked deleted.
            // Unlike loadPantryItems it also reads the alert offsets and expiry_processed, and the
            // pantry name comes back under the alias pantry_location.
            String queryString = "SELECT distinct gp.name as pantry_location, gi._id as id, gi.name as itemName, gi.barcode_value as barcodeValue, gi.has_photo, " +
                    "gi.photo_location, gi.has_photo_locally, gc.name as categoryName, gc._id as categoryId , gpi._id as pantry_id, gpi.expiry_processed, " +
                    "gpi.alert_days, gpi.alert_hours, gpi.alert_minutes, gpi.qty_in_stock, gpi.auto_add, gpi.auto_add_qty, gpi.list_increment_value, gpi.min_qty_in_stock, " +
                    " gpi.expiry_set, gpi.expiry_year, gpi.expiry_month, gpi.expiry_day, gpi.expiry_hour, gpi.expiry_minute, " +
                    "gpi.repetition_set, gpi.alert_set, gpi.note as pantry_note, gi.size, (select gu.short_name from gk_unit gu where gu._id = ifnull(unit_id,1)) as unit , " +
                    "(select 'Y' from gk_recipe_item where item_id = gpi.item_id and deleted = 'N' limit 1) as exists_in_recipe , " +
                    "(select quantity from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'N' limit 1) as listQuantity , " +
                    "(select COUNT(*) from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'N') as listItemCount , " +
                    "(select COUNT(*) from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'Y') as existsInHistory , " +
                    "(select _id from gk_shopping_list_item where item_id = gpi.item_id and deleted = 'N' limit 1) as listId " +
                    " from gk_item gi, gk_category gc, gk_pantry_item gpi, gk_pantry gp where gpi._id = gp._id and gpi.item_id = gi._id and gi.category_id = gc._id and gi.deleted<>'Y' and gpi.deleted = 'N' and gp.deleted = 'N'; ";

            cursor = this.database.rawQuery(queryString, null);

            // No rows means an empty list; null comes only from the catch.
            if ((cursor != null) && cursor.moveToFirst()) {

                do {
                    long itemId = cursor.getLong(cursor.getColumnIndex("id"));

                    long listId = cursor.getLong(cursor.getColumnIndex("listId"));
                    String itemName = cursor.getString(cursor.getColumnIndex("itemName"));
                    String categoryName = cursor.getString(cursor.getColumnIndex("categoryName"));

                    long categoryId = cursor.getLong(cursor.getColumnIndex("categoryId"));
                    String barCodeValue = cursor.getString(cursor.getColumnIndex("barcodeValue"));
                    float quantityInPantry = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));
                    String autoAddIntoList = cursor.getString(cursor.getColumnIndex("auto_add"));
                    float size = cursor.getFloat(cursor.getColumnIndex("size"));
                    String unit = cursor.getString(cursor.getColumnIndex("unit"));
                    String existsInRecipe = cursor.getString(cursor.getColumnIndex("exists_in_recipe"));
                    float autoAddQty = cursor.getFloat(cursor.getColumnIndex("auto_add_qty"));
                    float qtyInList = cursor.getFloat(cursor.getColumnIndex("listQuantity"));
                    int listItemCount = cursor.getInt(cursor.getColumnIndex("listItemCount"));
                    int existsInHistory = cursor.getInt(cursor.getColumnIndex("existsInHistory"));
                    float minQuantityInStock = cursor.getFloat(cursor.getColumnIndex("min_qty_in_stock"));
                    String pantryLocation = cursor.getString(cursor.getColumnIndex("pantry_location"));

                    PantryVO pantryVO2 = new PantryVO();
                    pantryVO2.setPantryId(cursor.getLong(cursor.getColumnIndex("pantry_id")));
                    pantryVO2.setItemId(itemId);
                    pantryVO2.setItemName(itemName);
                    pantryVO2.setCategoryName(categoryName);
                    pantryVO2.setCategoryId(categoryId);
                    pantryVO2.setQuantityInPantry(quantityInPantry);
                    pantryVO2.setSize(size);
                    pantryVO2.setUnitName(unit);
                    pantryVO2.setQuantityInList(qtyInList);
                    pantryVO2.setListId(listId);
                    pantryVO2.setMinQtyInStock(minQuantityInStock);
                    pantryVO2.setPantryLocationName(pantryLocation);
                    pantryVO2.setAutoAdd(autoAddIntoList);
                    pantryVO2.setAutoAddQty(autoAddQty);
                    pantryVO2.setExpirySet(cursor.getString(cursor.getColumnIndex("expiry_set")));
                    pantryVO2.setExpiryDay(cursor.getInt(cursor.getColumnIndex("expiry_day")));
                    pantryVO2.setExpiryMonth(cursor.getInt(cursor.getColumnIndex("expiry_month")));
                    pantryVO2.setExpiryYear(cursor.getInt(cursor.getColumnIndex("expiry_year")));
                    pantryVO2.setExpiryHour(cursor.getInt(cursor.getColumnIndex("expiry_hour")));
                    pantryVO2.setExpiryMinute(cursor.getInt(cursor.getColumnIndex("expiry_minute")));
                    pantryVO2.setRepetitionSet(cursor.getString(cursor.getColumnIndex("repetition_set")));
                    pantryVO2.setAlertSet(cursor.getString(cursor.getColumnIndex("alert_set")));
                    pantryVO2.setAlertDays(cursor.getInt(cursor.getColumnIndex("alert_days")));
                    pantryVO2.setAlertHours(cursor.getInt(cursor.getColumnIndex("alert_hours")));
                    pantryVO2.setAlertMinutes(cursor.getInt(cursor.getColumnIndex("alert_minutes")));
                    pantryVO2.setNote(cursor.getString(cursor.getColumnIndex("pantry_note")));
                    // expiry_processed is copied as stored, with no test applied to it here.
                    pantryVO2.setExpiryProcessed(cursor.getString(cursor.getColumnIndex("expiry_processed")));

                    if (listItemCount > 0) {
                        pantryVO2.setExistsInList("Y");
                    } else {
                        pantryVO2.setExistsInList("N");
                    }

                    if (listItemCount > 1) {
                        pantryVO2.setInMultipleLists(true);
                    } else {
                        pantryVO2.setInMultipleLists(false);
                    }

                    if (existsInHistory > 0) {
                        pantryVO2.setExistsInHistory(true);
                    }

                    if (existsInRecipe != null && existsInRecipe.equalsIgnoreCase("Y")) {
                        pantryVO2.setInRecipe(true);
                    }

                    // Unlike loadPantryItems, only the barcode flag and value are copied; the
                    // barcode type is not read by this query.
                    if (barCodeValue != null && !barCodeValue.trim().equalsIgnoreCase("") && !barCodeValue.equalsIgnoreCase("null")) {
                        pantryVO2.setHasBarcode(true);
                        pantryVO2.setBarcodeValue(barCodeValue);
                    }

                    retVal.add(pantryVO2);

                } while (cursor.moveToNext());
            }
            return retVal;
        } catch (final Exception ex) {
            Logger.logInfo("ItemDAO", "Exception caught while fetching pantry data : " + ex);
            // As in loadPantryItems, failures are logged and turned into null.
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }

    }
	
	/**
	 * Returns one item's pantry row with its stock, auto-add, expiry, repetition and alert
	 * settings, plus a summary of the last purchase when one exists. itemId is an item id; if the
	 * item has rows in several pantries, the first row the query returns is used. With no matching
	 * row the result is an empty PantryVO, and an exception gives null.
	 */
	public final PantryVO getPantryItem(long itemId) {

		Cursor myCursor = null;
		PantryVO result = new PantryVO();
					
		try {
			
			// last_shopped_data joins date shopped, time shopped, list name and quantity with '~',
			// taken from the checkout with the highest id among the item's live history rows. In
			// SQLite, || gives null if any part is null, so a missing part drops the whole
			// summary.
			String strSql = "select gp.name as pantry_location, gi.name as itemName, size, "
							+ "(select gu.short_name from gk_unit gu where gu._id = ifnull(unit_id,1)) as unit, "
							+"qty_in_stock, "
							+"percentage_used, "
							+"min_qty_in_stock, "
							+"auto_add_qty, "
							+"list_increment_value, "
							+"auto_add, "
							+"expiry_set  , "
							+"expiry_year, "
							+"expiry_month, "
							+"expiry_day, "
							+"expiry_hour, "
							+"expiry_minute, "
							+"repetition_set, "
							+"repetition_period_type, "
							+"repetition_value, "
							+"repetition_type, "
							+"alert_set, "
							+"alert_days, "
							+"alert_hours, "
							+"alert_minutes, "
							// pantry note
							+"gpi.note as pantry_note "
							

							+", (select (gc.date_shopped||'~'||gc.time_shopped||'~'||gsl.name||'~'||gsli.quantity) as last_shopped_data " +
									"from gk_checkout gc, gk_shopping_list gsl, gk_list_history gsli where " +
									"gc._id = (select max(glh.checkout_id) " +
									" from gk_list_history glh where glh.item_id = gpi.item_id and glh.deleted = 'N') " +
									"and gc.shopping_list_id = gsl._id and gsl.deleted = 'N' and gsl._id = gsli._id and gsli.item_id = gpi.item_id" +
									" and gsli.deleted = 'N') last_shopped_data " +
							" " +
							", gpi._id as pantry_id " +
							"from gk_pantry_item gpi, gk_item gi, gk_pantry gp where gpi.item_id = " + itemId+ " " +
									"and gpi.item_id = gi._id and gpi.deleted = 'N' and gpi._id = gp._id and gi.deleted = 'N';";
			
			myCursor = database.rawQuery(strSql, null);
			
			// Only the first row is read, even when the item is in more than one pantry.
			if (myCursor != null) {
				if (myCursor.moveToFirst()) {
						
					String itemNm = myCursor.getString(myCursor.getColumnIndex("itemName"));
					float qty_in_stock = myCursor.getFloat(myCursor.getColumnIndex("qty_in_stock"));
					float min_qty = myCursor.getFloat(myCursor.getColumnIndex("min_qty_in_stock"));
					myCursor.getFloat(myCursor.getColumnIndex("list_increment_value"));
					String auto_add = myCursor.getString(myCursor.getColumnIndex("auto_add"));
					float auto_add_qty = myCursor.getFloat(myCursor.getColumnIndex("auto_add_qty"));
					String expiry_set = myCursor.getString(myCursor.getColumnIndex("expiry_set"));
					float size = myCursor.getFloat(myCursor.getColumnIndex("size"));
					String unit = myCursor.getString(myCursor.getColumnIndex("unit"));
					String last_shopped_data = myCursor.getString(myCursor.getColumnIndex("last_shopped_data"));
					
					// A fresh object replaces the empty one made at the start, so fields the query
					// did not cover keep PantryVO's own starting values.
					result = new PantryVO();

					result.setPantryLocationName(myCursor.getString(myCursor.getColumnIndex("pantry_location")));
					result.setPantryId(myCursor.getLong(myCursor.getColumnIndex("pantry_id")));
					result.setItemId(itemId);
					result.setItemName(itemNm);
					result.setQuantityInPantry(qty_in_stock);
					result.setMinQtyInStock(min_qty);
					result.setSize(size);
					result.setUnitName(unit);
					
					result.setAutoAdd(auto_add);
					result.setAutoAddQty(auto_add_qty);
					
					result.setExpirySet(expiry_set);
					result.setExpiryDay(myCursor.getInt(myCursor.getColumnIndex("expiry_day")));
					result.setExpiryMonth(myCursor.getInt(myCursor.getColumnIndex("expiry_month")));
					result.setExpiryYear(myCursor.getInt(myCursor.getColumnIndex("expiry_year")));
					result.setExpiryHour(myCursor.getInt(myCursor.getColumnIndex("expiry_hour")));
					result.setExpiryMinute(myCursor.getInt(myCursor.getColumnIndex("expiry_minute")));

					result.setRepetitionSet(myCursor.getString(myCursor.getColumnIndex("repetition_set")));
					result.setRepetitionPeriodType(myCursor.getInt(myCursor.getColumnIndex("repetition_period_type")));
					result.setRepetitionValue(myCursor.getInt(myCursor.getColumnIndex("repetition_value")));
					result.setRepetitionType(myCursor.getInt(myCursor.getColumnIndex("repetition_type")));
					
					result.setAlertSet(myCursor.getString(myCursor.getColumnIndex("alert_set")));
					result.setAlertDays(myCursor.getInt(myCursor.getColumnIndex("alert_days")));
					result.setAlertHours(myCursor.getInt(myCursor.getColumnIndex("alert_hours")));
					result.setAlertMinutes(myCursor.getInt(myCursor.getColumnIndex("alert_minutes")));
					
					result.setNote(myCursor.getString(myCursor.getColumnIndex("pantry_note")));
					// Null or empty text skips the summary, leaving the last purchase fields as
					// PantryVO holds them.
					if ( last_shopped_data != null && last_shopped_data.length() > 0) {

						// Example: the text a~b~Groceries~2.5 splits into date a, time b, list
						// Groceries and quantity 2.5.
						StringTokenizer st = new StringTokenizer(last_shopped_data, "~");
						
						String date_shopped = "";
						String time_shopped = "";
						String list_name = "";
						// The quantity stays 1 when the fourth part is absent.
						float list_qty = 1;
						
						if (st.hasMoreTokens()) {
							date_shopped = st.nextToken();
						}
						
						if (st.hasMoreTokens()) {
							time_shopped = st.nextToken();
						}
						
						if (st.hasMoreTokens()) {
							list_name = st.nextToken();
						}
						if (st.hasMoreTokens()) {
							// A fourth part that is not a number throws here, and the method
							// returns null through the catch.
							list_qty = Float.parseFloat(st.nextToken());
						}
						
						// Date and time are joined as "date, time"; when the time part is missing
						// the text ends in a comma and a space.
						result.setLastPurchasedDate(date_shopped + ", " + time_shopped);
						result.setLastPurchasedList(list_name);
						result.setLastPurchasedQty(list_qty);
					}
					
				}
			}
			
			
		} catch (Exception ex) {
			// An exception returns null, which callers must tell apart from an empty PantryVO for
			// an item with no pantry row.
			result = null;
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		
		return result;
	}
	
	
	
	/**
	 * Loads one item for an edit dialog on a given list. If the item has a row on that list, the
	 * list's price, notes, three taxes, coupon, priority and list tag come with it, and the list
	 * id and inList "Y" are set; otherwise only catalogue fields are read. An exception inside the
	 * try gives null, while an item matching neither query comes back as an empty EditItemVO.
	 */
	public final EditItemVO getEditItemDialogData(long shoppingItemId, long shoppingListId) {

		Cursor myCursor = null;
	
		EditItemVO result = new EditItemVO();
		// Stays "N" unless the check below finds a row for the item on this list.
		String inList = "N";
		
		// This check runs before the try, so an exception from it reaches the caller instead of
		// becoming null. It counts any row for the pair, soft-deleted or live.
		myCursor = database.rawQuery("SELECT quantity from GK_SHOPPING_LIST_ITEM " +
				"  where item_id = " + shoppingItemId + " and _id = " + shoppingListId + ";", null);
		if (myCursor != null && myCursor.getCount() > 0) {
			inList = "Y";
		}
		if (myCursor != null)
			myCursor.close();
		
		try {
			
			String strSql = "";
			// The flag chooses between the catalogue-only query and the query that joins the list
			// row.
			if (inList.equalsIgnoreCase("N")) {
				// item_tag_id comes from the join to a live tag, so a deleted or missing tag reads
				// as 0 and the item is then treated as having no tag. The price is the catalogue
				// price, and the favourite flag is 'Y' only for a live favourite on this list.
				strSql = 
						"Select  gi._id as itemId, gi.name as itemName, gi.category_id as categoryId, gc.name as categoryName  , gi.price, gi.note, " +
						"gi.barcode_type, gi.barcode_value, gi.has_photo, gi.photo_location, gi.has_photo_online," +
						" gu._id as item_unit_id, gu.short_name as item_unit_name, gu.name as unit_full_name, " +
						"gu.base_unit_usa, gu.base_unit_row, gu.base_unit_multiplier_usa, " +
						"gu.base_unit_multiplier_row, gi.size as item_size, gi.generic, " +
						"git._id as item_tag_id " +
						", (select 'Y' from GK_LIST_FAV glf where glf.item_id = gi._id " +
						"and glf._id = " + shoppingListId + " and deleted = 'N') as favorite " + 
						"  from gk_item gi, gk_category gc left outer join gk_unit gu on gi.unit_id = gu._id  " +
						"left outer join gk_item_tag git on gi.item_tag_id = git._id and git.deleted = 'N' "+
						 " where gi._id = " + shoppingItemId + " and gi.category_id = gc._id and " +
						" gi.deleted<>'Y';";
				myCursor = database.rawQuery(strSql
						, null);
				
				
				if (myCursor != null) {
					if (myCursor.moveToFirst()) {
						String itemNm = myCursor.getString(myCursor.getColumnIndex("itemName"));
						long categoryId = myCursor.getLong(myCursor.getColumnIndex("categoryId"));
						String categoryName = myCursor.getString(myCursor.getColumnIndex("categoryName"));
						float price = myCursor.getFloat(myCursor.getColumnIndex("price"));
						String favorite = myCursor.getString(myCursor.getColumnIndex("favorite"));
						String barcode = myCursor.getString(myCursor.getColumnIndex("barcode_value"));
						
						String barcode_type = myCursor.getString(myCursor.getColumnIndex("barcode_type"));
						
						String note = myCursor.getString(myCursor.getColumnIndex("note"));
						String hasPhoto = myCursor.getString(myCursor.getColumnIndex("has_photo"));
						String photoLocation = myCursor.getString(myCursor.getColumnIndex("photo_location"));
						String hasPhotoOnline = myCursor.getString(myCursor.getColumnIndex("has_photo_online"));
						long itemUnitTypeId =  myCursor.getLong(myCursor.getColumnIndex("item_unit_id"));
						
						String itemUnitType = myCursor.getString(myCursor.getColumnIndex("item_unit_name"));
						String unitFullName = myCursor.getString(myCursor.getColumnIndex("unit_full_name"));
						float itemSize =  myCursor.getFloat(myCursor.getColumnIndex("item_size"));
						String is_generic = myCursor.getString(myCursor.getColumnIndex("generic"));
						long itemTag = myCursor.getLong(myCursor.getColumnIndex("item_tag_id"));
						
						// The id is taken from the argument, not from the row.
						result.setItemId(shoppingItemId);

						result.setItemName(itemNm);
						result.setCategoryId(categoryId);
						result.setCategoryNm(categoryName);
						
						result.setListPrice(price);
						
						result.setFavourite(favorite);
						result.setItemNote(note);
						
						// Barcode values are copied as stored, without the blank and "null" test
						// that the list loaders use.
						result.setBarcodeTxt(barcode);
						result.setBarcodeType(barcode_type);
						result.setHasPhoto(hasPhoto);
						result.setPhotoLocation(photoLocation);
						result.setHasPhotoOnline(hasPhotoOnline);
						result.setItemUnitTypeId(itemUnitTypeId);
						result.setItemUnitType(itemUnitType);
						result.setUnitFullName(unitFullName);
						result.setItemSize(itemSize);
						result.setIsGeneric(is_generic);
						
						result.setUsaBaseUnit(myCursor.getString(myCursor.getColumnIndex("base_unit_usa")));
						result.setRowBaseUnit(myCursor.getString(myCursor.getColumnIndex("base_unit_row")));
						result.setUsaBaseUnitMultiplicationFactor(myCursor.getFloat(myCursor.getColumnIndex("base_unit_multiplier_usa")));
						result.setRowBaseUnitMultiplicationFactor(myCursor.getFloat(myCursor.getColumnIndex("base_unit_multiplier_row")));
						
						result.setItemTag(itemTag);
						
						// A tag id of 0 means no live tag was joined.
						if (itemTag == 0){
							result.setItemTagExists(false);
						}else {
							result.setItemTagExists(true);
						}
					}
				}
			}else{
				
				// Adds the list row's columns to the catalogue ones. The list item tag joins only
				// when that tag is live, and like the item tag it reads as 0 otherwise. gsli._id
				// is the list id, as in the other list tables.
				strSql = "Select  gi._id as itemId, gi.name as itemName, gi.category_id as categoryId, gc.name as categoryName" +
						" , gi.barcode_type, gi.barcode_value, gi.has_photo, gi.note as item_note, gi.photo_location, gi.has_photo_online," +
						" git._id as item_tag_id," +
						" gsli.note list_note, gsli.priority, gsli.unit_price as listPrice, gsli.coupon, gsli.coupon_type_id as couponTypeId," +
						" gsli.coupon_type_value as couponValue, gsli.coupon_comment, gsli.coupon_exp_dt," +
						" gsli.coupon_tax_befr_disc, gsli.coupon_barcode, gsli.coupon_barcode_type" +
						" , gsli.exp_date as expiryDate, gsli.quantity," +
						" gsli.taxable, gsli.tax_rate, gsli.taxable2, gsli.tax_rate_2, gsli.taxable3, gsli.tax_rate_3" +
						", glit._id as list_item_tag" +
						" , gu._id as item_unit_id, gu.short_name as item_unit_name, gu.name as unit_full_name," +
						" gu.base_unit_usa, gu.base_unit_row, gu.base_unit_multiplier_usa," +
						" gu.base_unit_multiplier_row, gi.size as item_size, gi.generic" +
						"    " +
						", (select 'Y' from GK_LIST_FAV glf where glf.item_id = gi._id " +
						"and glf._id = " + shoppingListId + " and deleted = 'N') as favorite" +
						"  from gk_item gi, gk_category gc, gk_shopping_list_item gsli " +
						" left outer join gk_unit gu on gi.unit_id = gu._id" +
						" left outer join gk_list_item_tag glit on gsli.list_item_tag = glit._id and glit.deleted = 'N' " +
						" left outer join gk_item_tag git on gi.item_tag_id = git._id and git.deleted = 'N' " +
						" where gsli._id = " + shoppingListId + " and gsli.item_id = " + shoppingItemId + " and gsli.item_id = gi._id " +
						"and gi.category_id = gc._id  and gi.deleted<>'Y';";
				myCursor = database.rawQuery(strSql
						, null);
				
				// An item whose row exists but is now marked deleted in gk_item matches nothing
				// here, which leaves result empty.
				if (myCursor.moveToFirst()) {
					String itemNm = myCursor.getString(myCursor.getColumnIndex("itemName"));
					long categoryId = myCursor.getLong(myCursor.getColumnIndex("categoryId"));
					String categoryName = myCursor.getString(myCursor.getColumnIndex("categoryName"));
		
					String taxable = myCursor.getString(myCursor.getColumnIndex("taxable"));
					float taxRate = myCursor.getFloat(myCursor.getColumnIndex("tax_rate"));
					String taxable2 = myCursor.getString(myCursor.getColumnIndex("taxable2"));
					float taxRate2 = myCursor.getFloat(myCursor.getColumnIndex("tax_rate_2"));
					String taxable3 = myCursor.getString(myCursor.getColumnIndex("taxable3"));
					float taxRate3 = myCursor.getFloat(myCursor.getColumnIndex("tax_rate_3"));
					String favorite = myCursor.getString(myCursor.getColumnIndex("favorite"));
					String barcode = myCursor.getString(myCursor.getColumnIndex("barcode_value"));
					
					String barcode_type = myCursor.getString(myCursor.getColumnIndex("barcode_type"));
					
					
					float listPrice = myCursor.getFloat(myCursor.getColumnIndex("listPrice"));
					String itemNote = myCursor.getString(myCursor.getColumnIndex("item_note"));
					String listNote = myCursor.getString(myCursor.getColumnIndex("list_note"));
					
					String coupon = myCursor.getString(myCursor.getColumnIndex("coupon"));
					long couponTypeId = myCursor.getLong(myCursor.getColumnIndex("couponTypeId"));
					float couponValue = myCursor.getFloat(myCursor.getColumnIndex("couponValue"));
					String couponComment = myCursor.getString(myCursor.getColumnIndex("coupon_comment"));
					String couponExpiryDt = myCursor.getString(myCursor.getColumnIndex("coupon_exp_dt"));
					String couponApplyTax = myCursor.getString(myCursor.getColumnIndex("coupon_tax_befr_disc"));
					String couponBarcode = myCursor.getString(myCursor.getColumnIndex("coupon_barcode"));
					String couponBarcodeType = myCursor.getString(myCursor.getColumnIndex("coupon_barcode_type"));
					myCursor.getString(myCursor.getColumnIndex("expiryDate"));
					float quantity = myCursor.getFloat(myCursor.getColumnIndex("quantity"));
					String hasPhoto = myCursor.getString(myCursor.getColumnIndex("has_photo"));
					String photoLocation = myCursor.getString(myCursor.getColumnIndex("photo_location"));
					String hasPhotoOnline = myCursor.getString(myCursor.getColumnIndex("has_photo_online"));
					long itemUnitTypeId =  myCursor.getLong(myCursor.getColumnIndex("item_unit_id"));
					String itemUnitType = myCursor.getString(myCursor.getColumnIndex("item_unit_name"));
					String unitFullName = myCursor.getString(myCursor.getColumnIndex("unit_full_name"));
					float itemSize =  myCursor.getFloat(myCursor.getColumnIndex("item_size"));
					String is_generic = myCursor.getString(myCursor.getColumnIndex("generic"));
					int priority = myCursor.getInt(myCursor.getColumnIndex("priority"));
					long itemTag = myCursor.getLong(myCursor.getColumnIndex("item_tag_id"));
					long listItemTag = myCursor.getLong(myCursor.getColumnIndex("list_item_tag"));
					
					// The list row's unit_price is read under the alias listPrice, so in this
					// branch listPrice holds the list price rather than the catalogue price.
					result.setItemId(shoppingItemId);
					result.setItemName(itemNm);
					result.setCategoryId(categoryId);
					result.setCategoryNm(categoryName);
					result.setTaxable(taxable);
					result.setTaxRate(taxRate);
					result.setTaxable2(taxable2);
					result.setTaxRate2(taxRate2);
					result.setTaxable3(taxable3);
					result.setTaxRate3(taxRate3);
					
					result.setFavourite(favorite);
					
					result.setListPrice(listPrice);
					result.setItemNote(itemNote);
					result.setListNote(listNote);
					

					result.setCoupon(coupon);
					result.setCouponTypeId(couponTypeId);
					result.setCouponValue(couponValue);
					result.setCouponExpiryDt(couponExpiryDt);
					result.setCouponComment(couponComment);
					result.setCouponApplyTaxAfterDiscount(couponApplyTax);
					result.setCouponBarcode(couponBarcode);
					result.setCouponBarcodeType(couponBarcodeType);
					
					result.setBarcodeTxt(barcode);
					result.setBarcodeType(barcode_type);
					result.setQuantity(quantity);
					
					result.setHasPhoto(hasPhoto);
					result.setPhotoLocation(photoLocation);
					result.setHasPhotoOnline(hasPhotoOnline);
					
					result.setItemUnitTypeId(itemUnitTypeId);
					result.setItemUnitType(itemUnitType);
					result.setUnitFullName(unitFullName);
					result.setItemSize(itemSize);
					result.setIsGeneric(is_generic);
					result.setPriority(priority);
					
					result.setUsaBaseUnit(myCursor.getString(myCursor.getColumnIndex("base_unit_usa")));
					result.setRowBaseUnit(myCursor.getString(myCursor.getColumnIndex("base_unit_row")));
					result.setUsaBaseUnitMultiplicationFactor(myCursor.getFloat(myCursor.getColumnIndex("base_unit_multiplier_usa")));
					result.setRowBaseUnitMultiplicationFactor(myCursor.getFloat(myCursor.getColumnIndex("base_unit_multiplier_row")));

					result.setItemTag(itemTag);
					result.setListItemTag(listItemTag);
					
					// Only this branch records the list id and sets inList to "Y"; the catalogue
					// branch sets neither.
					result.setShoppingListId(shoppingListId);
					result.setInList("Y");
					
					if (itemTag == 0){
						result.setItemTagExists(false);
					}else {
						result.setItemTagExists(true);
					}
					
					if (listItemTag == 0){
						result.setListItemTagExists(false);
					}else {
						result.setListItemTagExists(true);
					}
				}
				
			}
			
		}catch (Exception ex) {
			Logger.logInfo("ItemDAO", "Exception caught getEditItemDialogData:" + ex);
			// Errors from the main queries are logged and give null; the cursor is still closed
			// below.
			result = null;
		} finally {
			if (myCursor != null) {
				myCursor.close();
			}
		}
		return result;  
	}


    /**
     * Loads an item as it stands in one checkout's history row in gk_list_history, keyed by list
     * id, item id and checkout id, for editing that past purchase. The favourite flag is looked up
     * in GK_LIST_FAV for the same list. With no matching row the result is an empty EditItemVO,
     * and an exception gives null.
     */
    public final EditItemVO getHistoryEditItemData(long itemId, long listId, long listCheckoutId){
        EditItemVO editItemVO = new EditItemVO();
        Cursor itemQuantityCursor = null;
        try{

            // Unlike getEditItemDialogData, item_tag_id is read straight from gk_item and
            // list_item_tag straight from the history row, with no join to the tag tables, so a
            // non-zero tag id counts as present even when its tag row is deleted. The history row
            // must be live and the item not marked deleted.
            StringBuffer sbQuery = new StringBuffer();
            sbQuery.append("Select  ")
                    .append(" gi._id as itemId, ")
                    .append(" gi.name as itemName, ")
                    .append(" gi.category_id as categoryId, ")
                    .append(" gc.name as categoryName , ")
                    .append(" (select 'Y' from GK_LIST_FAV glf where glf.item_id = gsli.item_id and glf._id = gsli._id and deleted = 'N') as favorite, ")
                    .append(" gi.barcode_type, ")
                    .append(" gi.barcode_value, ")
                    .append(" gi.has_photo, ")
                    .append(" gi.note as item_note, ")
                    .append(" gi.photo_location, ")
                    .append(" gi.has_photo_online, ")
                    .append(" gi.item_tag_id, ")
                    .append(" gsli.note list_note, ")
                    .append(" gsli.priority, ")
                    .append(" gsli.unit_price as listPrice, ")
                    .append(" gsli.coupon, ")
                    .append(" gsli.coupon_type_id as couponTypeId, ")
                    .append(" gsli.coupon_type_value as couponValue, ")
                    .append(" gsli.coupon_comment, ")
                    .append(" gsli.coupon_exp_dt, ")
                    .append(" gsli.coupon_tax_befr_disc, ")
                    .append(" gsli.coupon_barcode, ")
                    .append(" gsli.coupon_barcode_type, ")
                    .append(" gsli.list_item_tag , ")


                    .append(" gsli.quantity, ")
                    .append(" gsli.taxable, ")
                    .append(" gsli.tax_rate , ")
                    .append(" gsli.taxable2, ")
                    .append(" gsli.tax_rate_2, ")
                    .append(" gsli.taxable3, ")
                    .append(" gsli.tax_rate_3 , ")

                    .append(" gu._id as item_unit_id, ")
                    .append(" gu.short_name as item_unit_name, ")
                    .append(" gu.name as unit_full_name, ")
                    .append(" gu.base_unit_usa, ")
                    .append(" gu.base_unit_row, ")
                    .append(" gu.base_unit_multiplier_usa, ")
                    .append(" gu.base_unit_multiplier_row, ")
                    .append(" gi.size as item_size, ")
                    .append(" gi.generic ")

                    .append(" from gk_item gi, gk_category gc, gk_list_history gsli ")
                    .append(" left outer join gk_unit gu on gi.unit_id = gu._id ")

                    .append(" where gsli._id = ").append(listId)
                    .append(" and gsli.item_id = ").append(itemId)
                    .append(" and gsli.item_id = gi._id and gi.category_id = gc._id ")
                    .append(" and gsli.deleted='N' and ").append(" gi.deleted<>'Y'")
                    .append(" and gsli.checkout_id = ").append(listCheckoutId)
                    .append(";");

            itemQuantityCursor = database.rawQuery(sbQuery.toString(), null);

            // Only the first matching row is read.
            if (itemQuantityCursor.moveToFirst()){

                String itemName = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("itemName"));
                long categoryId = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("categoryId"));
                String categoryName = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("categoryName"));
                String taxable = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("taxable"));
                float tax = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("tax_rate"));
                String taxable2 = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("taxable2"));
                float tax2= itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("tax_rate_2"));
                String taxable3 = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("taxable3"));
                float tax3 = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("tax_rate_3"));
                String favourite = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("favorite"));
                String barcodeTxt = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("barcode_value"));
                String barcodeType = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("barcode_type"));
                float listPrice =  itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("listPrice"));
                String itemNote = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("item_note"));
                String listNote = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("list_note"));
                String coupon = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon"));
                long couponTypeId = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("couponTypeId"));
                float couponValue = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("couponValue"));
                String couponComment = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_comment"));
                String couponExpiryDt = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_exp_dt"));
                String couponApplyTaxAfterDiscount = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_tax_befr_disc"));
                String couponBarcode = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_barcode"));
                String couponBarcodeType = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_barcode_type"));
                float quantity =  itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("quantity"));
                String hasPhoto =  itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("has_photo"));
                String photoLoc = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("photo_location"));
                String hasPhotoOnline = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("has_photo_online"));
                long itemUnitId = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("item_unit_id"));
                String unitTyp = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("item_unit_name"));
                String unitFullName = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("unit_full_name"));
                float itemSize = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("item_size"));
                String isGeneric = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("generic"));
                int priority =  itemQuantityCursor.getInt(itemQuantityCursor.getColumnIndex("priority"));
                long itemTag = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("item_tag_id"));
                long listItemTag = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("list_item_tag"));

                // The id comes from the argument; listPrice here is the history row's unit_price.
                editItemVO.setItemId(itemId);
                editItemVO.setItemName(itemName);
                editItemVO.setCategoryId(categoryId);
                editItemVO.setCategoryNm(categoryName);

                editItemVO.setTaxable(taxable);
                editItemVO.setTaxRate(tax);
                editItemVO.setTaxable2(taxable2);
                editItemVO.setTaxRate2(tax2);
                editItemVO.setTaxable3(taxable3);
                editItemVO.setTaxRate3(tax3);

                editItemVO.setFavourite(favourite);
                editItemVO.setListPrice(listPrice);
                editItemVO.setItemNote(itemNote);
                editItemVO.setListNote(listNote);

                editItemVO.setCoupon(coupon);
                editItemVO.setCouponTypeId(couponTypeId);
                editItemVO.setCouponValue(couponValue);
                editItemVO.setCouponExpiryDt(couponExpiryDt);
                editItemVO.setCouponComment(couponComment);
                editItemVO.setCouponApplyTaxAfterDiscount(couponApplyTaxAfterDiscount);
                editItemVO.setCouponBarcode(couponBarcode);
                editItemVO.setCouponBarcodeType(couponBarcodeType);



                editItemVO.setBarcodeTxt(barcodeTxt);
                editItemVO.setBarcodeType(barcodeType);
                editItemVO.setQuantity(quantity);
                editItemVO.setHasPhoto(hasPhoto);
                editItemVO.setPhotoLocation(photoLoc);
                editItemVO.setHasPhotoOnline(hasPhotoOnline);
                editItemVO.setItemUnitTypeId(itemUnitId);
                editItemVO.setItemUnitType(unitTyp);
                editItemVO.setUnitFullName(unitFullName);
                editItemVO.setItemSize(itemSize);
                editItemVO.setIsGeneric(isGeneric);
                editItemVO.setPriority(priority);

                editItemVO.setUsaBaseUnit(itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("base_unit_usa")));
                editItemVO.setRowBaseUnit(itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("base_unit_row")));
                editItemVO.setUsaBaseUnitMultiplicationFactor(
                        itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("base_unit_multiplier_usa")));
                editItemVO.setRowBaseUnitMultiplicationFactor(
                        itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("base_unit_multiplier_row")));

                editItemVO.setItemTag(itemTag);
                editItemVO.setListItemTag(listItemTag);

                // The tag flags follow from non-zero ids alone, as set out above.
                if (itemTag == 0) {
                    editItemVO.setItemTagExists(false);
                } else {
                    editItemVO.setItemTagExists(true);
                }

                if (listItemTag == 0) {
                    editItemVO.setListItemTagExists(false);
                } else {
                    editItemVO.setListItemTagExists(true);
                }

            }

        }
        catch(Exception ex){
            Logger.logInfo("ItemDAO", "Exception caught getHistoryEditItemDialogData:" + ex);
            // An error is logged and null returned; the finally block still closes the cursor.
            return null;
        }
        finally{
            if ( itemQuantityCursor != null ){
                itemQuantityCursor.close();
            }
        }


        // Reached with either a filled object or, when no history row matched, an empty one.
        return editItemVO;
    }


    /**
     * Does the same as getHistoryEditItemData but reads one list's favourites row in gk_list_fav,
     * so there is no checkout id, and the favourite column is the literal 'Y' for every row found.
     * A live favourite row and an item not marked deleted are required.
     */
    public final EditItemVO getFavEditItemData(long itemId, long listId){
        EditItemVO editItemVO = new EditItemVO();
        Cursor itemQuantityCursor = null;
        try{

            StringBuffer sbQuery = new StringBuffer();
            // The alias gsli here points at gk_list_fav, whose columns mirror those of the
            // shopping list rows.
            sbQuery.append("Select  ")
                    .append(" gi._id as itemId, ")
                    .append(" gi.name as itemName, ")
                    .append(" gi.category_id as categoryId, ")
                    .append(" gc.name as categoryName  , ")
                    .append(" 'Y' as favorite, ")
                    .append(" gi.barcode_type, ")
                    .append(" gi.barcode_value, ")
                    .append(" gi.has_photo, ")
                    .append(" gi.note as item_note, ")
                    .append(" gi.photo_location, ")
                    .append(" gi.has_photo_online, ")
                    .append(" gi.item_tag_id, ")
                    .append(" gsli.note list_note, ")
                    .append(" gsli.priority, ")
                    .append(" gsli.unit_price as listPrice, ")
                    .append(" gsli.coupon, ")
                    .append(" gsli.coupon_type_id as couponTypeId, ")
                    .append(" gsli.coupon_type_value as couponValue, ")
                    .append(" gsli.coupon_comment, ")
                    .append(" gsli.coupon_exp_dt, ")
                    .append(" gsli.coupon_tax_befr_disc, ")
                    .append(" gsli.coupon_barcode, ")
                    .append(" gsli.coupon_barcode_type, ")
                    .append(" gsli.list_item_tag , ")


                    .append(" gsli.quantity, ")
                    .append(" gsli.taxable, ")
                    .append(" gsli.tax_rate , ")
                    .append(" gsli.taxable2, ")
                    .append(" gsli.tax_rate_2, ")
                    .append(" gsli.taxable3, ")
                    .append(" gsli.tax_rate_3 , ")

                    .append(" gu._id as item_unit_id, ")
                    .append(" gu.short_name as item_unit_name, ")
                    .append(" gu.name as unit_full_name, ")
                    .append(" gu.base_unit_usa, ")
                    .append(" gu.base_unit_row, ")
                    .append(" gu.base_unit_multiplier_usa, ")
                    .append(" gu.base_unit_multiplier_row, ")
                    .append(" gi.size as item_size, ")
                    .append(" gi.generic ")

                    .append(" from gk_item gi, gk_category gc, gk_list_fav gsli ")
                    .append(" left outer join gk_unit gu on gi.unit_id = gu._id ")

                    .append(" where gsli._id = ").append(listId)
                    .append(" and gsli.item_id = ").append(itemId)
                    .append(" and gsli.item_id = gi._id and gi.category_id = gc._id ")
                    .append(" and gsli.deleted='N' and ").append(" gi.deleted<>'Y'")

                    .append(" ;");

            itemQuantityCursor = database.rawQuery(sbQuery.toString(), null);

            // Only the first matching row is read; with none, an empty EditItemVO is returned.
            if (itemQuantityCursor.moveToFirst()){

                String itemName = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("itemName"));
                long categoryId = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("categoryId"));
                String categoryName = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("categoryName"));
                String taxable = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("taxable"));
                float tax = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("tax_rate"));
                String taxable2 = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("taxable2"));
                float tax2= itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("tax_rate_2"));
                String taxable3 = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("taxable3"));
                float tax3 = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("tax_rate_3"));
                String favourite = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("favorite"));
                String barcodeTxt = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("barcode_value"));
                String barcodeType = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("barcode_type"));
                float listPrice =  itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("listPrice"));
                String itemNote = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("item_note"));
                String listNote = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("list_note"));
                String coupon = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon"));
                long couponTypeId = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("couponTypeId"));
                float couponValue = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("couponValue"));
                String couponComment = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_comment"));
                String couponExpiryDt = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_exp_dt"));
                String couponApplyTaxAfterDiscount = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_tax_befr_disc"));
                String couponBarcode = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_barcode"));
                String couponBarcodeType = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("coupon_barcode_type"));
                float quantity =  itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("quantity"));
                String hasPhoto =  itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("has_photo"));
                String photoLoc = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("photo_location"));
                String hasPhotoOnline = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("has_photo_online"));
                long itemUnitId = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("item_unit_id"));
                String unitTyp = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("item_unit_name"));
                String unitFullName = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("unit_full_name"));
                float itemSize = itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("item_size"));
                String isGeneric = itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("generic"));
                int priority =  itemQuantityCursor.getInt(itemQuantityCursor.getColumnIndex("priority"));
                long itemTag = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("item_tag_id"));
                long listItemTag = itemQuantityCursor.getLong(itemQuantityCursor.getColumnIndex("list_item_tag"));

                editItemVO.setItemId(itemId);
                editItemVO.setItemName(itemName);
                editItemVO.setCategoryId(categoryId);
                editItemVO.setCategoryNm(categoryName);

                editItemVO.setTaxable(taxable);
                editItemVO.setTaxRate(tax);
                editItemVO.setTaxable2(taxable2);
                editItemVO.setTaxRate2(tax2);
                editItemVO.setTaxable3(taxable3);
                editItemVO.setTaxRate3(tax3);

                editItemVO.setFavourite(favourite);
                editItemVO.setListPrice(listPrice);
                editItemVO.setItemNote(itemNote);
                editItemVO.setListNote(listNote);

                editItemVO.setCoupon(coupon);
                editItemVO.setCouponTypeId(couponTypeId);
                editItemVO.setCouponValue(couponValue);
                editItemVO.setCouponExpiryDt(couponExpiryDt);
                editItemVO.setCouponComment(couponComment);
                editItemVO.setCouponApplyTaxAfterDiscount(couponApplyTaxAfterDiscount);
                editItemVO.setCouponBarcode(couponBarcode);
                editItemVO.setCouponBarcodeType(couponBarcodeType);



                editItemVO.setBarcodeTxt(barcodeTxt);
                editItemVO.setBarcodeType(barcodeType);
                editItemVO.setQuantity(quantity);
                editItemVO.setHasPhoto(hasPhoto);
                editItemVO.setPhotoLocation(photoLoc);
                editItemVO.setHasPhotoOnline(hasPhotoOnline);
                editItemVO.setItemUnitTypeId(itemUnitId);
                editItemVO.setItemUnitType(unitTyp);
                editItemVO.setUnitFullName(unitFullName);
                editItemVO.setItemSize(itemSize);
                editItemVO.setIsGeneric(isGeneric);
                editItemVO.setPriority(priority);

                editItemVO.setUsaBaseUnit(itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("base_unit_usa")));
                editItemVO.setRowBaseUnit(itemQuantityCursor.getString(itemQuantityCursor.getColumnIndex("base_unit_row")));
                editItemVO.setUsaBaseUnitMultiplicationFactor(
                        itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("base_unit_multiplier_usa")));
                editItemVO.setRowBaseUnitMultiplicationFactor(
                        itemQuantityCursor.getFloat(itemQuantityCursor.getColumnIndex("base_unit_multiplier_row")));

                editItemVO.setItemTag(itemTag);
                editItemVO.setListItemTag(listItemTag);

                if (itemTag == 0) {
                    editItemVO.setItemTagExists(false);
                } else {
                    editItemVO.setItemTagExists(true);
                }

                if (listItemTag == 0) {
                    editItemVO.setListItemTagExists(false);
                } else {
                    editItemVO.setListItemTagExists(true);
                }


            }

        }
        catch(Exception ex){
            Logger.logInfo("ItemDAO", "Exception caught getFavEditItemDialogData:" + ex);
            return null;
        }
        finally{
            if ( itemQuantityCursor != null ){
                itemQuantityCursor.close();
            }
        }


        return editItemVO;
    }

    /**
     * Builds the cursor behind an autocomplete search for one shopping list. searchType "name"
     * matches items by every typed word against item or tag names; "qty", "prio", "size",
     * "category" and "unit" read suggestion rows from other tables. The caller owns the returned
     * cursor and must close it. The result is null for blank criteria outside show-all mode, for
     * an unknown searchType, or when the query failed.
     */
    public final Cursor searchItems(String criteria, long selectedList, String searchType, String sortType) {

        // Holds the word filter that is placed after where in the item query.
        String criteriaWithWildCardS1 = "(";

        Cursor itemsCursor = null;

        // MyAutoCompleteTextView.SHOWALLITEMS is a shared static flag; while it is set, blank
        // criteria still run a search that lists every item instead of returning null.
        if ( (criteria == null || criteria.trim().length() == 0) && !MyAutoCompleteTextView.SHOWALLITEMS){
            return itemsCursor;
        }

        // order_manual is 0 for the row echoing the typed text and 1 for item rows, so that row
        // always sorts first.
        String orderBy = " order by order_manual asc, name, position asc;";
        // Any sortType other than "Name" orders by aisle position before name; a null sortType
        // throws here, outside the try.
        if (!sortType.equals("Name")) {
            orderBy = " order by order_manual asc, position, name asc;";
        }

        // Unions a first row holding the typed text itself, taken from gk_app, with search_type
        // 'name' and id '0-0'. Utility.escapeSql makes the criteria an SQL literal. Its columns
        // must match the item selects it is joined with in number and order.
        String prepend = "SELECT " + Utility.escapeSql(criteria) + " as name , '' as search_value, 'name' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, '' as categoryname, 0 as list_id, '' as fav, 1 as position, 0 as order_manual, 0 as item_length, 'N' as inFavs from gk_app union ";

        try {

            // Only a non-blank search in normal mode builds a word filter; show-all mode takes the
            // branch further down.
            if (criteria != null && !MyAutoCompleteTextView.SHOWALLITEMS) {
                criteria = criteria.trim();

                String xx = "(";
                xx = xx + " ";
                int ctr = 1;

                // Words are split on spaces and each must match, but only somewhere in the item
                // name or its tag name. Example: "green tea" becomes two bracketed tests joined by
                // AND, each checking one word with % on both sides, so "Green Tea Bags" matches
                // and "Green Beans" does not; SQLite's like ignores ASCII case.
                StringTokenizer st = new StringTokenizer(criteria, " ");

                // every word has to match the item name or the item tag name
                while (st.hasMoreElements()) {
                    // AND goes between words and not before the first; ctr is 1 until the first
                    // word has been added.
                    if (ctr == 1) {
                    } else {
                        xx = xx + " AND ";
                    }

                    String value = st.nextToken();
                    // Each word passes through Utility.escapeSql after the % signs are added, so
                    // the pattern reaches SQL as a literal.
                    xx = xx + " (gi.name like " + Utility.escapeSql("%" + value + "%") + " or git.name like " + Utility.escapeSql("%" + value + "%") + ") ";
                    ctr = 2;
                }


                xx = xx + ")";
                xx = xx + " ";
                criteriaWithWildCardS1 = xx;

                // With typed words, shorter names rank first within the same order_manual, so for
                // "tea" an item named Tea comes before Green Tea Bags in name order.
                orderBy = " order by order_manual asc, item_length asc, name, position asc;";
                if (!sortType.equals("Name")) {
                    orderBy = " order by order_manual asc, position, item_length asc, name asc;";
                }
            } else if (criteria != null && MyAutoCompleteTextView.SHOWALLITEMS) {
                // Show-all mode drops the word filter by using 1=1, clears the criteria and
                // removes the typed-text row.
                String xx = " 1=1 ";
                criteriaWithWildCardS1 = xx;
                criteria = "";

                // In show-all mode favourites come first through the inFavs column.
                orderBy = " order by inFavs desc, order_manual asc, name, position asc;";
                if (!sortType.equals("Name")) {
                    orderBy = " order by inFavs desc, order_manual asc, position, name asc;";
                }
                // Clearing prepend removes the typed-text row; the item selects then stand alone.
                prepend = "";
            }


            // Two item selects are unioned: favourites of this list (inFavs 'Y', through
            // gk_list_fav) and all other items (inFavs 'N', with favourites left out by NOT IN).
            // Both drop items already live on this list and items whose category is hidden in this
            // list's aisle order. Because listed items are dropped, the gsli left join finds no
            // row and list_id is null in every item row.
            if (searchType.equals("name")) {
                itemsCursor = database.rawQuery("select * from (" + prepend + " " +
                        " SELECT gi.name, '' as search_value, 'name' as search_type, (gi._id||'-'||gi.category_id) as _id, gi.price, gi.generic, gi.size as item_size, gu.short_name as item_unit , gc.name as categoryname, gsli._id as list_id, gi.fav, gao.position, 1 as order_manual, length(gi.name) as item_length, 'Y' as inFavs  " +

                                " from GK_ITEM gi, gk_category gc, gk_aisle_order gao, gk_list_fav glf " +
                                " left outer join gk_item_tag git on git._id = gi.item_tag_id " +
                                " left outer join gk_unit gu on gu._id = gi.unit_id " +

                                " left outer join gk_shopping_list_item gsli on gsli._id = " +
                                selectedList + " and gsli.item_id = gi._id and  gsli.deleted='N' " +
                                " and gsli.item_id NOT IN (select gsli2.item_id from gk_shopping_list_item gsli2 where gsli2._id = " + selectedList + " and gsli2.deleted = 'N') " +

                                " where " + criteriaWithWildCardS1 +
                                " and glf.item_id = gi._id and glf.deleted = 'N' and glf._id = " + selectedList + " and gi.category_id = gc._id and " +
                                "  gi.deleted<>'Y' and gao._id = " + selectedList + " and gao.category_id = gc._id and gao.show_aisle = 'Y' " +
                                " and gi._id NOT IN (select gsli2.item_id from gk_shopping_list_item gsli2 where gsli2._id = " + selectedList + " and gsli2.deleted = 'N') " +
                                " union " +

                                " SELECT gi.name, '' as search_value, 'name' as search_type, (gi._id||'-'||gi.category_id) as _id, gi.price, gi.generic, gi.size as item_size, gu.short_name as item_unit , gc.name as categoryname, gsli._id as list_id, gi.fav, gao.position, 1 as order_manual, length(gi.name) as item_length, 'N' as inFavs  " +

                                " from GK_ITEM gi, gk_category gc, gk_aisle_order gao " +
                                " left outer join gk_item_tag git on git._id = gi.item_tag_id " +
                                " left outer join gk_unit gu on gu._id = gi.unit_id " +

                                " left outer join gk_shopping_list_item gsli on gsli._id = " +
                                selectedList + " and gsli.item_id = gi._id and  gsli.deleted='N' " +
                                " and gsli.item_id NOT IN (select gsli2.item_id from gk_shopping_list_item gsli2 where gsli2._id = " + selectedList + " and gsli2.deleted = 'N') " +

                                " where " + criteriaWithWildCardS1 +
                                " and gi.category_id = gc._id and " +
                                "  gi.deleted<>'Y' and gao._id = " + selectedList + " and gao.category_id = gc._id and gao.show_aisle = 'Y' " +
                                " and gi._id NOT IN (select gsli2.item_id from gk_shopping_list_item gsli2 where gsli2._id = " + selectedList + " and gsli2.deleted = 'N') " +
                                " and gi._id NOT IN (select glf2.item_id from gk_list_fav glf2 where glf2._id = " + selectedList + " and glf2.deleted = 'N') " +
                                ")" + orderBy, null);
            } else if (searchType.equals("qty")) {
                // The suggestion types bind the criteria as a like argument, so the text needs no
                // escaping. qty, prio and size all read gk_search_criteria and differ only in the
                // search_type they return.
                itemsCursor = database.rawQuery("SELECT search_display_name as name, search_value as search_value, 'qty' as search_type,  '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav, 'N' as inFavs from gk_search_criteria " +
                        "where search_tag like ? " +
                        "order by search_value;", new String[] { "%" + criteria + "%" });
            } else if (searchType.equals("prio")) {
                itemsCursor = database.rawQuery("SELECT search_display_name as name, search_value as search_value, 'prio' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav, 'N' as inFavs from gk_search_criteria " +
                        "where search_tag like ? " +
                        "order by search_value;", new String[] { "%" + criteria + "%" });
            } else if (searchType.equals("size")) {
                itemsCursor = database.rawQuery("SELECT search_display_name as name, search_value as search_value, 'size' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav, 'N' as inFavs from gk_search_criteria " +
                        "where search_tag like ? " +
                        "order by search_value;", new String[] { "%" + criteria + "%" });
            } else if (searchType.equals("category")) {
                // Category names are prefixed with '^' before matching, so criteria that start
                // with ^ match only the start of a name; only categories shown in this list's
                // aisle order are offered, in that list's position order.
                itemsCursor = database.rawQuery("SELECT gc.name as name, gc._id as search_value, 'category' as search_type , '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav, 'N' as inFavs from gk_category gc, gk_aisle_order gao where "
                        + " '^'||name like ? "
                        + " and gao._id = " + selectedList + " and gao.category_id = gc._id and gao .show_aisle = 'Y' order by gao.position, gc.name;",
                        new String[] { "%" + criteria + "%" });
            } else if (searchType.equals("unit")) {
                // Unit names are prefixed with '@' the same way, so criteria starting with @ match
                // the start of a unit name; units are ordered by type, then name.
                itemsCursor = database.rawQuery("SELECT name as name, _id as search_value, 'unit' as search_type , '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav, 'N' as inFavs from gk_unit where "
                        + "'@'||name like ? "
                        + "order by type asc, name asc;", new String[] { "%" + criteria + "%" });
            }
        } catch (Exception ex) {
            // Failures are logged through android.util.Log; itemsCursor is still null if the query
            // itself threw.
            Log.e("ItemDAO", "Exception caught while fetching search results " + ex);
        }

        // The cursor is returned open; closing it falls to the caller.
        return itemsCursor;
    }

	// -- get items with matching criteria
	public final Cursor searchItemsForList(final String itemLike, long listId,
			final String type, String sortBy) {
		// Searches items to add as favourites of listId; the suggestion types work as in
		// searchItems. The caller must close the returned cursor, which is null when nothing ran
		// or the query failed.
		Cursor cursor = null;
		String searchTxt = itemLike;
		StringBuilder sbQuery = new StringBuilder();
		// A search runs only for non-blank text or while the shared show-all flag is set;
		// otherwise null is returned.
		if ((itemLike != null && itemLike.trim().length() != 0)
				|| MyAutoCompleteTextView.SHOWALLITEMS) {
			sbQuery.setLength(0);
			// Any sortBy other than "Name" orders by aisle position first; a null sortBy throws
			// here, outside the try.
			String orderBy = " order by order_manual asc, position, name asc;";
			if (sortBy.equals("Name")) {
				orderBy = " order by order_manual asc, name, position asc;";
			}
			// The typed-text row has order_manual 0 so it comes first; its 14 columns must match
			// the item select's in number and order for the union to run.
			String sqlAppCols = "SELECT "
					+ Utility.escapeSql(searchTxt)
					+ " as name , "
					+ "'' as search_value, 'name' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, '' as categoryname, 0 as list_id, '' as fav, 0 as position, 0 as order_manual, 0 as item_length from gk_app union ";
			try {
				// In normal mode each word must appear in the item name or the tag name, as in
				// searchItems.
				if (searchTxt != null && !MyAutoCompleteTextView.SHOWALLITEMS) {
					searchTxt = searchTxt.trim();
					// Example: "dark choc" becomes two bracketed like tests joined by AND, each
					// word wrapped by Utility.escapeSql with % on both sides.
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
						orderBy = " order by order_manual asc, item_length asc, name, position asc;";
					} else {
						orderBy = " order by order_manual asc, position, item_length asc, name asc;";
					}
				} else if (searchTxt != null && MyAutoCompleteTextView.SHOWALLITEMS) {
					// Show-all mode clears the filter, the typed-text row and the search text, and
					// matches every item with 1=1.
					sbQuery.setLength(0);
					sqlAppCols = "";
					searchTxt = "";
					if (sortBy.equals("Name")) {
						orderBy = " order by order_manual asc, name, position asc;";
					} else {
						orderBy = " order by order_manual asc, position, name asc;";
					}
					// 1=1 keeps the where clause valid when there are no words.
					sbQuery.append(" 1=1 ");
				} else {
					sbQuery.append("(");
				}
				// type "name" lists items that are not yet live favourites of this list, in
				// categories shown in the list's aisle order. Because favourites are left out, the
				// gk_list_fav left join finds nothing and list_id is null in every item row.
				if (type.equals("name")) {
					StringBuilder query = new StringBuilder();
					query.setLength(0);
					// The outer select wraps the union so the order by applies to both parts.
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
					// qty, prio and size read gk_search_criteria with the text bound as a like
					// argument and differ only in search_type.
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
					// Unlike searchItems, categories are not limited to this list's aisle order
					// here, and they come back by name.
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
		// The open cursor is handed to the caller, which must close it.
		return cursor;
	}

	/**
	 * Autocomplete search for items to add to a pantry: type "name" lists items that have no live
	 * row in any pantry, and the other types return suggestion rows. It needs non-blank text or
	 * show-all mode, otherwise null comes back. The caller owns the returned cursor and must close
	 * it.
	 */
	public final Cursor searchItemsNotInPantry(String itemLike, String type, String sortBy) {
		Cursor cursor = null;
		String searchTxt = itemLike;
		StringBuilder sbQuery = new StringBuilder();
		// A null sortBy throws inside the try below; the catch logs it and null is returned.
		if ((itemLike != null && itemLike.trim().length() != 0)
				|| MyAutoCompleteTextView.SHOWALLITEMS) {
			try {
				sbQuery.setLength(0);
				sbQuery.append("(");
				// The typed-text row leads the union; its 12 columns, with item_length ninth, must
				// line up with the item select below.
				String sqlAppCols = "SELECT "
						+ Utility.escapeSql(searchTxt)
						+ " as name , "
						+ "'' as search_value, 'name' as search_type, '0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, '' as item_unit, 0 as item_length, "
						+ "'' as categoryname, 0 as list_id, '' as fav from gk_app union ";
				// Default order is by category and then name; "Name" swaps the two.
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
						// Only item names are matched here, not tag names, and every word must
						// appear.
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
					// Show-all mode drops the typed-text row and matches every item with 1=1.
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
				// Items with a live row in any pantry are left out, whatever pantry is being
				// filled, and list_id is the constant -1 in every item row.
				if (type.equals("name")) {
					StringBuilder query = new StringBuilder();
					query.setLength(0);
					// Unlike the list searches, this union is not wrapped in an outer select, and
					// the ordering uses the aliases categoryname and item_length together with
					// gi.name.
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
					// stockQty reads gk_search_criteria like the other suggestion types, with the
					// text bound as a like argument.
					cursor = database
							.rawQuery(
									"SELECT search_display_name as name, search_value as search_value, 'stockQty' as search_type,  "
											+ "'0-0' as _id, 0 as price, 'Y' as generic, 0 as item_size, "
											+ "'' as item_unit, 0 as item_length, '' as categoryname, 0 as list_id, '' as fav "
											+ "from gk_search_criteria where search_tag like ? order by search_value;",
									new String[] { "%" + searchTxt + "%" });
				} else if (type.equals("list")) {
					// List names are prefixed with '!' before matching, like '^' for categories
					// and '@' for units; only live lists are offered.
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
					// Categories are offered by name, with no aisle filter.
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
	 * Adds an item to a pantry, first creating the item when its id is -1, and links it to a
	 * shopping list when a list id is set. If the pantry already has a row for the item, live or
	 * soft-deleted, that row is revived with the new stock and its expiry, auto-add, alert and
	 * repetition settings are reset; otherwise a full row is inserted from pantryObj. Returns
	 * false when the item could not be created or a statement threw, and true after every
	 * statement ran.
	 */
	public final boolean savePantryItem(PantryVO pantryObj, boolean forceAdd) {
		boolean returnVal = false;
		Cursor cursor = null;
		long itemId = pantryObj.getItemId();
		// -1 marks an item with no row yet; addItem creates it from the name alone and its new id
		// is stored back into pantryObj, which the later statements read.
		if (itemId == -1) {
			EditItemVO adItemVO = new EditItemVO();
			adItemVO.setItemName(pantryObj.getItemName());
			itemId = addItem(adItemVO);

			// An id of 0 from addItem is treated as failure, and false is returned. Any later
			// exception is logged and false is returned as well.
			if (itemId != 0) {
				pantryObj.setItemId(itemId);
			} else {
				return returnVal;
			}
		}
		try {
			// pantryItemExists ignores the deleted flag, so a soft-deleted row counts as existing
			// and is revived here instead of being inserted again.
			if (pantryItemExists(itemId, pantryObj.getPantryId())) {
				// Only the stock comes from pantryObj: the minimum and note keep their stored
				// values, auto_add_qty goes back to 1, and the expiry, auto-add, alert and
				// repetition flags are turned off.
				database.execSQL("update gk_pantry_item set is_updated = 'Y', deleted = 'N', qty_in_stock = "
						+ pantryObj.getQuantityInPantry()
						+ ", expiry_set = 'N', auto_add = 'N', auto_add_qty = 1, alert_set = 'N', repetition_set = 'N', repetition_value = 0 where item_id = "
						+ itemId
						+ " and _id = " + pantryObj.getPantryId() + ";");
				// object_id is the pantry id and object_id_2 the item id, the same order used by
				// the other pantry item sync rows.
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
						+ pantryObj.getPantryId()
						+ "," + itemId + ",'N');");

			} else {
				// Any row for this pantry and item is removed before the insert, so one row stays
				// per pair.
				database.execSQL("delete from gk_pantry_item where _id = "
						+ pantryObj.getPantryId() + " and item_id = " + itemId + ";");
				// The 18 placeholders follow the column list, and item_id and _id come last;
				// is_updated and deleted are written as literals in the SQL.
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

			// A positive list id also links the item to that list in GK_ITEM_LIST. There _id is
			// the item and list_id the list, the reverse of the pantry and shopping list tables.
			if (pantryObj.getListId() > 0) {
				long listId = pantryObj.getListId();
				// Looks for the link whether it is live or soft-deleted.
				cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST where _id = " + pantryObj.getItemId() + " and list_id = " + listId
						+ ";", null);
				if (cursor != null && cursor.getCount() > 0) {
					// An existing link is revived and stamped with the time from
					// Utility.getNewYorkTimeMillis.
					database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', "
							+ "when_updated=" + Utility.getNewYorkTimeMillis() + " where _id=" + pantryObj.getItemId() + " and list_id = "
							+ listId + ";");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ pantryObj.getItemId() + "," + listId + ",'N');");
				} else {
					// A new link is inserted with only the ids and flags set; price, unit, size
					// and photo stay null.
					database.execSQL(
							"INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated) "
							+ " VALUES (" + pantryObj.getItemId() + ", " + listId + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
							+ pantryObj.getItemId() + "," + listId + ",'N');");

				}
			}
		} catch (Exception e) {
			Logger.logInfo("ItemDAO", "Exception caught adding new Pantry Item : " + e);
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached only after every statement has succeeded.
		return true;
	}

	/**
	 * Helper for the move branch of updatePantryItem: creates the item when its id is -1, replaces
	 * this pantry's row with a full insert from pantryObj, queues its sync row, and links it to a
	 * list when one is set. Exceptions are logged, and the result is false only when the item
	 * could not be created.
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
			// Clears any row for this pantry and item, live or soft-deleted, so the insert below
			// leaves a single row.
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

			// object_id is the pantry and object_id_2 the item.
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
					+ pantryObj.getPantryId() + "," + itemId + ",'N');");

			// The list link step is the same as in savePantryItem: revive an existing link or
			// insert a new one.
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


	/**
	 * Adds stock to a pantry without resetting its settings. When the item has no row in this
	 * pantry a full row is inserted; when a row exists and getPantryItemFlag gives "Y" the
	 * quantity is added to the stored stock. The item is created first when its id is -1, and a
	 * list link is made when a list id is set. Returns true once the statements have run, and
	 * false when the item could not be created or a statement threw.
	 */
	public boolean savePantryItem2(PantryVO pantryVO, boolean isUpdate)
        {
                boolean added = false;
                long itemId = pantryVO.getItemId();

                // new item
                if (itemId == -1)
                {
                        EditItemVO itemForPantry = new EditItemVO();
                        itemForPantry.setItemName(pantryVO.getItemName());
                        // The new id is kept both in the local itemId and in pantryVO, which the
                        // later statements read.
                        long addedItemId = addItem(itemForPantry);
                        if (addedItemId != 0)
                        {
                                pantryVO.setItemId(addedItemId);
                                itemId = addedItemId;
                        } else
                        {
                                return added;
                        }
                }

                // getPantryItemFlag looks at the item's pantry rows in any pantry and reads
                // gk_item.is_pantry_item; it gives "N" only when that column is "N", so an item
                // unflagged by deletePantryItem leaves its rows here unchanged.
                String pantryItemFlag = null;
                Cursor pantryItemCursor = null;
                try
                {
                        // add to pantry
                        pantryItemFlag = pantryItemExists(itemId, pantryVO.getPantryId()) ? getPantryItemFlag(itemId) : null;

                        // A null flag means the item has no row in this pantry, so a full row is inserted.
                        // "Y" means a row exists and is revived with the quantity added. Any other
                        // flag leaves the pantry untouched, and the code still goes on to the list
                        // step.
                        if (pantryItemFlag == null)
                        {
                                database
                                                .execSQL(
                                                                "INSERT INTO GK_PANTRY_ITEM(is_updated,qty_in_stock,min_qty_in_stock, auto_add, auto_add_qty, expiry_set, expiry_year, expiry_month, expiry_day, expiry_hour, expiry_minute, repetition_set, repetition_type, repetition_value , alert_set, alert_days, alert_hours, alert_minutes, note, deleted, item_id, _id) values('Y',?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'N',?,?);",
                                                                new Object[]
                                                                {
                                                                                pantryVO.getQuantityInPantry(), pantryVO.getMinQtyInStock(), pantryVO.getAutoAdd(), pantryVO.getAutoAddQty(),
                                                                                pantryVO.getExpirySet(), pantryVO.getExpiryYear(), pantryVO.getExpiryMonth(), pantryVO.getExpiryDay(), pantryVO.getExpiryHour(),
                                                                                pantryVO.getExpiryMinute(), pantryVO.getRepetitionSet(), pantryVO.getRepetitionType(), pantryVO.getRepetitionValue(),
                                                                                pantryVO.getAlertSet(), pantryVO.getAlertDays(), pantryVO.getAlertHours(), pantryVO.getAlertMinutes(), pantryVO.getNote(),
                                                                                pantryVO.getItemId(), pantryVO.getPantryId()
                                                                });
                                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                                + pantryVO.getPantryId() + "," + itemId + ",'N');");
                        } else if (pantryItemFlag.equals("Y"))
                        {
                                // item already in pantry
                                // set deleted to N and add the quantity
                                database.execSQL("update gk_pantry_item set is_updated = 'Y', deleted = 'N', qty_in_stock = (qty_in_stock+"
                                                + pantryVO.getQuantityInPantry() + ") where item_id = " + itemId + " and _id = ?;", new Object[] { pantryVO.getPantryId() });
                                // The revive above keeps every setting as stored and adds to the
                                // old stock: 2 in stock plus 3 gives 5. A row soft-deleted through
                                // deletePantryItem had its stock set to 0, so it restarts from the
                                // added amount.
                                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('pantryitem',"
                                                + pantryVO.getPantryId() + "," + itemId + ",'N');");
                        }

                        // add to shopping list
                        if (pantryVO.getListId() > 0)
                        {
                                // The list link is handled as in savePantryItem: revive an
                                // existing GK_ITEM_LIST row or insert a new one, each with its own
                                // sync row.
                                pantryItemCursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST where _id = " + pantryVO.getItemId()
                                                + " and list_id = " + pantryVO.getListId() + ";", null);

                                if (pantryItemCursor != null && pantryItemCursor.getCount() > 0)
                                {
                                        database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated="
                                                        + Utility.getNewYorkTimeMillis() + " where _id=" + pantryVO.getItemId() + " and list_id = "
                                                        + pantryVO.getListId() + ";");
                                        database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
                                                        + pantryVO.getItemId() + "," + pantryVO.getListId() + ",'N');");
                                } else
                                {
                                        database
                                                        .execSQL("INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated)  VALUES ("
                                                                        + pantryVO.getItemId() + ", " + pantryVO.getListId() + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);");
                                        database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist',"
                                                        + pantryVO.getItemId() + "," + pantryVO.getListId() + ",'N');");
                                }
                        }
                        // true is returned from inside the try, so the finally block still closes
                        // the cursor.
                        return true;
                } catch (Exception e)
                {
                        Logger.logInfo("ItemDAO", "Exception caught adding new Pantry Item : " + e);
                } finally
                {
                        if (pantryItemCursor != null)
                                pantryItemCursor.close();
                }
                return added;
        }        
                         
	        
 
	/**
	 * Sets gk_item.is_pantry_item to 'Y', which lets savePantryItem2 add to the item's existing
	 * pantry rows again, and queues the item for sync. There is no try, so an SQL error reaches
	 * the caller.
	 */
	public void markItemAsPantry(long itemId)
        {
            database.execSQL("update gk_item set is_pantry_item = 'Y', user_modified='Y', when_updated = " + Utility.getNewYorkTimeMillis()
                            + " , is_updated = 'Y' where _id= " + itemId + ";");
            database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
        }	
	
	/**
	 * Finds the non-deleted item with this exact barcode and reports whether it is on the given
	 * list and, if so, its checked value. If several items share the barcode, the loop keeps only
	 * the last row read. Returns null when nothing matches or on an exception, which is dropped
	 * without logging.
	 */
	public ItemVO findItemByBarcode(String barcodeTxt, long shoppingListId)
        {
                ItemVO item = null;
                Cursor cursor = null;
                try
                {
                        // The barcode is bound as an argument; the list id is appended to the
                        // text.
                        String sql = "select gi._id as item_id, gi.category_id, gi.name as item_name, gi.barcode_value, gi.barcode_type, "
                                        + "(select gsli.checked from GK_SHOPPING_LIST_ITEM gsli  where gsli.item_id = gi._id "
                                        + "and gsli.deleted='N' and gsli._id = " + shoppingListId + ") as list_item_checked, "
                                        + "(select 'Y' from GK_SHOPPING_LIST_ITEM gsli  where gsli.item_id = gi._id "
                                        + "and gsli.deleted='N' limit 1) as in_list  " + "from gk_item gi where gi.barcode_value="
                                        + "? and gi.deleted <> 'Y';";

                        cursor = database.rawQuery(sql, new String[]
                        { barcodeTxt });

                        if (cursor == null)
                                return item;

                        // Each row replaces the previous item object, so only the last one is
                        // returned.
                        if (cursor.moveToFirst())
                        {
                                do
                                {
                                        item = new ItemVO();
                                        String checked = null;
                                        item.setId(cursor.getLong(cursor.getColumnIndex("item_id")));
                                        item.setName(cursor.getString(cursor.getColumnIndex("item_name")));
                                        item.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));
                                        item.setBarcodeType(cursor.getString(cursor.getColumnIndex("barcode_type")));

                                        checked = cursor.getString(cursor.getColumnIndex("list_item_checked"));
                                        // in_list says whether the item has a live row on any
                                        // list, but the branch below overwrites inCart from this
                                        // list's checked value, so inCart ends up describing this
                                        // list only.
                                        item.setInCart(cursor.getString(cursor.getColumnIndex("in_list")));

                                        // A null checked value, whether because the item has no
                                        // live row on this list or because the row's checked
                                        // column is null, sets both flags to "N".
                                        if (checked == null)
                                        {
                                                item.setInCart("N");
                                                item.setListItemChecked("N");
                                        } else
                                        {
                                                item.setInCart("Y");
                                                item.setListItemChecked(checked);
                                        }

                                } while (cursor.moveToNext());
                        }
                } catch (Exception e)
                {
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }
                return item;
        }

        /**
         * Looks up an item by barcode for a pantry screen, returning its name and category and
         * flags for a live row in this pantry, a live row in any pantry, and a live GK_ITEM_LIST
         * link. It also returns the first linked list id and the count of live shopping lists. The
         * SQL stops at one row through limit 1. Returns null when nothing matches or on an
         * exception, which is dropped.
         */
        public PantryItemListVO findPantryItemByBarcode(long pantryId, String barcodeTxt)
        {
                PantryItemListVO pantryItem = null;
                Cursor cursor = null;
                try
                {
                        // The existence columns are 'Y' or null, never 'N', so callers must treat
                        // null as no.
                        String sql = "select gi._id as item_id, gi.category_id, gi.name as item_name, gc.name as category_name, "
                                        + "(select count(*) from GK_SHOPPING_LIST gsl  where gsl.deleted='N') as list_count,  "
                                        + "(select 'Y' from gk_pantry_item gpi where gpi.item_id = gi._id and gpi.deleted = 'N' and gpi._id = "
                                        + pantryId
                                        + ") as item_exists_pantry "
                                        + ", (select 'Y' from gk_pantry_item gpi where gpi.item_id = gi._id and gpi.deleted = 'N') as item_exists_some_pantry"
                                        + ", (select 'Y' from gk_item_list gil where gil._id = gi._id and gil.deleted = 'N') as pantry_item_exists_list "
                                        + ", (select gil.list_id from gk_item_list gil where gil._id = gi._id and gil.deleted = 'N' limit 1 ) as first_list_id "
                                        + " from gk_item gi, gk_category gc where gi.barcode_value="
                                        + "? and gi.deleted <> 'Y' and gi.category_id = gc._id limit 1;";

                        cursor = database.rawQuery(sql, new String[]
                        { barcodeTxt });

                        if (cursor == null)
                                return pantryItem;

                        if (cursor.moveToFirst())
                        {
                                do
                                {
                                        pantryItem = new PantryItemListVO();
                                        pantryItem.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
                                        pantryItem.setItemName(cursor.getString(cursor.getColumnIndex("item_name")));
                                        pantryItem.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));

                                        // The list count is the same for every item: the number of
                                        // live shopping lists overall.
                                        pantryItem.setListCount(cursor.getInt(cursor.getColumnIndex("list_count")));
                                        pantryItem.setItemExistsInPantry(cursor.getString(cursor.getColumnIndex("item_exists_pantry")));
                                        pantryItem.setItemExistsInList(cursor.getString(cursor.getColumnIndex("pantry_item_exists_list")));
                                        pantryItem.setItemExistsInSomePantry(cursor.getString(cursor.getColumnIndex("item_exists_some_pantry")));
                                        // first_list_id comes from a limit 1 subquery with no
                                        // order, and reads 0 when the item has no live link.
                                        pantryItem.setFirstListId(cursor.getLong(cursor.getColumnIndex("first_list_id")));
                                        pantryItem.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));

                                } while (cursor.moveToNext());
                        }
                } catch (Exception e)
                {
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }
                return pantryItem;
        }

        /**
         * Reads one category by id whatever its deleted flag; null when no row matches or on an
         * error, which is dropped.
         */
        public CategoryVO findCategoryById(long categoryId)
        {
                CategoryVO category = null;
                Cursor cursor = null;
                try
                {
                        // The id is appended to the SQL as a number.
                        String sql = "select * from gk_category where _id = " + categoryId + ";";

                        cursor = database.rawQuery(sql, null);

                        if (cursor == null)
                                return category;

                        if (cursor.moveToFirst())
                        {
                                do
                                {
                                        category = new CategoryVO();

                                        category.setCategoryId(cursor.getLong(cursor.getColumnIndex("_id")));
                                        category.setCategoryName(cursor.getString(cursor.getColumnIndex("name")));
                                        category.setImageName(cursor.getString(cursor.getColumnIndex("image_name")));
                                        category.setNote(cursor.getString(cursor.getColumnIndex("note")));

                                } while (cursor.moveToNext());
                        }
                } catch (Exception e)
                {
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }
                return category;
        }

        /**
         * Creates a user category with the next id from gk_id.category_id_user_seq and places it
         * after the current highest sort_order. It adds an aisle order row at that same position
         * for each live shopping list. Each insert and the sequence change are queued for sync.
         * The computed id is returned even if a later step throws, since the exception is dropped.
         */
        public long addCategoryByName(String categoryName)
        {
                long categoryId = 0;
                Cursor cursor = null;
                try
                {
                        // Example: a stored sequence of 41 gives id 42, and 42 is written back
                        // below; with no gk_id row the count starts from 0 and the id is 1.
                        cursor = database.rawQuery("select category_id_user_seq from gk_id;", null);
                        if (cursor != null && cursor.moveToFirst())
                        {
                                categoryId = cursor.getLong(0);
                        }
                        // The id is raised before anything is inserted, so any later failure still
                        // returns this new value.
                        categoryId += 1;
                        cursor.close();

                        // max(sort_order) over an empty table is null, which reads as 0, so the
                        // first category gets sort order 1.
                        cursor = database.rawQuery("select max(sort_order) as max_sort_order from gk_category;", null);
                        long maxSortOrder = 0;
                        if (cursor != null && cursor.getCount() > 0)
                        {
                                if (cursor != null && cursor.moveToFirst())
                                {
                                        maxSortOrder = cursor.getLong(cursor.getColumnIndex("max_sort_order"));
                                }
                        }

                        // The name reaches SQL as a literal through Utility.escapeSql; custom,
                        // user_modified and is_updated are 'Y'.
                        database.execSQL("insert into gk_category(_id, name, custom, when_updated, sort_order, user_modified, is_updated)  values("
                                        + categoryId + "," + Utility.escapeSql(categoryName) + ",'Y'," + Utility.getNewYorkTimeMillis()
                                        + "," + (maxSortOrder + 1) + ",'Y','Y');");
                        // One sync row for the category and, after the sequence update, one for
                        // the id sequences.
                        database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('category'," + categoryId + ",'N');");
                        // Writing the sequence back makes the next call hand out the following id.
                        database.execSQL("update gk_id set category_id_user_seq=" + categoryId + ";");
                        database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
                        cursor.close();

                        // insert an aisle order row for every shopping list
                        cursor = database.rawQuery("select distinct _id from gk_shopping_list where deleted = 'N';", null);
                        if (cursor != null && cursor.getCount() > 0)
                        {
                                if (cursor != null && cursor.moveToFirst())
                                {
                                        do
                                        {
                                                // In gk_aisle_order _id is the list id and
                                                // category_id the category.
                                                long listId = cursor.getLong(cursor.getColumnIndex("_id"));
                                                // The new category starts open and shown in every
                                                // live list, at the same position number as its
                                                // global sort order.
                                                database.execSQL("insert into gk_aisle_order(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated) values("
                                                                + listId
                                                                + ","
                                                                + categoryId
                                                                + ","
                                                                + (maxSortOrder + 1)
                                                                + ",'Y','Y'," + Utility.getNewYorkTimeMillis() + ", 'Y');");
                                                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('aisleorder',"
                                                                + listId + "," + categoryId + ",'N');");

                                        } while (cursor.moveToNext());

                                }
                        }

                } catch (Exception e)
                {
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }

                // Callers get the new id, or 0 only when the first query itself failed.
                return categoryId;
        }

        /**
         * Does the same as addCategoryByName, but takes the name, note and image from categoryVO
         * as bound arguments, and adds aisle order rows for every shopping list, soft-deleted ones
         * included. Returns 0 when the failure came before the category insert; after that insert
         * the new id is returned even if a later step failed.
         */
        public long addCategory(CategoryVO categoryVO)
        {
                long categoryId = 0;
                // Marks the point after which the category row exists, so the catch knows whether
                // to report the id.
                boolean categoryInserted = false;
                Cursor cursor = null;
                try
                {
                        cursor = database.rawQuery("select category_id_user_seq from gk_id;", null);
                        if (cursor != null && cursor.moveToFirst())
                        {
                                categoryId = cursor.getLong(0);
                        }
                        categoryId += 1;
                        if (cursor != null)
                                cursor.close();

                        // As in addCategoryByName, an empty table gives a maximum of 0 and the new
                        // sort order 1.
                        cursor = database.rawQuery("select max(sort_order) as max_sort_order from gk_category;", null);
                        int newSortOrder = 0;
                        if (cursor != null && cursor.getCount() > 0)
                        {
                                if (cursor != null && cursor.moveToFirst())
                                {
                                        newSortOrder = cursor.getInt(cursor.getColumnIndex("max_sort_order"));
                                }
                        }
                        if (cursor != null)
                                cursor.close();

                        // The bound values follow the placeholders: id, name, note, image,
                        // timestamp and the new sort order.
                        database.execSQL("insert into gk_category(_id, name, note, custom, image_name, when_updated, sort_order, user_modified, is_updated)  values(?,?,?,'Y',?,?,?,'Y','Y');",
                                        new Object[]
                                        {
                                                        categoryId, categoryVO.getCategoryName(), categoryVO.getNote(), categoryVO.getImageName(),
                                                        Utility.getNewYorkTimeMillis(), (newSortOrder + 1)
                                        });
                        categoryInserted = true;
                        database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('category'," + categoryId + ",'N');");
                        database.execSQL("update gk_id set category_id_user_seq=" + categoryId + ";");
                        database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");

                        // insert an aisle order row for every shopping list
                        cursor = database.rawQuery("select distinct _id from gk_shopping_list;", null);
                        // Here every shopping list gets a row, soft-deleted or live, unlike
                        // addCategoryByName which uses live lists only.
                        if (cursor != null && cursor.getCount() > 0)
                        {
                                if (cursor != null && cursor.moveToFirst())
                                {
                                        do
                                        {
                                                long listId = cursor.getLong(cursor.getColumnIndex("_id"));
                                                database.execSQL("insert into gk_aisle_order(_id, category_id, position, aisle_open, show_aisle, when_updated, is_updated) values("
                                                                + listId
                                                                + ","
                                                                + categoryId
                                                                + ","
                                                                + (newSortOrder + 1)
                                                                + ",'Y','Y'," + Utility.getNewYorkTimeMillis() + ", 'Y');");
                                                database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('aisleorder',"
                                                                + listId + "," + categoryId + ",'N');");

                                        } while (cursor.moveToNext());

                                }
                        }

                } catch (Exception e)
                {
                        // A failure before the insert left no category, so 0 is returned; after it
                        // the id is kept because the row exists.
                        if (!categoryInserted)
                                categoryId = 0;
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }

                return categoryId;
        }

        /**
         * Stores a category's sort option (one of the values loadItemsByCategory knows) on live
         * categories only, and queues the category for sync; errors are logged.
         */
        public void saveSortType(long categoryId, String sortType)
        {
                try
                {
                        // Both values are bound, so any text can be stored.
                        database.execSQL("update gk_category set sort_type = ? where _id = ? and deleted = 'N';", new Object[]
                        {
                        sortType, categoryId });
                        database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('category'," + categoryId + ",'N');");
                } catch (Exception e)
                {
                        Logger.logInfo("Exception caught", "saveSortType:" + e);
                }
        }

        /**
         * Returns a category's sort option, or 'ItemName' for a null column, a deleted or missing
         * category, or an error. An empty stored string is returned as it is, because ifnull
         * changes only null.
         */
        public String getSortType(long categoryId)
        {
                String sortType = "ItemName";
                Cursor cursor = null;
                try
                {
                        StringBuilder sql = new StringBuilder(100);
                        // The id is appended to the text; only live categories match.
                        sql.append("select ifnull(sort_type,'ItemName') as sort_type from gk_category where _id = "
                                        + categoryId + " and deleted = 'N';");
                        cursor = database.rawQuery(sql.toString(), null);

                        if (cursor != null && cursor.getCount() > 0)
                        {
                                if (cursor != null && cursor.moveToFirst())
                                {
                                        do
                                        {
                                                // With several matching rows the last one read wins.
                                                sortType = cursor.getString(cursor.getColumnIndex("sort_type"));

                                        } while (cursor.moveToNext());
                                }
                        }
                } catch (Exception e)
                {
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }

                return sortType;
        }

        /**
         * Creates a user item with the next id from gk_id.item_id_user_seq from the fields of
         * itemVO, then queues the item and the sequence change for sync. deleted is 'N',
         * is_pantry_item 'Y' and user_modified 'Y'. Returns the new id, or 0 on any exception,
         * which savePantryItem and savePantryItem2 treat as failure.
         */
        public long addItem(EditItemVO itemVO)
        {
                long itemId = 0;
                Cursor cursor = null;
                try
                {
                        // Example: a stored sequence of 120 gives the new item id 121.
                        cursor = database.rawQuery("select item_id_user_seq from gk_id;", null);
                        if (cursor != null && cursor.moveToFirst())
                        {
                                itemId = cursor.getLong(0);
                        }
                        itemId += 1;

                        // The array follows the column list: 14 values, then unit_id after the
                        // literal user_modified.
                        Object[] itemParams = new Object[]
                        {
                                        itemId, itemVO.getItemName(), itemVO.getCategoryId(), itemVO.getItemSize(), itemVO.getListPrice(),
                                        itemVO.getBarcodeType(), itemVO.getBarcodeTxt(), "N", "Y", itemVO.getHasPhoto(),
                                        itemVO.getPhotoLocation(), itemVO.getHasPhotoLocally(), itemVO.getItemNote(), itemVO.getItemTag(),
                                        itemVO.getItemUnitTypeId()
                        };

                        // Every item value is bound, so names and notes need no escaping.
                        database
                                        .execSQL(
                                                        "insert into GK_ITEM (_id,name,category_id, size,price,barcode_type,barcode_value,  deleted, is_pantry_item, has_photo, photo_location, has_photo_locally, note, item_tag_id, user_modified, unit_id) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,'Y',?);",
                                                        itemParams);
                        database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
                        // The sequence is raised only after the insert succeeds, so a failed
                        // insert leaves it unchanged and the same id is tried next time.
                        database.execSQL("update gk_id set item_id_user_seq=" + itemId + ";");
                        database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
                } catch (Exception e)
                {
                        Logger.logInfo("ItemDAO",
                                        "Exception caught adding new Item, itemId : " + itemId + " category id : " + itemVO.getCategoryId());
                        Logger.logInfo("ItemDAO", "Exception caught adding new Item : " + e);
                        // Both the ids in use and the exception are logged before 0 is returned.
                        return 0;
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }

                return itemId;
        }

        /**
         * Inserts an item with the id already set in itemVO, using the same columns and literals
         * as addItem. gk_id is not touched, so the user sequence stays as it was. Returns that id,
         * or 0 on an exception.
         */
        public long insertItemWithId(EditItemVO itemVO)
        {
                long itemId = 0;
                try
                {
                        itemId = itemVO.getItemId();
                        Object[] itemParams = new Object[]
                        {
                                        itemVO.getItemId(), itemVO.getItemName(), itemVO.getCategoryId(), itemVO.getItemSize(),
                                        itemVO.getListPrice(), itemVO.getBarcodeType(), itemVO.getBarcodeTxt(), "N", "Y",
                                        itemVO.getHasPhoto(), itemVO.getPhotoLocation(), itemVO.getHasPhotoLocally(), itemVO.getItemNote(),
                                        itemVO.getItemTag(), itemVO.getItemUnitTypeId()
                        };

                        database
                                        .execSQL(
                                                        "insert into GK_ITEM (_id,name,category_id, size,price,barcode_type,barcode_value,  deleted, is_pantry_item, has_photo, photo_location, has_photo_locally, note, item_tag_id, user_modified, unit_id) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,'Y',?);",
                                                        itemParams);
                        // Only the item is queued for sync; there is no sequence change to queue.
                        database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
                } catch (Exception e)
                {
                        Logger.logInfo("ItemDAO", "Exception caught adding new factory Item, itemId : " + itemId + " category id : "
                                        + itemVO.getCategoryId());
                        Logger.logInfo("ItemDAO", "Exception caught adding factory new Item : " + e);
                        return 0;
                }

                return itemId;
        }

        /**
         * Copies an item row into another category under the next user item id, using an insert
         * that selects from the source row and carries its values, deleted flag included. A source
         * id with no row inserts nothing, yet the sequence is still raised and true returned.
         * Returns false only on an exception.
         */
        public boolean copyItemToCategory(long selItemId, long categoryId)
        {
                long itemId = 0;
                Cursor cursor = null;
                boolean itemCopied = false;

                try
                {
                        cursor = database.rawQuery("select item_id_user_seq from gk_id;", null);
                        if (cursor != null && cursor.moveToFirst())
                        {
                                itemId = cursor.getLong(0);
                        }
                        itemId += 1;

                        // Every copied column comes from the source row except _id and
                        // category_id, which come from the new id and the argument.
                        database
                                        .execSQL("insert into GK_ITEM (_id,name,category_id,fav,generic,price,when_updated,barcode_type,barcode_value,deleted,custom,user_modified,has_photo, photo_location, has_photo_locally, has_photo_online, online_photo_location, unit_id, size, is_updated, item_tag_id) "
                                                        + "select "
                                                        + itemId
                                                        + ",name,"
                                                        + categoryId
                                                        + ",fav,generic,price,when_updated,barcode_type,barcode_value,deleted,custom,user_modified,has_photo, photo_location, has_photo_locally, has_photo_online, online_photo_location, unit_id, size, is_updated, item_tag_id from gk_item "
                                                        + "gii where gii._id = " + selItemId + ";");

                        database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
                        // The sequence and its sync row follow the insert, as in addItem.
                        database.execSQL("update gk_id set item_id_user_seq=" + itemId + ";");
                        database.execSQL("insert into gk_sync_data(object_type, fetched) values('id','N');");
                        itemCopied = true;
                } catch (Exception e)
                {
                        Logger.logInfo("ItemDAO",
                                        "Exception caught adding new Item, itemId : " + itemId + " category id : " + selItemId);
                        Logger.logInfo("ItemDAO", "Exception caught adding new Item : " + e);
                        return itemCopied;
                } finally
                {
                        if (cursor != null)
                                cursor.close();
                }

                return itemCopied;
        }
	
	/**
	 * Renames an item with bound values and queues it for sync, leaving when_updated and
	 * is_updated unchanged; errors are logged.
	 */
	public final void updateItemName(long itemId, String itemName){
		try {
			Object[] args = { itemName, itemId };
			database.execSQL("update gk_item set name = ? where _id = ?;",args);
			
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo("ItemDAO", "Exception caught updateItemName :" + e);
		}
	}
	
	/**
	 * Soft-deletes an item and each row that refers to it: shopping list rows, history,
	 * favourites, pantry rows, recipe rows and list links, each followed by sync rows. The sync
	 * rows are copied from the tables after each update, so they also cover rows that were already
	 * deleted. Each statement runs on its own, so a failure part way keeps the earlier changes.
	 */
	public final void deleteItem(long itemId){
		try {
			database.execSQL("update gk_shopping_list_item set deleted = 'Y', is_updated = 'Y' where item_id = " + itemId + ";");
			// For list rows object_id is the list id (_id) and object_id_2 the item id.
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listitem', _id, item_id ,'N' from gk_shopping_list_item where item_id = " + itemId + ";");
			

			// The item itself is marked deleted with user_modified 'Y' and a new timestamp.
			database.execSQL("update gk_item set deleted='Y', user_modified='Y', when_updated = " + Utility.getNewYorkTimeMillis() + " , is_updated = 'Y' where _id = " + itemId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
			
			
			database.execSQL("update gk_list_history set deleted = 'Y', is_updated = 'Y' where item_id = " + itemId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listhistory', _id, item_id ,'N' from gk_list_history where item_id = " + itemId + ";");
		
			database.execSQL("update gk_list_fav set deleted = 'Y', is_updated = 'Y' where item_id = " + itemId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listfav', _id, item_id ,'N' from gk_list_fav where item_id = " + itemId + ";");
		
			database.execSQL("update gk_pantry_item set deleted = 'Y', is_updated = 'Y' where item_id = " + itemId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'pantryitem', _id, item_id ,'N' from gk_pantry_item where item_id = " + itemId + ";");
		
			database.execSQL("update gk_recipe_item set deleted = 'Y', is_updated = 'Y' where item_id = " + itemId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'recipeitem', _id, item_id ,'N' from gk_recipe_item where item_id = " + itemId + ";");

			
			// In gk_item_list the roles swap: _id is the item and list_id the list, so the sync
			// rows carry item then list.
			database.execSQL("update gk_item_list set deleted = 'Y', is_updated = 'Y' where _id = " + itemId + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'itemlist', _id, list_id ,'N' from gk_item_list where _id = " + itemId + ";");

		} catch (Exception e) {
			Logger.logInfo("ItemDAO", "Exception caught deleteItem :" + e);
		}
	}
	
	/**
	 * Saves edits to an item opened from checkout history. The gk_item row is updated in either
	 * case, and when isInList is not "N" the history row for this list, item and checkout is
	 * updated and revived as well. Returns null in every case; errors are logged.
	 */
	public final String saveItemInCheckout(long listId, EditItemVO item, long checkoutId){
		try {

			// A null isInList throws here and the catch logs it, so nothing is saved.
			if(item.isInList().equalsIgnoreCase("N")){
				Object[] args = { item.getItemName(), item.getCategoryId(), item.getItemNote(),
						item.getItemSize(), item.getItemUnitTypeId(), item.getFavourite(),
						item.getBarcodeType(), item.getBarcodeTxt(),
						Utility.getNewYorkTimeMillis(), item.getHasPhoto(), item.getPhotoLocation(), item.getHasPhotoLocally(),
						item.getHasPhotoOnline(), item.getItemTag(), item.getItemId()};
				database.execSQL("update gk_item set name=?, category_id=?, note = ?, size =? , unit_id =? , fav =? , barcode_type = ?, barcode_value = ?, when_updated = ?, user_modified = 'Y', has_photo = ?, photo_location = ?, has_photo_locally = ?, has_photo_online = ?, item_tag_id = ? , is_updated = 'Y' where _id=?;", args);
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + item.getItemId() + ",'N');");
			}else{
				Object[] args = { item.getItemName(), item.getCategoryId(), item.getItemNote(),
						item.getItemSize(), item.getItemUnitTypeId(), item.getFavourite(),
						item.getBarcodeType(), item.getBarcodeTxt(),
						Utility.getNewYorkTimeMillis(), item.getHasPhoto(), item.getPhotoLocation(), item.getHasPhotoLocally(),
						item.getHasPhotoOnline(), item.getItemTag(), item.getItemId()};
				database.execSQL("update gk_item set name=?, category_id=?, note = ?, size =? , unit_id =? , fav =? , barcode_type = ?, barcode_value = ?, when_updated = ?, user_modified = 'Y', has_photo = ?, photo_location = ?, has_photo_locally = ?, has_photo_online = ?, item_tag_id = ? , is_updated = 'Y' where _id=?;", args);
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + item.getItemId() + ",'N');");
				
				// args4 follows the set list in order and ends with the item id, list id and
				// checkout id for the where clause.
				Object[] args4 = { Utility.getNewYorkTimeMillis(), item.getQuantity(), item.getListPrice(), 
						item.getListNote(), item.getPriority(), item.getTaxable(), item.getTaxRate(), 
						item.getTaxable2(), item.getTaxRate2(), item.getCoupon(), item.getCouponTypeId(), 
						item.getCouponValue(), item.getCouponComment(), item.getCouponExpiryDt(),
						item.getCouponApplyTaxAfterDiscount(), item.getCouponBarcode(), item.getCouponBarcodeType(), item.getListItemTag(),
						item.getItemId(), listId, checkoutId
						};
				// Setting deleted to 'N' revives a soft-deleted history row as part of the same
				// update.
				database.execSQL("update GK_LIST_HISTORY set deleted = 'N', is_updated='Y', " +
						"when_updated=?, quantity=?, unit_price=?, note=?, " +
						"priority=?, taxable=?, tax_rate=?, " +
						"taxable2=?, tax_rate_2=?, coupon=?, coupon_type_id=?, " +
						"coupon_type_value=?, coupon_comment=?, coupon_exp_dt=?, " +
						" coupon_tax_befr_disc=?, coupon_barcode = ?, coupon_barcode_type=?, list_item_tag=? " +
						"where item_id = ? and _id=? and checkout_id = ?;", args4);
				// The history sync row carries the list, item and checkout ids in that order.
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, object_id_3, fetched) values('listhistory'," + listId + "," + item.getItemId() + ","+checkoutId+",'N');");
			}
			
		} catch (Exception e) {
			Logger.logInfo("ItemDAO",
					"Exception caught ****************:" + e);
		}
		return null;
	}
	
	/**
	 * Does the same as saveItemInCheckout for a list's favourites row in GK_LIST_FAV, keyed by
	 * item and list without a checkout id. Returns null in every case; errors are logged.
	 */
	public final String saveItemInFavourites(long listId, EditItemVO item){
		try {

			if(item.isInList().equalsIgnoreCase("N")){
				Object[] args = { item.getItemName(), item.getCategoryId(), item.getItemNote(),
						item.getItemSize(), item.getItemUnitTypeId(), item.getFavourite(),
						item.getBarcodeType(), item.getBarcodeTxt(),
						Utility.getNewYorkTimeMillis(), item.getHasPhoto(), item.getPhotoLocation(), item.getHasPhotoLocally(),
						item.getHasPhotoOnline(), item.getItemTag(), item.getItemId()};
				database.execSQL("update gk_item set name=?, category_id=?, note = ?, size =? , unit_id =? , fav =? , barcode_type = ?, barcode_value = ?, when_updated = ?, user_modified = 'Y', has_photo = ?, photo_location = ?, has_photo_locally = ?, has_photo_online = ?, item_tag_id = ? , is_updated = 'Y' where _id=?;", args);
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + item.getItemId() + ",'N');");
			}else{
				Object[] args = { item.getItemName(), item.getCategoryId(), item.getItemNote(),
						item.getItemSize(), item.getItemUnitTypeId(), item.getFavourite(),
						item.getBarcodeType(), item.getBarcodeTxt(),
						Utility.getNewYorkTimeMillis(), item.getHasPhoto(), item.getPhotoLocation(), item.getHasPhotoLocally(),
						item.getHasPhotoOnline(), item.getItemTag(), item.getItemId()};
				database.execSQL("update gk_item set name=?, category_id=?, note = ?, size =? , unit_id =? , fav =? , barcode_type = ?, barcode_value = ?, when_updated = ?, user_modified = 'Y', has_photo = ?, photo_location = ?, has_photo_locally = ?, has_photo_online = ?, item_tag_id = ? , is_updated = 'Y' where _id=?;", args);
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + item.getItemId() + ",'N');");
				
				// Same values as the checkout version, ending with item id and list id.
				Object[] args4 = { Utility.getNewYorkTimeMillis(), item.getQuantity(), item.getListPrice(), 
						item.getListNote(), item.getPriority(), item.getTaxable(), item.getTaxRate(), 
						item.getTaxable2(), item.getTaxRate2(), item.getCoupon(), item.getCouponTypeId(), 
						item.getCouponValue(), item.getCouponComment(), item.getCouponExpiryDt(),
						item.getCouponApplyTaxAfterDiscount(), item.getCouponBarcode(), item.getCouponBarcodeType(),item.getListItemTag(),
						item.getItemId(), listId};
				// Setting deleted to 'N' revives a soft-deleted favourite.
				database.execSQL("update GK_LIST_FAV set deleted = 'N', is_updated='Y', " +
						"when_updated=?, quantity=?, unit_price=?, note=?, " +
						"priority=?, taxable=?, tax_rate=?, " +
						"taxable2=?, tax_rate_2=?, coupon=?, coupon_type_id=?, " +
						"coupon_type_value=?, coupon_comment=?, coupon_exp_dt=?, " +
						" coupon_tax_befr_disc=?, coupon_barcode = ?, coupon_barcode_type=?, list_item_tag=? " +
						"  where item_id = ? and _id=?;", args4);
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listfav'," + listId + "," + item.getItemId() + ",'N');");
			}
			
		} catch (Exception e) {
			Logger.logInfo("ItemDAO",
					"Exception caught ****************:" + e);
		}
		return null;
	}
	
	/**
	 * Saves an item edited for a shopping list. When isPendingItem is false, a missing list row is
	 * inserted with quantity 1 and linked in GK_ITEM_LIST, and a soft-deleted row is refreshed
	 * with quantity 1. The gk_item row is then updated. When isInList is not "N", the list row is
	 * overwritten with the item's values: on this list, or for a pending item on every list it is
	 * linked to. Returns null in every case.
	 */
	public final String saveShoppingListItem(long listId, EditItemVO item, boolean isPendingItem){
		String returnVal = null;
		Cursor cursor = null;
		// itemFound: a live row exists for this item; itemDeleted: a soft-deleted row exists
		boolean itemFound = false;
		boolean itemDeleted = false;
		try {
			// The item must already exist; its id is used for every statement below.
			long id = item.getItemId();
			// Reads every row for this list and item, soft-deleted or live, so the step below can
			// choose between insert, refresh or neither.
			String selectStatement0 = "SELECT quantity, deleted from " +
					"GK_SHOPPING_LIST_ITEM " +
					"  where item_id = " + id + " and _id = " + listId + ";";
			cursor = database.rawQuery(selectStatement0, null);
			if (cursor != null) {
				
				// A live row sets itemFound and a soft-deleted row sets itemDeleted; both can be
				// true when the pair has more than one row.
				if (cursor.getCount() > 0) {			
					if (cursor.moveToFirst()) {
						do {
							String deleted = cursor.getString(cursor.getColumnIndex("deleted"));
							if(deleted != null && deleted.equals("Y")){
								itemDeleted = true;
							}else{
								itemFound = true;
							}

						}while(cursor.moveToNext());
					}
				}
			}
			
			// Neither branch runs when a live row already exists, and none runs for a pending
			// item.
			if(!itemFound && !itemDeleted && !isPendingItem){
	
				// The bind values follow the 17 columns; the literal 1 is the starting quantity,
				// not item.getQuantity().
				Object[] args = { listId, id,
						item.getListPrice(), 
						item.getTaxable(), item.getTaxRate(), item.getTaxable2(), 
						item.getTaxRate2(), 
						"N", "Y", Utility.getNewYorkTimeMillis(), "Y", item.getPricePerBaseUnit(), 
						item.getBaseUnit(), item.getListItemTag(), 1,
						item.getPriority(), item.getListNote()};
	
				database.execSQL("insert into GK_SHOPPING_LIST_ITEM (_id, " +
						"item_id, " +
						"unit_price, " +
						"taxable, tax_rate, taxable2, " +
						"tax_rate_2 , " +
						"checked, deleted, when_updated, is_updated, " +
						"base_unit_price, base_unit, list_item_tag, quantity, " +
						"priority, " +
						"note)  " +
						"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", args);
	
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + id + ",'N');");
				
				// The first cursor is closed before the variable is reused for the link check.
				if (cursor != null) {
					cursor.close();
				}
				// make sure the item is mapped to this list
				cursor = database.rawQuery("SELECT 1 from GK_ITEM_LIST   where _id = " + id + " and list_id = " + listId + ";", null);
				// The list link is revived when present and inserted otherwise, each with its own
				// sync row.
				if (cursor != null && cursor.getCount() > 0) {
					database.execSQL("update GK_ITEM_LIST set deleted='N', is_updated='Y', when_updated=" + Utility.getNewYorkTimeMillis() +
							" where _id=" + id + " and list_id = " + listId + ";");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + id + "," + listId + ",'N');");
				}else{
					// The inserted link sets only the ids and flags; price, unit, size and photo
					// stay null.
					database.execSQL("INSERT INTO GK_ITEM_LIST (_id, list_id, list_category_id, enabled, item_price, item_unit_id, item_size, item_photo_location, is_updated, deleted, who_updated, when_updated)  " +
							"VALUES (" + id + ", " + listId + ", NULL, 'Y', NULL, NULL, NULL, NULL, 'Y', 'N', NULL, NULL);");
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('itemlist'," + id + "," + listId + ",'N');");
				}
			}else if(itemDeleted && !isPendingItem){
				

				// The refresh resets quantity to 1 and overwrites every list detail from item,
				// coupon fields included.
				Object[] args2= { Utility.getNewYorkTimeMillis(),  1,
						item.getListPrice(), 
						item.getListNote(), item.getPriority(), item.getTaxable(), item.getTaxRate(), 
						item.getTaxable2(), item.getTaxRate2(), item.getCoupon(), item.getCouponTypeId(), 
						item.getCouponValue(), item.getCouponComment(), item.getCouponExpiryDt(),
						item.getCouponApplyTaxAfterDiscount(), item.getCouponBarcode(), item.getCouponBarcodeType(), item.getPricePerBaseUnit(), 
						item.getBaseUnit(), item.getListItemTag(), id, listId};
				// The where clause matches by item and list, so every row of the pair is updated.
				database.execSQL("update GK_SHOPPING_LIST_ITEM set is_updated='Y', when_updated=?, quantity=?, " +
						"unit_price=?, note=?, priority=?, taxable=?, " +
						"tax_rate=?, taxable2=?, tax_rate_2=?, " +
						"coupon=?, coupon_type_id=?, " +
						"coupon_type_value=?, coupon_comment=?, " +
						"coupon_exp_dt=?,  coupon_tax_befr_disc=?, " +
						"coupon_barcode = ?, coupon_barcode_type=?, base_unit_price=?, " +
						"base_unit=?, list_item_tag=?  where item_id = ? and _id=?;", args2);
				
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + id + ",'N');");
			
			}
			
			// The gk_item update is the same in both branches; only the list row step depends on
			// isInList.
			if(item.isInList().equalsIgnoreCase("N")){
				Object[] args = { item.getItemName(), item.getCategoryId(), item.getItemNote(),
						item.getItemSize(), item.getItemUnitTypeId(), item.getFavourite(),
						item.getBarcodeType(), item.getBarcodeTxt(),
						Utility.getNewYorkTimeMillis(), item.getHasPhoto(), item.getPhotoLocation(), item.getHasPhotoLocally(),
						item.getHasPhotoOnline(), item.getItemTag(), item.getItemId()};
				database.execSQL("update gk_item set name=?, category_id=?, note = ?, size =? , unit_id =? , fav =? , barcode_type = ?, barcode_value = ?, when_updated = ?, user_modified = 'Y', has_photo = ?, photo_location = ?, has_photo_locally = ?, has_photo_online = ?, item_tag_id = ? , is_updated = 'Y' where _id=?;", args);
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + item.getItemId() + ",'N');");
			}else{
				Object[] args = { item.getItemName(), item.getCategoryId(), item.getItemNote(),
						item.getItemSize(), item.getItemUnitTypeId(), item.getFavourite(),
						item.getBarcodeType(), item.getBarcodeTxt(),
						Utility.getNewYorkTimeMillis(), item.getHasPhoto(), item.getPhotoLocation(), item.getHasPhotoLocally(),
						item.getHasPhotoOnline(), item.getItemTag(), item.getItemId()};
				database.execSQL("update gk_item set name=?, category_id=?, note = ?, size =? , unit_id =? , fav =? , barcode_type = ?, barcode_value = ?, when_updated = ?, user_modified = 'Y', has_photo = ?, photo_location = ?, has_photo_locally = ?, has_photo_online = ?, item_tag_id = ?  , is_updated = 'Y' where _id=?;", args);
				
				database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + item.getItemId() + ",'N');");
				// For a regular item only this list's row takes the values, base unit price and
				// base unit included; any quantity set to 1 above is replaced by the item's own
				// quantity.
				if(!isPendingItem){
					Object[] args4 = { Utility.getNewYorkTimeMillis(), item.getQuantity(), item.getListPrice(), 
							item.getListNote(), item.getPriority(), item.getTaxable(), item.getTaxRate(), 
							item.getTaxable2(), item.getTaxRate2(), item.getCoupon(), item.getCouponTypeId(), 
							item.getCouponValue(), item.getCouponComment(), item.getCouponExpiryDt(),
							item.getCouponApplyTaxAfterDiscount(), item.getCouponBarcode(), item.getCouponBarcodeType() , item.getPricePerBaseUnit(), 
							item.getBaseUnit(), item.getListItemTag(), item.getItemId(), listId};
					database.execSQL("update GK_SHOPPING_LIST_ITEM set is_updated='Y', when_updated=?, quantity=?, " +
							"unit_price=?, note=?, " +
							"priority=?, taxable=?, " +
							"tax_rate=?, taxable2=?, " +
							"tax_rate_2=?, coupon=?, " +
							"coupon_type_id=?, coupon_type_value=?, " +
							"coupon_comment=?, coupon_exp_dt=?,  " +
							"coupon_tax_befr_disc=?, coupon_barcode = ?, " +
							"coupon_barcode_type=?, base_unit_price=?, base_unit=?, " +
							"list_item_tag=?  where item_id = ? and _id=?;", args4);
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('listitem'," + listId + "," + item.getItemId() + ",'N');");
				}else{
					// For a pending item the same values, without the base unit fields, go to the
					// item's rows on every list it is linked to live in gk_item_list.
					Object[] args4 = { Utility.getNewYorkTimeMillis(), item.getQuantity(), item.getListPrice(), 
							item.getListNote(), item.getPriority(), item.getTaxable(), item.getTaxRate(), 
							item.getTaxable2(), item.getTaxRate2(), item.getCoupon(), item.getCouponTypeId(), 
							item.getCouponValue(), item.getCouponComment(), item.getCouponExpiryDt(),
							item.getCouponApplyTaxAfterDiscount(), item.getCouponBarcode(), item.getCouponBarcodeType() , item.getListItemTag(), item.getItemId()};
					// The subquery's item_id refers to the row being updated, so each row is
					// matched against its own item's live links.
					database.execSQL("update GK_SHOPPING_LIST_ITEM set is_updated='Y', when_updated=?, quantity=?, " +
							"unit_price=?, note=?, " +
							"priority=?, taxable=?, " +
							"tax_rate=?, taxable2=?, " +
							"tax_rate_2=?, coupon=?, " +
							"coupon_type_id=?, coupon_type_value=?, " +
							"coupon_comment=?, coupon_exp_dt=?,  " +
							"coupon_tax_befr_disc=?, " +
							"coupon_barcode = ?, " +
							"coupon_barcode_type=?, " +
							"list_item_tag=?  " +
							"where item_id = ? and _id IN (select gil.list_id " +
							"from gk_item_list gil " +
							"where gil._id = item_id " +
							"and gil.deleted = 'N');", args4);
					// One sync row is queued per live link, with the list id as object_id and the
					// item id as object_id_2.
					database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) " +
							" select 'listitem',list_id, _id,'N' from gk_item_list where _id = " +
							item.getItemId() + " and deleted = 'N';");
				}
				
				
			}
			
		} catch (Exception e) {
			Logger.logInfo("ItemDAO",
					"Exception caught ****************:" + e);
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// returnVal is never assigned, so null comes back whether the save worked or failed.
		return returnVal;
	}

    /**
     * Returns the categories shown in one list's aisle order, sorted by that list's positions; a
     * show_aisle of 'Y', empty or null counts as shown. Returns null on error.
     */
    public final List<CategoryVO> getCategories(long aisleId) {
        List<CategoryVO> categories = new ArrayList<CategoryVO>();
        Cursor cursor = null;

        try {

            // aisleId is matched against gao._id, the list id in gk_aisle_order.
            String query = "SELECT distinct gc._id as _id, gc.name as name, gc.note, gc.image_name as image_name, gc.custom as custom, gao.position FROM GK_CATEGORY gc, gk_aisle_order gao  "
                    + "where gao.category_id = gc._id and gao._id = "
                    + aisleId
                    + " and (gao.show_aisle = 'Y' or gao.show_aisle = '' or gao.show_aisle is null) order by gao.position asc;";

            cursor = database.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long categoryId = cursor.getLong(cursor.getColumnIndex("_id"));
                        String categoryName = cursor.getString(cursor.getColumnIndex("name"));
                        String imageName = cursor.getString(cursor.getColumnIndex("image_name"));
                        String custom = cursor.getString(cursor.getColumnIndex("custom"));

                        CategoryVO category = new CategoryVO();
                        category.setCategoryId(categoryId);
                        category.setCategoryName(categoryName);
                        category.setImageName(imageName);
                        category.setCustom(custom);

                        category.setNote(cursor.getString(cursor.getColumnIndex("note")));


                        categories.add(category);
                    } while (cursor.moveToNext());
                }
            }

            return categories;
        } catch (Exception e) {
            Logger.logInfo("ItemDAO", " Exception caught " + "while calling getCategories :"
                    + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns an untyped list of CategoryVO for a category picker. For aisleId -1 or 0 it lists
     * every category shown in at least one list, by global sort_order. Otherwise it gives that
     * list's shown categories, plus selectedCategoryId even when hidden, in that list's position
     * order. Returns null on error.
     */
    public final List getAisleCategories(long aisleId, long selectedCategoryId) {
        List categories = new ArrayList();
        Cursor cursor = null;

        try {
            String sqlStatement;

            // Both -1 and 0 mean no particular list.
            if (aisleId == -1 || aisleId == 0) {
                sqlStatement = "SELECT gcat._id as categoryId, gcat.name as categoryName, sort_order from GK_CATEGORY gcat "
                        + "where gcat._id IN "
                        + "(select distinct gao.category_id from gk_aisle_order gao "
                        + "where gao.show_aisle = 'Y') "
                        + "order by sort_order asc;";
            } else {
                // The OR keeps the chosen category in the result even when this list hides it, so
                // a picker can still show the current value.
                sqlStatement = "SELECT gcat._id as categoryId, gcat.name as categoryName, sort_order from GK_CATEGORY gcat, GK_AISLE_ORDER gao "
                        + "where gao._id = "
                        + aisleId
                        + " and gao.category_id = gcat._id and (gao.show_aisle = 'Y' OR gao.category_id = "
                        + selectedCategoryId + ") order by gao.position asc;";
            }

            cursor = database.rawQuery(sqlStatement, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String categoryName = cursor.getString(cursor
                                .getColumnIndex("categoryName"));
                        long categoryId = cursor.getLong(cursor
                                .getColumnIndex("categoryId"));
                        long sortOrder = cursor.getLong(cursor
                                .getColumnIndex("sort_order"));
                        CategoryVO category = new CategoryVO();
                        category.setCategoryName(categoryName);
                        category.setCategoryId(categoryId);
                        category.setSortOrder(sortOrder);

                        categories.add(category);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            categories = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return categories;
    }

    /**
     * Returns every unit ordered by name with its full, plural and short names; null on error,
     * which is dropped without logging.
     */
    public final List<UnitVO> getUnits() {
        List<UnitVO> units = new ArrayList<UnitVO>();
        Cursor cursor = null;

        try {

            // No deleted filter is applied, so every unit row is listed.
            String query = "select _id, name, plural_name, short_name from gk_unit "
                    + "order by name;";

            cursor = database.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long unitId = cursor.getLong(cursor.getColumnIndex("_id"));
                        String unitName = cursor.getString(cursor.getColumnIndex("name"));
                        String unitNamePlural = cursor.getString(cursor
                                .getColumnIndex("plural_name"));
                        String unitNameShort = cursor.getString(cursor
                                .getColumnIndex("short_name"));

                        UnitVO unit = new UnitVO();
                        unit.setUnitId(unitId);
                        unit.setUnitName(unitName);
                        unit.setUnitNamePlural(unitNamePlural);
                        unit.setUnitNameShort(unitNameShort);

                        units.add(unit);
                    } while (cursor.moveToNext());
                }
            }

            return units;
        } catch (Exception e) {

            return null;

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * pantryItemId holds an item id: it is matched against item_id. Errors are dropped without
     * logging, so the caller cannot tell whether the new stock was stored.
     */
    public final void updatePantryQuantity(long pantryItemId, long pantryId, float quantity) {
        try {
            // Only this item's row in the given pantry takes the new quantity; its rows in
            // other pantries keep theirs. pantryId also goes into the sync row.
            String query = "update gk_pantry_item set is_updated = 'Y', qty_in_stock = "
                    + quantity + " where item_id = " + pantryItemId
                    + " and _id = ?;";
            database.execSQL(query, new Object[] { pantryId });

            query = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                    + "values('pantryitem',"
                    + pantryId
                    + "," + pantryItemId + ",'N');";
            // The sync row names the pantry, then the item.
            database.execSQL(query);

        } catch (Exception e) {
        }
    }

    /**
     * pantryItemId is an item id here as well. With updateItem true, the item's is_pantry_item
     * also goes to 'N', which getPantryItemFlag reads; from then on savePantryItem2 leaves the
     * item's existing pantry rows alone until markItemAsPantry sets the flag back.
     */
    public final void deletePantryItem(long pantryItemId, long pantryId,
                                       boolean updateItem) {
        try {
            // This is a soft delete: the row stays with deleted 'Y' and zero stock. As in
            // updatePantryQuantity, it matches this item's row in the given pantry only.
            String query = "update gk_pantry_item set is_updated = 'Y', "
                    + "deleted = 'Y', qty_in_stock = 0 where item_id = "
                    + pantryItemId + " and _id = ?;";
            database.execSQL(query, new Object[] { pantryId });
            query = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                    + "values('pantryitem',"
                    + pantryId
                    + "," + pantryItemId + ",'N');";
            database.execSQL(query);

            // Only this item row changes; its rows in other pantries stay as they are even when
            // the flag is cleared.
            if (updateItem) {
                query = "update gk_item set is_pantry_item = 'N', user_modified='Y', when_updated = "
                        + Utility.getNewYorkTimeMillis()
                        + " , is_updated = 'Y' "
                        + "where _id= "
                        + pantryItemId + ";";
                database.execSQL(query);

                query = "insert into gk_sync_data(object_type, object_id, fetched) "
                        + "values('item'," + pantryItemId + ",'N');";
                database.execSQL(query);
            }
        } catch (Exception e) {
            Logger.logInfo("ItemDAO",
                    "Exception caughtdeletePantryItem ****************************** :" + e);
        }
    }

    /**
     * Saves a pantry item's edited settings. With the pantry unchanged the row is updated in
     * place; otherwise the item is inserted into the new pantry through insertPantryItem and its
     * old row soft-deleted. Returns true only for a move; an in-place update or an error gives
     * false.
     */
    public final boolean updatePantryItem(PantryVO pantryItem, long origPantryId) {
        boolean moved = false;
        try {
            // getPantryId is the pantry chosen in the editor, and origPantryId the one the row was
            // loaded from.
            if (pantryItem.getPantryId() == origPantryId) {
                // _id is set to the same pantry id it is matched on, so the key does not change;
                // repetition_period_type is written here, though the insert statements do not
                // include it.
                String query = "update gk_pantry_item set _id = ?, is_updated = 'Y', "
                        + "qty_in_stock = ?, min_qty_in_stock = ?, auto_add = ?, auto_add_qty = ?, "
                        + "expiry_set=?, expiry_year=?, expiry_month=?, expiry_day=?, expiry_hour=?, expiry_minute=?, "
                        + "repetition_set=?, repetition_type=?, repetition_period_type=?,  repetition_value=? , "
                        + "alert_set=?, alert_days=?, alert_hours=?, alert_minutes=?, note=?  "
                        + "where item_id = ? and _id = ?;";
                this.database.execSQL(query, new Object[]{
                        pantryItem.getPantryId(),
                        pantryItem.getQuantityInPantry(), pantryItem.getMinQtyInStock(),
                        pantryItem.getAutoAdd(), pantryItem.getAutoAddQty(),
                        pantryItem.getExpirySet(),
                        pantryItem.getExpiryYear(), pantryItem.getExpiryMonth(),
                        pantryItem.getExpiryDay(), pantryItem.getExpiryHour(),
                        pantryItem.getExpiryMinute(),
                        pantryItem.getRepetitionSet(), pantryItem.getRepetitionType(),
                        pantryItem.getRepetitionPeriodType(), pantryItem.getRepetitionValue(),
                        pantryItem.getAlertSet(), pantryItem.getAlertDays(),
                        pantryItem.getAlertHours(), pantryItem.getAlertMinutes(),
                        pantryItem.getNote(),
                        pantryItem.getItemId(), origPantryId
                });

                // The sync row names the pantry and the item.
                query = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                        + "values('pantryitem',"
                        + pantryItem.getPantryId() + ","
                        + pantryItem.getItemId() + ",'N');";
                this.database.execSQL(query);


            } else {

                // moving to another pantry: clear any row in the new pantry, insert the item there,
                // then mark the row in the old pantry as deleted
                String query = "delete from gk_pantry_item where _id = "
                        + pantryItem.getPantryId() + " and item_id = "
                        + pantryItem.getItemId() + ";";
                this.database.execSQL(query);

                // insertPantryItem also queues the new pantry's sync row and any list link, and
                // creates the item first when its id is -1.
                insertPantryItem(pantryItem);

                // The old row keeps its stock and is_updated; only the deleted flag changes, and a
                // sync row for the old pantry follows.
                query = "update gk_pantry_item set deleted = 'Y' where _id = "
                        + origPantryId + " and item_id = "
                        + pantryItem.getItemId() + ";";
                this.database.execSQL(query);

                query = "insert into gk_sync_data(object_type, object_id, object_id_2, fetched) "
                        + "values('pantryitem',"
                        + origPantryId + ","
                        + pantryItem.getItemId() + ",'N');";
                this.database.execSQL(query);

                moved = true;
            }
        } catch (Exception e) {
            Logger.logInfo("ItemDAO", "Exception caught updating pantry item ****************************** :" + e);
        }

        // moved is set only at the end of the move branch, so an error part way through returns
        // false.
        return moved;
    }

    /**
     * True when the item has a live row in any pantry; false when it has none or on error.
     */
    public final boolean hasPantryItem(long itemId) {

        Cursor cursor = null;

        try {
            String query = "select 1 from gk_pantry_item "
                    + "where item_id = " + itemId + " and deleted = 'N' ;";

            cursor = database.rawQuery(query, null);

            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            Logger.logInfo("ItemDAO", "Exception caught :" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Returns null when the item has no pantry row at all, in any pantry and whatever its deleted
     * flag; "N" when gk_item.is_pantry_item is "N"; and "Y" for any other value, null included.
     * Errors also give null, which savePantryItem2 handles like a missing row.
     */
    private String getPantryItemFlag(long itemId) {

        Cursor cursor = null;

        try {
            String query = "select gi.is_pantry_item from gk_pantry_item gpi, gk_item gi "
                    + "where gpi.item_id = " + itemId + " and gpi.item_id = gi._id;";

            cursor = database.rawQuery(query, null);

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    String pantryItemFlag = cursor.getString(cursor
                            .getColumnIndex("is_pantry_item"));
                    // Only the exact text "N" counts as unflagged; a null column is treated as
                    // "Y".
                    if (pantryItemFlag != null && pantryItemFlag.equals("N")) {
                        return "N";
                    } else {
                        return "Y";
                    }
                }
            }

            return null;
        } catch (Exception e) {
            Logger.logInfo("ItemDAO", "Exception caught :" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * True when a row exists for this item in this pantry, soft-deleted or live; false when none
     * exists or on error.
     */
    private boolean pantryItemExists(long itemId, long pantryId) {

        Cursor cursor = null;

        try {
            String query = "select 1 from gk_pantry_item "
                    + "where item_id = " + itemId + " and _id = " + pantryId
                    + ";";

            cursor = database.rawQuery(query, null);

            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }

        } catch (Exception e) {
            Logger.logInfo("ItemDAO", "Exception caught :" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Returns the zero-based index of a category among those shown in this list's aisle order.
     * Example: shown categories 7, 3 and 9 in position order give 1 for category 3. A hidden or
     * missing category, or an error, also returns 0, the same value as the first category.
     */
    public final int getCategoryPosition(long categoryId, long aisleId) {
        int categoryPosition = 0;
        Cursor cursor = null;

        try {
            // aisleId is the list id in gk_aisle_order; hidden categories are left out, so they do
            // not take up an index.
            String query = "select "
                    + "category_id "
                    + "from gk_aisle_order "
                    + "where _id = "
                    + aisleId
                    + " and show_aisle = 'Y' "
                    + "order by position;";

            cursor = database.rawQuery(query, null);
            long catId = 0;
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        catId = cursor.getLong(cursor.getColumnIndex("category_id"));
                        // The index counts only shown categories read before the match.
                        if (catId == categoryId)
                            return categoryPosition;
                        categoryPosition++;
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // category not shown in this aisle
        return 0;
    }

    /**
     * Stores a pantry's sort option, one of the values loadPantryItems knows, on live pantries
     * only, and queues the pantry for sync; errors are logged.
     */
    public final void savePantrySortType(long pantryId, String sortType) {
        try {
            Object[] sqlArgs1 = new Object[]{sortType,
                    pantryId

            };

            String query = "update gk_pantry set sort_type = ? where _id = ? and deleted = 'N';";
            database.execSQL(query, sqlArgs1);

            query = "insert into gk_sync_data(object_type, object_id, fetched) "
                    + "values('pantry'," + pantryId + ",'N');";
            database.execSQL(query);

        } catch (Exception e) {
            Logger.logInfo("Exception caught", "saveSortType:" + e);
        }
    }

    /**
     * Returns a pantry's sort option, or 'ItemName' for a null or blank value, a deleted or
     * missing pantry, or an error before any value was read.
     */
    public final String getPantrySortType(long pantryId) {

        Cursor cursor = null;

        String result = "ItemName";

        try {
            // ifnull covers only null; the blank test below covers empty or space-only text.
            String query = "select ifnull(sort_type,'ItemName') as sort_type from gk_pantry "
                    + "where _id = " + pantryId + " and deleted = 'N';";

            cursor = database.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    result = cursor.getString(cursor.getColumnIndex("sort_type"));
                    // A blank value returns the default at once, from inside the loop.
                    if (result != null && result.trim().equals("")) {
                        return "ItemName";
                    }
                } while (cursor.moveToNext());
            } else {
                result = "ItemName";
            }
        } catch (Exception e) {
            Logger.logInfo("Exception caught", "getPantrySortType:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Reads one live pantry by id. If several rows matched, the last one read would be returned.
     * Null when none matches or on an error, which is dropped.
     */
    public final PantryLocationVO getPantryLocation(long pantryId) {

        Cursor cursor = null;
        PantryLocationVO pantryLocation = null;

        try {
            String query = "select _id, name, sort_type, note, image_name, is_default, custom from gk_pantry "
                    + "where deleted = 'N' and _id = "
                    + pantryId + " order by name;";

            cursor = database.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    PantryLocationVO current;
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex("_id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String sortType = cursor.getString(cursor
                                .getColumnIndex("sort_type"));
                        String note = cursor.getString(cursor.getColumnIndex("note"));
                        String imageName = cursor.getString(cursor.getColumnIndex("image_name"));

                        current = new PantryLocationVO();
                        current.setPantryId(id);
                        current.setPantryName(name);
                        current.setSortType(sortType);
                        current.setNote(note);
                        current.setImageName(imageName);
                        current.setIsDefault(cursor.getString(cursor
                                .getColumnIndex("is_default")));
                        current.setCustom(cursor.getString(cursor
                                .getColumnIndex("custom")));


                    } while (cursor.moveToNext());
                    // current holds the last row read when the loop ends.
                    pantryLocation = current;
                }
            }

        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return pantryLocation;
    }

    /**
     * Lists live pantries with default ones first (a null is_default sorts as 'Y'), then by name,
     * with positions numbered from 0 in that order. Each entry also carries the expired and
     * out-of-stock counts from getExpiryAndStockCounts, which runs one more query per pantry.
     * Returns null on error.
     */
    public final List<PantryLocationVO> getPantryLocations() {

        List<PantryLocationVO> pantryLocations = new ArrayList<PantryLocationVO>();
        Cursor cursor = null;

        try {
            // desc on is_default puts 'Y' before 'N'; pantries with a null flag count as default.
            String query = "select _id, name, sort_type, note, image_name, is_default, custom from gk_pantry "
                    + "where deleted = 'N' order by ifnull(is_default, 'Y') desc, name;";

            cursor = database.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = 0;
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex("_id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String sortType = cursor.getString(cursor
                                .getColumnIndex("sort_type"));
                        String note = cursor.getString(cursor.getColumnIndex("note"));
                        String imageName = cursor.getString(cursor.getColumnIndex("image_name"));

                        PantryLocationVO pantryLocation = new PantryLocationVO();
                        pantryLocation.setPantryId(id);
                        pantryLocation.setPantryName(name);
                        pantryLocation.setSortType(sortType);
                        pantryLocation.setNote(note);
                        pantryLocation.setImageName(imageName);
                        pantryLocation.setIsDefault(cursor.getString(cursor
                                .getColumnIndex("is_default")));
                        pantryLocation.setCustom(cursor.getString(cursor
                                .getColumnIndex("custom")));
                        // Positions follow the query order, so the first default pantry is at 0.
                        pantryLocation.setPosition(index++);
                        // A failure inside the helper gives a null map for that pantry rather than
                        // ending this method.
                        pantryLocation.setExpStockCounts(getExpiryAndStockCounts(id));
                        pantryLocations.add(pantryLocation);

                    } while (cursor.moveToNext());
                }
            }
            return pantryLocations;
        } catch (Exception e) {
            Logger.logInfo("ItemDAO", "getPantryLocations :: Exception caught ****************:" + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Counts a pantry's live rows that are expired (expiry_set 'Y' and Utility.daysBetween from
     * now of 0 or less) and those with stock of 0 or below. The counts come back under
     * "expiredCount" and "noStockCount". Returns null on error.
     */
    private Map<String, Integer> getExpiryAndStockCounts(long pantryId) {

        Cursor cursor = null;
        Map<String, Integer> expStockCounts = new HashMap<String, Integer>();
        // One Calendar serves every row; set replaces the date and time fields each time, and the
        // milliseconds keep the value from when it was made.
        Calendar expiryDate = Calendar.getInstance();

        try {
            // The pantry id is appended to the text; only live rows count.
            String query = "select expiry_set, expiry_year, expiry_month, expiry_day, expiry_hour, expiry_minute, qty_in_stock from gk_pantry_item where deleted = 'N' and _id = "
                    + pantryId + ";";

            cursor = this.database.rawQuery(query, null);

            int expiredCount = 0;
            int noStockCount = 0;

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String expirySet = cursor.getString(cursor.getColumnIndex("expiry_set"));
                    int expiryYear = cursor.getInt(cursor.getColumnIndex("expiry_year"));
                    int expiryMonth = cursor.getInt(cursor.getColumnIndex("expiry_month"));
                    int expiryDay = cursor.getInt(cursor.getColumnIndex("expiry_day"));
                    int expiryHour = cursor.getInt(cursor.getColumnIndex("expiry_hour"));
                    int expiryMinute = cursor.getInt(cursor.getColumnIndex("expiry_minute"));
                    float qtyInStock = cursor.getFloat(cursor.getColumnIndex("qty_in_stock"));

                    // The stored month goes straight into Calendar, whose months count from 0, the
                    // same as in loadPantryItems.
                    expiryDate.set(expiryYear, expiryMonth, expiryDay, expiryHour, expiryMinute, 0);

                    // The date difference is worked out for every row, dated or not; the flag test
                    // below decides whether it counts.
                    int daysToExp = Utility.daysBetween(Calendar.getInstance(), expiryDate);

                    // A null flag counts as not set, and so does any value other than "Y".
                    if (expirySet != null) {
                        if (expirySet.equals("Y") && daysToExp <= 0) {
                            expiredCount++;
                        }
                    }

                    // A row can count as both expired and out of stock; a stock of exactly 0
                    // counts, and so does a negative one.
                    if (qtyInStock <= 0)
                        noStockCount++;

                } while (cursor.moveToNext());
            }

            // Both keys are always present when the map is returned, even for a pantry with no
            // rows.
            expStockCounts.put("expiredCount", expiredCount);
            expStockCounts.put("noStockCount", noStockCount);
        } catch (Exception e) {
            ErrorReporter.report("ShoppingListDAO:"
                    + "getPantryExpStockCount", e.toString(), "ShoppingListDAO");
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return expStockCounts;
    }
	
    /**
     * Lists live pantries other than the given one by name, without positions or counts; returns
     * null on error.
     */
    public final List<PantryLocationVO> getOtherPantryLocations(long pantryId) {
		Cursor crs = null;
		List<PantryLocationVO> locations = new ArrayList<PantryLocationVO>();
		
		try {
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
    
    /**
     * Returns the number of live pantries, or 0 on error.
     */
    public final int getPantryLocationsCount() {
    	Cursor crs = null;
    	int pantryCount = 0;
    	
    	try {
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
    
    /**
     * Creates a pantry with the next id from gk_id.pantry_id_user_seq and the sort type
     * 'ItemName', and queues the pantry and the sequence change for sync. Once the id has been
     * worked out, an error still returns it.
     */
    public final long addNewPantry(PantryLocationVO location) {
    	Cursor crs = null;
    	long pantryId = 0;
    	
    	try {
    		// Example: a stored sequence of 3 gives the new pantry id 4.
    		crs = database.rawQuery("select pantry_id_user_seq from gk_id;", null);
    		
    		if (crs != null && crs.moveToFirst()) {
    			pantryId = crs.getLong(0);
    		}
    		
    		//increment the seq
    		pantryId++;
    		
    		crs.close();
    		
    		// All eight values are bound; deleted is 'N' and the sort type starts as 'ItemName'.
    		String sqlStmt = "insert into gk_pantry(_id, name, custom, sort_type, is_default, image_name, note, deleted) values(?,?,?,?,?,?,?,?)";
    		Object[] args = {pantryId, location.getPantryName(), 'Y', "ItemName", location.getIsDefault(), location.getImageName(), location.getNote(), "N"};
    		
    		database.execSQL(sqlStmt, args);
    		database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('pantry'," + pantryId + ",'N');");
    		// The sequence is written back after the insert succeeds, as in addItem.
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

	/**
	 * Saves a pantry's name, default flag, image and note, and queues it for sync. Returns null on
	 * success or the exception's text on failure. Setting is_default here leaves other pantries
	 * unchanged; setDefaultPantry is the method that clears them.
	 */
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
			errMsg = e.toString();
		}
		return errMsg;
	}
	
	/**
	 * Makes one pantry the default and clears the flag on every other pantry, soft-deleted ones
	 * included, queuing one sync row per pantry. The sync rows are written before the updates, and
	 * there is no try, so errors reach the caller.
	 */
	public final void setDefaultPantry(long pantryId) {
		database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) select 'pantry', _id, 'N' from gk_pantry where _id = " + pantryId + ";");
		database.execSQL("update gk_pantry set is_default = 'Y' where _id = " + pantryId + ";");
		
		// Every other pantry gets a sync row whether or not its flag was set before.
		database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) select 'pantry', _id, 'N' from gk_pantry where _id <> " + pantryId + ";");
		database.execSQL("update gk_pantry set is_default = 'N' where _id <> " + pantryId + ";");
	}
	
	/**
	 * Soft-deletes a pantry and all its item rows unless it is the last live pantry. When the
	 * deleted pantry was the default, the first live pantry SQLite returns takes the flag. Returns
	 * false when at most one live pantry exists, and true otherwise.
	 */
	public final boolean deletePantryLocation(PantryLocationVO pantry) {
		boolean pantryDeletedSuccessfully = true;
		Cursor crs = null;
		try {
			
			crs = database.rawQuery("select * from gk_pantry where deleted = 'N';", null);
			
			// The count includes the pantry being deleted, so at least two live pantries must
			// exist before it may go.
			if (crs == null || crs.getCount() <= 1 ) {
				return false;
			}
			
			// The flag is read from the argument, not from the database, before the row is
			// changed.
			String isDefault = pantry.getIsDefault();
			
			database.execSQL("update gk_pantry set is_default = 'N', deleted = 'Y' where _id = " + pantry.getPantryId() + ";");
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('pantry'," + pantry.getPantryId() + ",'N');");
			
			// Item rows are only marked deleted and keep their stock, unlike deletePantryItem,
			// which also zeroes it.
			database.execSQL("update gk_pantry_item set deleted = 'Y' where _id = " + pantry.getPantryId() + ";");
			
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'pantryitem', _id, item_id, 'N' from gk_pantry_item where _id = " + pantry.getPantryId() + ";");
			
			if (isDefault.equals("Y")) {
				// limit 1 without order by picks the first live pantry in SQLite's scan order; the
				// sync insert picks its row the same way.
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
	
	/**
	 * Records that the item's photo is stored online at the given location and queues the item for
	 * sync; has_photo and the local flags are left unchanged.
	 */
	public final void setItemPhotoOnline(long itemId, String originalPhotoLocation) {
		try {
			database.execSQL("update gk_item set has_photo_online = 'Y', online_photo_location = ? , user_modified = 'Y' where _id = ?;", new Object[]{originalPhotoLocation, itemId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setItemPhotoOnline :: Exception caught ****************:" + e);
		}
	}
	
	/**
	 * Marks the item as having a local photo at the given path and queues it for sync; the online
	 * flag is left as it was.
	 */
	public final void setItemPhotoLocally(long itemId, String originalPhotoLocation) {
		try {
			database.execSQL("update gk_item set  has_photo = 'Y', has_photo_locally = 'Y',  photo_location = ?, user_modified = 'Y' where _id = ?;", new Object[]{originalPhotoLocation, itemId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setItemPhotoLocally :: Exception caught ****************:" + e);
		}
	}
	
	/**
	 * Marks the local photo as present and the online copy as absent, keeping photo_location
	 * unchanged.
	 */
	public final void setItemPhotoLocallyResetOnline(long itemId) {
		try {
			database.execSQL("update gk_item set  has_photo = 'Y', has_photo_locally = 'Y', user_modified = 'Y', has_photo_online = 'N' where _id = ?;", new Object[]{itemId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setItemPhotoLocally :: Exception caught ****************:" + e);
		}
	}

	/**
	 * Checkout rows are keyed by checkout id and list id together, so both appear in the where
	 * clause and the sync row.
	 */
	public final void setReceiptPhotoOnline(long checkoutId, long shoppingListId, String originalPhotoLocation) {
		try {
			database.execSQL("update gk_checkout set has_photo_online = 'Y', online_photo_location = ?  where _id = ? and shopping_list_id = ?;", new Object[]{originalPhotoLocation, checkoutId, shoppingListId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) values('checkout'," + checkoutId + "," + shoppingListId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setReceiptPhotoOnline :: Exception caught ****************:" + e);
		}
	}
	
	/**
	 * Records the online location of a reward card's front photo; the back photo uses the next
	 * method.
	 */
	public final void setRewardPhotoOnline(long rewardCardId, String originalPhotoLocation) {
		try {
			database.execSQL("update gk_reward_card set has_photo_online = 'Y', online_photo_location = ?  where _id = ?;", new Object[]{originalPhotoLocation, rewardCardId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('reward'," + rewardCardId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setRewardPhotoOnline :: Exception caught ****************:" + e);
		}
	}
	
	/**
	 * Same as setRewardPhotoOnline for the card's back photo columns.
	 */
	public final void setRewardBackPhotoOnline(long rewardCardId, String originalPhotoLocation) {
		try {
			database.execSQL("update gk_reward_card set has_back_photo_online = 'Y', online_back_photo_location = ?  where _id = ?;", new Object[]{originalPhotoLocation, rewardCardId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('reward'," + rewardCardId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setRewardBackPhotoOnline :: Exception caught ****************:" + e);
		}
	}
	
	/**
	 * Records the online location of a recipe's photo and queues the recipe for sync.
	 */
	public final void setRecipePhotoOnline(long recipeId, String originalPhotoLocation) {
		try {
			database.execSQL("update gk_recipe set has_photo_online = 'Y', online_photo_location = ?  where _id = ?;", new Object[]{originalPhotoLocation, recipeId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('recipe'," + recipeId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setRecipePhotoOnline :: Exception caught ****************:" + e);
		}
	}
	
	/**
	 * Stores the local path in recipe_photo_1, marks the photo as existing locally and the online
	 * copy as absent.
	 */
	public final void setRecipePhotoLocallyResetOnline(long recipeId, String originalPhotoLocation) {
		try {
			database.execSQL("update gk_recipe set recipe_photo_1 = ?, recipe_photo_exists = 'Y', has_photo_locally = 'Y', has_photo_online = 'N' where _id = ?;", new Object[]{originalPhotoLocation, recipeId});
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('recipe'," + recipeId + ",'N');");
		} catch (Exception e) {
			Logger.logInfo(logTag, "setRecipePhotoLocallyAndResetOnline :: Exception caught ****************:" + e);
		}
	}
	
    /**
     * Gathers what a backup must carry: the user id sequences from gk_id, and the gift cards from
     * gk_reward_card with their card id and barcode passed through Utility.decryptString. Returns
     * null when gk_id has no row; other errors are logged and whatever was built so far is
     * returned.
     */
    public final CoreBackupData getAppCoreData() {
		Cursor crs = null;
		CoreBackupData coreAppData = null;
		
		try {
			// gk_id holds one row of sequence counters; only the first row is read.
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
				
				// Cards are added to the list getGiftCards returns, so coreAppData must exist
				// here; with no gk_id row the call fails and the method returns null.
				List<CoreBackupData.RewardCard> giftCards = coreAppData.getGiftCards();
					
				selectQuery = "select * from gk_reward_card where card_type = 'gift';";
				crs = database.rawQuery(selectQuery, null);
				
				if (crs != null && crs.moveToFirst()) { 
					do {
					
						CoreBackupData.RewardCard giftCard = new CoreBackupData.RewardCard();
						giftCard.setId(crs.getLong(crs.getColumnIndex("_id")));
						// Stored card ids and barcodes are encrypted; they are decrypted for the
						// backup, and restoreGiftCards encrypts them again on the way back.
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
     * Overwrites every sequence column of gk_id from a backup, so ids handed out later carry on
     * after the restored ones. No sync row is queued; errors are logged.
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
     * Writes each backed-up gift card onto the existing reward card row with the same id. Nothing
     * is inserted, so a card with no local row is not added. The loop runs inside one try, so a
     * failure on one card stops the rest.
     */
    public final void restoreGiftCards(CoreBackupData backupData) {
		try {
			List<CoreBackupData.RewardCard> rewardCards = backupData.getGiftCards();
			
			for (CoreBackupData.RewardCard rewardCard : rewardCards) {
				// Card ids and barcodes are encrypted again before storing, the reverse of
				// getAppCoreData.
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
    
    /**
     * Sets an item's tag only while the item is in the given category, and the sync row is queued
     * either way. is_updated is not set here.
     */
    public final void assignItemTagForItem(long itemId, long categoryId, long itemTag) {
    	try {
    		database.execSQL("update gk_item set item_tag_id=" + itemTag + ", user_modified='Y', when_updated = " + Utility.getNewYorkTimeMillis() + "  where _id=" + itemId + " and category_id = " + categoryId + ";");
    		database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('item'," + itemId + ",'N');");
		} catch (Exception e) {
			ErrorReporter.report("ShoppingListDAO:" + "assignItemTagForItem", e.toString(), "ShoppingListDAO");
		}
    }
    
    /**
     * Parses each checkout's date_shopped and time_shopped together with the pattern
     * MMM-dd-yyyy,h:mma in English. The time in milliseconds goes into is_updated as quoted text,
     * with a sync row queued per checkout. Text that fails to parse throws and ends the loop, so
     * later checkouts are not converted.
     */
    public final void convertDateStringToDate() {
    	Cursor crs = null;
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
    				
    				formatter = new SimpleDateFormat(pattern, Locale.ENGLISH);
    				// Date and time are joined with a comma to fit the comma in the pattern.
    				Date date = formatter.parse(strDate + "," + strTime);

    				Logger.logInfo(logTag, "Converted from string to date, original date:time is :" + strDate + "," + strTime + ", after conversion :" + date );
    				
					// The millisecond value is written into is_updated, keyed by checkout id and
					// list id.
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

	/**
	 * True when a list item tag row with this id exists, deleted or not; false on error.
	 */
	public final boolean listItemTagExists(long itemTag) {
		boolean returnValue = false;
		
		Cursor crs = null;
		
		try {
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

	/**
	 * Saves a category's edited name, note and icon, and queues its sync row; the counterpart of
	 * addCategory.
	 */
	public final void editAisle(CategoryVO categoryVO, long listId) {
		try {
			database.execSQL("update gk_category set name = ?, note = ?, image_name = ?, when_updated = ?, user_modified = 'Y', is_updated = 'Y' where _id = ?;",
					new Object[] { categoryVO.getCategoryName(), categoryVO.getNote(), categoryVO.getImageName(),
							Utility.getNewYorkTimeMillis(), categoryVO.getCategoryId() });
			// The category id is bound here rather than appended to the text.
			database.execSQL("insert into gk_sync_data(object_type, object_id, fetched) values('category', ?, 'N');",
					new Object[] { categoryVO.getCategoryId() });
		} catch (Exception e) {
			Logger.logInfo(logTag, "editAisle :: Exception caught ****************:" + e);
		}
	}

	/** Soft-deletes the item's live shopping list rows and queues their sync rows. */
	public final void removeShoppingItem(long itemId) {
		try {
			// The sync rows are selected before the update, while the rows still match deleted =
			// 'N'; if the order were reversed the select would find none.
			database.execSQL("insert into gk_sync_data(object_type, object_id, object_id_2, fetched) select 'listitem', _id, item_id, 'N' from gk_shopping_list_item where item_id = ? and deleted = 'N';",
					new Object[] { itemId });
			database.execSQL("update gk_shopping_list_item set deleted = 'Y', is_updated = 'Y' where item_id = ? and deleted = 'N';", new Object[] { itemId });
		} catch (Exception e) {
			Logger.logInfo(logTag, "removeShoppingItem :: Exception caught ****************:" + e);
		}
	}
}
