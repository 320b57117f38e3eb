package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.EditItemVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads grocery items through the SQLiteDatabase given to the constructor.
 */
public final class ItemDao {

	private String logTag = "ItemDAO";
	public SQLiteDatabase database = null;

	public ItemDao(SQLiteDatabase database) {
		this.database = database;
	}


	/**
	 * Loads the non-deleted items of one category, each joined to its row in the shopping list if
	 * there is one. Section header entries are inserted for the chosen ordering, and a display
	 * price is worked out for every item. On any exception it returns null rather than a partial
	 * list, so callers must handle null.
	 */
	public final List<EditItemVO> loadItemsByCategory(long categoryId,
			long shoppingListId, String orderByOption) {
		new ShoppingListDao(database);
		Cursor itemsCursor = null;
		EditItemVO item = new EditItemVO();
		List<EditItemVO> allItems = new ArrayList<EditItemVO>();
		// An ordering option that matches none of the four names keeps name order, and no section
		// headers are added for it.
		String orderStr = " order by LOWER(gi.name) asc;";
		DecimalFormat df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		List<String> sections = new ArrayList<String>();
		try {

			if (orderByOption.equalsIgnoreCase("ItemName")) {
				orderStr = " order by LOWER(gi.name) asc;";
			} else if (orderByOption.equalsIgnoreCase("Favs")) {
				orderStr = " order by fav desc, LOWER(gi.name) asc;";
			} else if (orderByOption.equalsIgnoreCase("InList")) {
				orderStr = " order by listitemcount desc, LOWER(gi.name) asc;";
			} else if (orderByOption.equalsIgnoreCase("Tag")) {
				// Untagged items are sorted as 'zzzzzz', which puts them after most tag names.
				orderStr = " order by ifnull(git.name,'zzzzzz') asc, LOWER(gi.name) asc ;";
			}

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

			// An empty result skips the loop and returns an empty list.
			if (itemsCursor != null && itemsCursor.moveToFirst()) {
				do {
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

					// A blank barcode, or the literal text "null", leaves the barcode fields
					// unset.
					if (barcodeTxt != null
							&& !barcodeTxt.trim().equalsIgnoreCase("")
							&& !barcodeTxt.equalsIgnoreCase("null")) {
						item.setBarcodeTxt(barcodeTxt);
						item.setBarcodeType(barcodeType);
					}
					item.setItemSize(itemSize);
					item.setItemNote(itemsCursor.getString(itemsCursor
							.getColumnIndex("item_note")));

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

					// The unit named "quantity" is shown as no unit at all.
					if (unitNm == null || unitNm.equalsIgnoreCase("quantity")) {
						unitNm = "";
					}

					item.setItemUnitType(unitNm);

					// The list columns come from a left join, and a NULL list_id reads as 0, so a
					// positive id means the item has a list row. Only then are the list's
					// quantity, unit price, coupon and tax fields copied in.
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

						// Multiple means the item has more than one non-deleted list row.
						if (listItemCount > 1) {
							item.setMultiple(true);
						} else {
							item.setMultiple(false);
						}

					}

					// A header is added the first time a group key is seen. The rows arrive sorted
					// by the same key, so each header lands just before its first item.
					if (orderByOption.equalsIgnoreCase("ItemName")) {
						// An empty item name makes substring throw, and the whole call then
						// returns null.
						String sortName = itemName.substring(0, 1)
								.toUpperCase();
						// binarySearch needs sections to stay sorted, which is why each add is
						// followed by a sort.
						if (Collections.binarySearch(sections, sortName) < 0) {
							sections.add(sortName);
							Collections.sort(sections);

							EditItemVO header = new EditItemVO();
							header.setHeaderName(sortName);
							header.setHeaderElement(true);
							header.setShowDivider(false);

							// The entry just before a new header has its divider hidden.
							if (!allItems.isEmpty()) {
								EditItemVO prev = allItems.get(allItems.size() - 1);
								prev.setShowDivider(false);
							}

							allItems.add(header);
						}
					} else if (orderByOption.equalsIgnoreCase("Favs")) {
						String favsGrp = "Favs";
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

						// A tag id read as 0 (NULL in the join) falls into the "No Tag" group.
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

					if (!item.isHeaderElement()) {
						boolean applyTax = false;
						float itemTotal = 0.0F;
						float quantityTotal = 0;
						String couponApplyTaxAfterDiscount = "";

						// Tax applies only when taxable is "Y" and the rate is non-zero.
						if (item.getTaxable().equalsIgnoreCase("Y")) {
							applyTax = true;
						}

						float taxRt = item.getTaxRate();

						if (taxRt == 0) {
							applyTax = false;
						}

						quantityTotal = item.getQuantity();
						coupon = item.getCoupon();

						float couponTypeId = item.getCouponTypeId();
						float couponValue = item.getCouponValue();
						float listPriceUpd = item.getListPrice();

						couponApplyTaxAfterDiscount = item
								.getCouponApplyTaxAfterDiscount();

						// Any coupon type other than 0 to 5 leaves the total at 0.
						if (coupon != null && coupon.equalsIgnoreCase("Y")) {
							// now check what type of coupon it is

							if (couponTypeId == 0.0F) {
								// plain price times quantity

								itemTotal = listPriceUpd * quantityTotal;

								if (applyTax) {
									float taxItemTotal = 0;

									// The rate is a percent. Price 10, quantity 2, rate 8: 20 * 8
									// / 100 = 1.6, so the total is 21.6.
									double itemTax = (itemTotal * taxRt / 100);
									taxItemTotal = taxItemTotal + (float) itemTax;

									itemTotal = itemTotal + taxItemTotal;
								}
							} else if (couponTypeId == 1.0F) {
								// percentage off

								itemTotal = listPriceUpd * quantityTotal;

								if (couponValue > 0) {
									if (applyTax) {
										// A flag of "Y" adds tax before the percentage is taken
										// off; otherwise the discount comes first. For a
										// percentage the two orders agree up to float rounding.
										// Price 10, quantity 2, tax 8, coupon 25: 21.6 - 5.4 =
										// 16.2, and 15 * 1.08 = 16.2.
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
										double u = (itemTotal * couponValue / 100);
										itemTotal = (float) itemTotal - (float) u;
									}
								} else {
									if (applyTax) {
										double u = (itemTotal * taxRt / 100);
										itemTotal = itemTotal + (float) u;
									}
								}
							} else if (couponTypeId == 2.0F) {
								// fixed amount off the total
								if (listPriceUpd > 0
										&& couponValue <= listPriceUpd) {

									itemTotal = quantityTotal * listPriceUpd;

									if (couponValue > 0) {
										if (applyTax) {
											// Here the order matters. Price 10, quantity 2, tax 8,
											// coupon 3: "Y" gives 20 + 1.6 - 3 = 18.6, while
											// otherwise 17 + 1.36 = 18.36. If the price is 0 or
											// the coupon exceeds the price, the total stays 0.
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
									if (applyTax) {
										// The coupon is taken off each unit. Price 10, quantity 2,
										// tax 8, coupon 3: "Y" gives 20 + 1.6 - 6 = 15.6,
										// otherwise 14 * 1.08 = 15.12. A coupon equal to or above
										// the price leaves the total at 0.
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
										itemTotal = (float) (listPriceUpd - couponValue)
												* quantityTotal;
									}
								}
							} else if (couponTypeId == 4.0F) {
								// coupon value replaces the unit price
								itemTotal = quantityTotal * couponValue;

								if (applyTax) {
									float taxItemTotal = 0;
									taxItemTotal = (float) (itemTotal * taxRt / 100);
									itemTotal = (float) (itemTotal + taxItemTotal);
								}
							} else if (couponTypeId == 5.0F) {
								// pay for one unit out of every (1 + coupon value)
								if (applyTax) {
									// Only every (1 + value)-th unit is charged, rounded up.
									// Quantity 5 with value 1 gives ceil(2.5) = 3 units paid.
									float calcQty = 1 + couponValue;
									float totalQty = (float) Math
											.ceil((float) quantityTotal
													/ calcQty);
									float taxItemTotal = 0;

									itemTotal = (float) totalQty * listPriceUpd;

									taxItemTotal = (float) (itemTotal * taxRt / 100);
									itemTotal = (float) (itemTotal + taxItemTotal);
								} else {
									float calcQty = 1 + couponValue;
									float totalQty = (float) Math
											.ceil((float) quantityTotal
													/ calcQty);
									itemTotal = (float) totalQty * listPriceUpd;
								}
							}
						} else {
							// With no coupon, the total is price times quantity plus any tax.
							itemTotal = quantityTotal * listPriceUpd;

							if (applyTax) {
								float taxItemTotal = 0;
								taxItemTotal = (float) (itemTotal * taxRt / 100);
								itemTotal = (float) (itemTotal + taxItemTotal);
							}
						}
						item.setDisplayPrice((float) itemTotal);
					}
					// The item is added after any header created for it, which keeps each header
					// ahead of its group.
					allItems.add(item);

				} while (itemsCursor.moveToNext());
			}

		} catch (Exception e1) {
			// The list is dropped, so callers get null instead of a partly filled result.
			Logger.logInfo(logTag,
					"Exception caught *********************************************** : "
							+ e1);
			allItems = null;
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (itemsCursor != null) {
				itemsCursor.close();
			}
		}
		return allItems;

	}

}
