package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixnonix.model.CartVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Shopping list data access: cart contents for a shopping list, with grouping headers
// and per-item price calculation.
public final class ShoppingListDao {
	public SQLiteDatabase database = null;


	/**
	 * Returns cart rows for one list, with a header row inserted before each group for the known
	 * sort types. An unknown sortType keeps the item-name order and adds no headers. An empty list
	 * yields an empty result, and any exception, including a null sortType, yields null.
	 */
	public final List<CartVO> getCartContents(long listid, String sortType, boolean regroup1)
	{

		List<CartVO> carts = new ArrayList<CartVO>();
		Cursor cursor = null;
		// This is the order used when sortType matches none of the known types.
		String sqlOrderBy = " order by LOWER(item.name) asc;";
		
		List<String> headerNames = new ArrayList<String>();
		DecimalFormat df = new DecimalFormat("0.00000");
		df.setMinimumFractionDigits(2);
		df.setMaximumFractionDigits(2);
		Map<Long, String> listItemTagNames = new HashMap<Long, String>();
		try {
			if(sortType.equalsIgnoreCase("ItemName")){
				if(regroup1 == false){
					sqlOrderBy = " order by LOWER(item.name) asc;";
				}
				else{
					// With regroup1 set, unchecked rows sort before checked ones, so the shared
					// checked header comes last.
					sqlOrderBy = " order by checked asc, LOWER(item.name) asc;";
				}
				
			}else if(sortType.equalsIgnoreCase("Category")){
				if(regroup1 == false){
					sqlOrderBy = " order by gao.position asc, LOWER(category.name) asc, LOWER(item.name) asc;";
				}
				else{
					sqlOrderBy = " order by checked asc, gao.position asc, LOWER(category.name) asc, LOWER(item.name) asc;";
				}
				
			}else if(sortType.equalsIgnoreCase("Checked")){
				sqlOrderBy = " order by checked asc, gao.position asc, LOWER(category.name) asc;";
			}else if(sortType.equalsIgnoreCase("Priority")){
				if(regroup1 == false){
					sqlOrderBy = " order by CASE listitem.priority WHEN NULL THEN 4 ELSE listitem.priority END asc, LOWER(category.name) asc;";
				}
				else{
					sqlOrderBy = " order by checked asc, CASE listitem.priority WHEN NULL THEN 4 ELSE listitem.priority END asc, LOWER(category.name) asc;";
				}
			}else if(sortType.equalsIgnoreCase("Favs")){
				if(regroup1 == false){
					sqlOrderBy = " order by fav desc, LOWER(category.name) asc, LOWER(item.name) asc ;";
				}
				else{
					sqlOrderBy = " order by checked asc, fav desc, LOWER(category.name) asc, LOWER(item.name) asc ;";
				}
			}else if(sortType.equalsIgnoreCase("Tag")){
				if(regroup1 == false){
					sqlOrderBy = " order by int_value, LOWER(category.name) asc, LOWER(item.name) asc ;";
				}
				else{
					sqlOrderBy = " order by checked asc, int_value, LOWER(category.name) asc, LOWER(item.name) asc ;";
				}
			}
			
			// The aisle-order join is keyed on this list's id, so category positions are per list.
			// "fav" is 'Y' or NULL, and "unit" comes from the item's unit id.
			String sql ="Select list.name as shoppingListName, listitem.when_updated as timestamp, listitem._id as "+
				"shopping_list_id, listitem.item_id, glit.int_value, glit._id as list_item_tag, glit.name as list_item_tag_name, item.name as "+
			    "item_name, item.price as item_price, listitem.taxable as item_taxable, listitem.tax_rate as item_tax_rate, "+
			    "listitem.taxable2 as item_taxable_2, listitem.tax_rate_2 as item_tax_rate_2, category._id as category_id, "+
			    "category.name as category_name , listitem.checked, CASE listitem.priority WHEN NULL THEN 4 ELSE listitem.priority END as list_priority, "+
			    "listitem.quantity, listitem.note as list_note, listitem.coupon, listitem.coupon_type_id, listitem.coupon_type_value, "+
			    "listitem.coupon_exp_dt, listitem.coupon_comment, listitem.coupon_tax_befr_disc, item.barcode_value, "+
			    "item.barcode_type, item.has_photo, item.has_photo_locally, item.photo_location, gao.aisle_open, gao.show_aisle, gao.position "+
			    ", listitem.unit_price, listitem.base_unit_price, listitem.base_unit, item.size, item.unit_id, "+
			    "(select gu.short_name from gk_unit gu where gu._id = item.unit_id) as unit "+
			    ", (select COUNT(*) from GK_SHOPPING_LIST_ITEM  where item_id = listitem.item_id and deleted = 'N') as listitemcount "+
			    ", (select 'Y' from GK_LIST_FAV glf where glf.item_id = listitem.item_id and glf._id = listitem._id and deleted = 'N') as fav " +
			    " from GK_SHOPPING_LIST_ITEM listitem, GK_ITEM item, GK_SHOPPING_LIST list, "+
			    "GK_CATEGORY category left outer join gk_aisle_order gao on gao.category_id = category._id and gao._id = listitem._id "+
			    " left outer join gk_unit gu on item.unit_id = gu._id "+
			    " left outer join gk_list_item_tag glit on glit._id = listitem.list_item_tag and glit.deleted = 'N' "+
			    " where listitem._id = "+listid+" and listitem._id = list._id "+
				" and listitem.item_id = item._id "+
				" and item.category_id = category._id and item.deleted <> 'Y' and listitem.deleted = 'N' "+sqlOrderBy+";";


			cursor = database.rawQuery(sql, null);

			// A query with no rows leaves the result empty rather than null.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					CartVO cartVO = new CartVO();
					cartVO.setShoppingListId(cursor.getLong(cursor.getColumnIndex("shopping_list_id")));
					cartVO.setItemId(cursor.getLong(cursor.getColumnIndex("item_id")));
					
					String itemName = (cursor.getString(cursor.getColumnIndex("item_name")));
					cartVO.setItemName(itemName);
					
					cartVO.setCategoryId(cursor.getLong(cursor.getColumnIndex("category_id")));				
					String categoryName = (cursor.getString(cursor.getColumnIndex("category_name")));
					cartVO.setCategoryName(categoryName);
					
					String checked = (cursor.getString(cursor.getColumnIndex("checked")));
					cartVO.setChecked(checked);
					
					cartVO.setShopingListName(cursor.getString(cursor.getColumnIndex("shoppingListName")));
					
					int priority = (cursor.getInt(cursor.getColumnIndex("list_priority")));
					cartVO.setPriority(priority);
					
					cartVO.setCoupon(cursor.getString(cursor.getColumnIndex("coupon")));
					cartVO.setCouponTypeId(cursor.getLong(cursor.getColumnIndex("coupon_type_id")));
					cartVO.setCouponValue(cursor.getFloat(cursor.getColumnIndex("coupon_type_value")));
					cartVO.setCouponExpiry(cursor.getString(cursor.getColumnIndex("coupon_exp_dt")));
					cartVO.setCouponComment(cursor.getString(cursor.getColumnIndex("coupon_comment")));
					cartVO.setCouponTaxBefrDisc(cursor.getString(cursor.getColumnIndex("coupon_tax_befr_disc")));
					
					cartVO.setQuantity(cursor.getFloat(cursor.getColumnIndex("quantity")));
					cartVO.setNotes(cursor.getString(cursor.getColumnIndex("list_note")));
					
					cartVO.setItemPrice(cursor.getFloat(cursor.getColumnIndex("item_price")));
					
					cartVO.setTaxable(cursor.getString(cursor.getColumnIndex("item_taxable")));
					cartVO.setTaxRate(cursor.getFloat(cursor.getColumnIndex("item_tax_rate")));
					cartVO.setTaxable2(cursor.getString(cursor.getColumnIndex("item_taxable_2")));
					cartVO.setTaxRate2(cursor.getFloat(cursor.getColumnIndex("item_tax_rate_2")));
					
					cartVO.setBarcodeTxt(cursor.getString(cursor.getColumnIndex("barcode_value")));
					cartVO.setBarcodeType(cursor.getString(cursor.getColumnIndex("barcode_type")));
					cartVO.setHasPhoto(cursor.getString(cursor.getColumnIndex("has_photo")));
					
					cartVO.setBranchOpen(cursor.getString(cursor.getColumnIndex("aisle_open")));
					
					cartVO.setListPrice(cursor.getFloat(cursor.getColumnIndex("unit_price")));
					
					cartVO.setPhotoLocation(cursor.getString(cursor.getColumnIndex("photo_location")));
					
					
					cartVO.setSize(cursor.getFloat(cursor.getColumnIndex("size")));
					cartVO.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
					
					cartVO.setUnitId(cursor.getLong(cursor.getColumnIndex("unit_id")));
					cartVO.setTimeStamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
					
					cartVO.setFavorite(cursor.getString(cursor.getColumnIndex("fav")));
					cartVO.setBaseUnit(cursor.getString(cursor.getColumnIndex("base_unit")));
					cartVO.setBaseUnitPrice(cursor.getFloat(cursor.getColumnIndex("base_unit_price")));
					
					cartVO.setListItemTag(cursor.getLong(cursor.getColumnIndex("list_item_tag")));
					cartVO.setListItemTagName(cursor.getString(cursor.getColumnIndex("list_item_tag_name")));
					
					cartVO.setHasPhotoLocally(cursor.getString(cursor.getColumnIndex("has_photo_locally")));
					cartVO.setCategoryPosition(cursor.getInt(cursor.getColumnIndex("position")));
					cartVO.setListItemTagIntValue(cursor.getInt(cursor.getColumnIndex("int_value")));
					
					// The count spans every non-deleted list row with this item_id, so "multiple"
					// means the item appears more than once.
					int othersInSameList = cursor.getInt(cursor.getColumnIndex("listitemcount"));
					if(othersInSameList > 1){
						cartVO.setMultiple(true);
					}else{
						cartVO.setMultiple(false);
					}
							    
					if(sortType.equalsIgnoreCase("ItemName")){
						boolean checkedHeader = false;
						String headerName;
						// Any checked value other than "N" counts as shopped. Shopped rows go
						// under one shared header only when regroup1 is set. Otherwise the header
						// is the item name's first letter, so an empty name throws and the whole
						// call returns null.
						if((checked.equalsIgnoreCase("N") == false ) && regroup1 == true){
							checkedHeader = true;
							headerName = "Checked Items (Shopped)";
						}else{
							headerName = itemName.substring(0,1).toUpperCase();
						}
						// Header rows are added only the first time a header name appears, so all
						// rows of one group must arrive consecutively from the ORDER BY chosen
						// above. The membership test uses binarySearch, which needs the sorted
						// list kept by the sort below.
						if(Collections.binarySearch(headerNames, headerName) < 0){
							headerNames.add(headerName);
							Collections.sort(headerNames);
							CartVO cVO = new CartVO();
							cVO.setHeaderName(headerName);
							cVO.setHeaderElement(true);
							cVO.setShowDivider(false);
							// The row just above a new header shows no divider, so the header's
							// own separation is not doubled.
							if(carts.isEmpty() == false){
								CartVO cVO1 = carts.get(carts.size() - 1);
								cVO1.setShowDivider(false);
							}
							if(checkedHeader == true){
								cVO.setCheckedHeader(true);
							}
							carts.add(cVO);
						}
					}else if(sortType.equalsIgnoreCase("Category")){
						boolean checkedHeader = false;
						String headerName = categoryName;
						if( (checked.equalsIgnoreCase("N") == false ) && regroup1 == true){
							checkedHeader = true;
							headerName = "Checked Items (Shopped)";
						}
						if(Collections.binarySearch(headerNames, headerName) < 0){
							headerNames.add(headerName);
							Collections.sort(headerNames);
							CartVO cVO = new CartVO();
							cVO.setHeaderName(headerName);
							cVO.setHeaderElement(true);
							cVO.setShowDivider(false);
							if(carts.isEmpty() == false){
								CartVO cVO1 = carts.get(carts.size() - 1);
								cVO1.setShowDivider(false);
							}
							if(checkedHeader == true){
								cVO.setCheckedHeader(true);
							}
							carts.add(cVO);
						}
					}else if(sortType.equalsIgnoreCase("Checked")){
						boolean checkedHeader = false;
						String headerName = "Pending Items (Not Shopped)";
						// This sort always splits by checked state, whatever regroup1 says.
						if(checked.equalsIgnoreCase("N") == false){
							checkedHeader = true;
							headerName = "Checked Items (Shopped)";
						}
						if(Collections.binarySearch(headerNames, headerName) < 0){
							headerNames.add(headerName);
							Collections.sort(headerNames);
							CartVO cVO = new CartVO();
							cVO.setHeaderName(headerName);
							cVO.setHeaderElement(true);
							cVO.setShowDivider(false);
							if(carts.isEmpty() == false){
								CartVO cVO1 = carts.get(carts.size() - 1);
								cVO1.setShowDivider(false);
							}
							if(checkedHeader){
								cVO.setCheckedHeader(true);
							}
							carts.add(cVO);
						}
					}else if(sortType.equalsIgnoreCase("Priority")){
						boolean checkedHeader = false;
						String headerName = "No Priority";
						if((checked.equalsIgnoreCase("N") == false )&& regroup1 == true){
							checkedHeader = true;
							headerName = "Checked Items (Shopped)";
						}else if(priority == 1){
							headerName = "High Priority";
						}else if(priority == 2){
							headerName = "Medium Priority";
						}else if(priority == 3){
							headerName = "Low Priority";
						}else {
							headerName = "No Priority";
						}
						
						if(Collections.binarySearch(headerNames, headerName) < 0){
							headerNames.add(headerName);
							Collections.sort(headerNames);
							CartVO cVO = new CartVO();
							cVO.setHeaderName(headerName);
							cVO.setHeaderElement(true);
							cVO.setShowDivider(false);
							if(carts.isEmpty() == false){
								CartVO cVO1 = carts.get(carts.size() - 1);
								cVO1.setShowDivider(false);
							}
							if(checkedHeader == true){
								cVO.setCheckedHeader(true);
							}
							carts.add(cVO);
						}
					}else if(sortType.equalsIgnoreCase("Favs")){
						boolean checkedHeader = false;
						String headerName = "Not Favs";
						if( (checked.equalsIgnoreCase("N") == false ) && regroup1 == true){
							checkedHeader = true;
							headerName = "Checked Items (Shopped)";
						}else if(cartVO.getFavorite() != null && cartVO.getFavorite().equals("Y")){
							headerName = "Favs";
						}
						if(Collections.binarySearch(headerNames, headerName) < 0){
							headerNames.add(headerName);
							Collections.sort(headerNames);
							CartVO cVO = new CartVO();
							cVO.setHeaderName(headerName);
							cVO.setHeaderElement(true);
							cVO.setShowDivider(false);
							if(carts.isEmpty() == false){
								CartVO cVO1 = carts.get(carts.size() - 1);
								cVO1.setShowDivider(false);
							}
							if(checkedHeader == true){
								cVO.setCheckedHeader(true);
							}
							carts.add(cVO);
						}
					}
					else if(sortType.equalsIgnoreCase("Tag")){
						boolean checkedHeader = false;
						String headerName = "No Tag";
						if( (checked.equalsIgnoreCase("N") == false ) && regroup1 == true){
							checkedHeader = true;
							headerName = "Checked Items (Shopped)";
						}else if(cartVO.getListItemTag() > 0){
							headerName = cartVO.getListItemTagName();
						}
						if(Collections.binarySearch(headerNames, headerName) < 0){
							headerNames.add(headerName);
							Collections.sort(headerNames);
							CartVO cVO = new CartVO();
							cVO.setHeaderName(headerName);
							cVO.setHeaderElement(true);
							cVO.setShowDivider(false);
							if(carts.isEmpty() == false){
								CartVO cVO1 = carts.get(carts.size() - 1);
								cVO1.setShowDivider(false);
							}
							if(checkedHeader == true){
								cVO.setCheckedHeader(true);
							}
							carts.add(cVO);
						}
					}
					
					if(cartVO.isHeaderElement() == false){
						Boolean taxable1 = false;
						float taxRate1 = 0;
						Boolean taxable2 = false;
						float taxRate2 = 0;
						if(cartVO.getTaxable().equalsIgnoreCase("Y")){
							taxable1 = true;
						}
						
						taxRate1 = cartVO.getTaxRate();
						// A zero rate cancels the taxable flag. The second rate counts only when
						// the first applies, and then the two rates add. For example, 5% + 3% on
						// 10.00 gives 10.80.
						if(taxRate1 == 0){
							taxable1 = false;
						}
						if(taxable1 == true){
							if(cartVO.getTaxable2().equalsIgnoreCase("Y")){
								taxable2 = true;
							}
							taxRate2 = cartVO.getTaxRate2();
							if(taxRate2 == 0){
								taxable2 = false;
							}
							if(taxable2 == true){
								taxRate1 = taxRate1 + taxRate2;
							}
						}
						
						float itemQty = cartVO.getQuantity();
						float itemPrice = 0;
						String itemCoupon = cartVO.getCoupon();
						float couponType = cartVO.getCouponTypeId();
						float couponValue = cartVO.getCouponValue();
						float listPrice = cartVO.getListPrice();
						String couponTaxBefr = cartVO.getCouponTaxBefrDisc();
						if(itemCoupon != null && itemCoupon.equalsIgnoreCase("Y")){
							// A coupon flag with type 0 prices the line as if it had no coupon. A
							// type id outside 0 to 5 leaves the displayed price at 0.
							if(couponType == 0){
								//NO COUPON
								itemPrice = listPrice * itemQty;
								if(taxable1 == true){
									itemPrice += (itemPrice * taxRate1 / 100);
								}
							}else if(couponType == 1){
								//PERCENTAGE DISCOUNT
								itemPrice = listPrice * itemQty;
								if(couponValue > 0){
									//Flat percentage discount
									if(taxable1 == true){
										// tax is applicable on itemPrice
										//discount is applied on taxed price or before tax is added
										if(couponTaxBefr.equals("Y")){
											//discount is applied on price with tax
											itemPrice += (itemPrice * taxRate1 / 100);
											// For a percentage coupon, both orders give the same
											// total. For example, 10.00 with 8% tax and 10% off
											// gives 9.72 either way.
											itemPrice -= (itemPrice * couponValue / 100);
										}else{
											//discount is applied on price excl tax.
											itemPrice -= (itemPrice * couponValue / 100);
											itemPrice += (itemPrice * taxRate1 / 100);
										}
									}else{
										itemPrice -= (itemPrice * couponValue / 100);
									}
								}else{
									//No discount
									if(taxable1 == true){
										itemPrice += (itemPrice * taxRate1 / 100);
									}
								}
							}else if(couponType == 2){
								//FLAT DISCOUNT
								if(listPrice <= 0 || couponValue > listPrice){
									itemPrice = 0;
								}else{
									itemPrice = listPrice * itemQty;
									if(couponValue > 0){
										//Flat discount
										if(taxable1 == true){
											// tax is applicable on itemPrice
											//discount is applied on taxed price or before tax is added
											if(couponTaxBefr.equals("Y")){
												//discount is applied on price with tax
												itemPrice += (itemPrice * taxRate1 / 100);
												// Here order matters, and the flat amount comes off
												// once, not per unit. For example, 10.00 with 8% tax
												// and 2.00 off gives 8.80 with tax first and 8.64
												// with discount first.
												itemPrice -= couponValue;
											}else{
												//discount is applied on price excl tax.
												itemPrice -= couponValue;
												itemPrice += (itemPrice * taxRate1 / 100);
											}
										}else{
											itemPrice -= couponValue ;
										}
									}else{
										//No discount
										if(taxable1 == true){
											itemPrice += (itemPrice * taxRate1 / 100);
										}
									}
								}
							}else if(couponType == 3){
								//PER-UNIT DISCOUNT
								if(listPrice <= 0 || (couponValue >= listPrice)){
									itemPrice = 0;
								}else{
									if(taxable1 == true){
										// tax is applicable on itemPrice
										//discount is applied on taxed price or before tax is added
										if(couponTaxBefr.equals("Y")){
											//discount is applied on price with tax
											itemPrice = listPrice * itemQty;
											itemPrice += (itemPrice * taxRate1 / 100);
											// The per-unit discount is scaled by quantity. For
											// example, 3 units at 4.00 with 5% tax and 0.50 off
											// each gives 12.60 - 1.50 = 11.10.
											itemPrice -= (couponValue * itemQty);
										}else{
											//discount is applied on price excl tax.
											itemPrice = (listPrice - couponValue) * itemQty;
											itemPrice += (itemPrice * taxRate1 / 100);
										}
									}else{
										itemPrice = (listPrice - couponValue) * itemQty;
									}
								}
							}else if(couponType == 4){
								//Custom unit price
								itemPrice = itemQty * couponValue;
								if(taxable1 == true){
									itemPrice += (itemPrice * taxRate1 / 100);
								}
							}else if(couponType == 5){
								//Buy one, get couponValue free: only ceil(qty / (1 + couponValue)) units are paid
								float paidQty = (float) Math.ceil(itemQty / (1 + couponValue));
								if(taxable1 == true){
									itemPrice = paidQty * listPrice;
									itemPrice += (itemPrice * taxRate1 / 100);
								}else{
									itemPrice = (paidQty * listPrice);
								}
								
								
							}
							
						}else{
							//NO COUPON
							itemPrice = listPrice * itemQty;
							if(taxable1 == true){
								itemPrice += (itemPrice * taxRate1 / 100);
							}
						}
						
						cartVO.setDisplayPrice(itemPrice);
					}
					
					carts.add(cartVO);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
                    Logger.logInfo("ShoppingListDAO", "Exception is *******************"+e);
			ErrorReporter.reportError("ShoppingListDAO:"+"getCartContents".toString(), e.toString(), "ShoppingListDAO");
			// Rows read before the failure are discarded, and callers receive null.
			carts = null;

		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}

		return carts;
	}
	
	
	/**
	 * Returns one entry per id, in the given order, grouped by category without checked
	 * regrouping. A list whose read fails contributes a null entry.
	 */
	public final List<List<CartVO>> getCartContentsForLists(List<Long> listids){
		List<List<CartVO>> carts = new ArrayList<List<CartVO>>();
		for(Long listId: listids){
			carts.add(getCartContents(listId, "Category", false));
		}
		return carts;
	}

}
