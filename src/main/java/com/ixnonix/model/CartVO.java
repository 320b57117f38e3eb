/*
 * Models one shopping-list item with its list, category, price, quantity, coupon, tax, merchant
 * and display state, and converts it to and from a 29-column text row whose column names are in
 * CartHeaderValues. getValuesAsArray writes that row and createCartVO reads it back by fixed
 * index. Many getters substitute defaults for zero or null fields, and a few setters and getters
 * also change other fields. CartVOComparator orders items for display by a chain of SortParameter
 * keys.
 */
package com.ixnonix.model;

import android.graphics.Bitmap;

import java.util.Comparator;

public class CartVO {
	/**
	 * Splitting on '#' gives 29 column names, indexes 0 to 28, with UnitId at both 18 and 28; this
	 * order must match getValuesAsArray and the indexes read in createCartVO.
	 */
	public static final String[] CartHeaderValues = "ShoppingListId#ShopingListName#ItemId#ItemName#Price#CategoryId#CategoryName#Checked#Quantity#Notes#SubCategoryId#SubCategoryName#Custom#BarcodeTxt#BarcodeType#Coupon#CouponType#CouponValue#UnitId#TimeStamp#MerchantId#MerchantName#Deleted#Favorite#IsInCart#Taxable#HasIcon#ShoppingListType#UnitId".split("#");
	long shoppingListId;
	String shopingListName;
	long itemId;
	String itemName;
	float itemPrice;
	long categoryId;
	String categoryName;
	/**
	 * Yes/no flags such as checked, custom, deleted, favorite and inCart are kept as "Y"/"N"
	 * strings, not booleans.
	 */
	String checked;
	float quantity;
	String notes;
	String custom;
	String barcodeTxt;
	String barcodeType;
	String taxable;
	String taxable2;
	String coupon;
	long couponTypeId;
	float couponValue;
	String hasIcon;
	long unitId;
	long timeStamp;
	long merchantId;
	String merchantName;
	String deleted;
	String favorite;
	String inCart;
	String shoppingListType;
	float listPrice;
	String hasPhoto;
	String branchOpen;
	String showAisle;
	float unitPrice;
	float size;
	String unit;
	String isUpdated;
	String unitType;
	String photoLocation;
	String showNewStatus;
	boolean multiple;
	int priority;
	/**
	 * Neither the bitmap nor any field declared below it is written to the text row.
	 */
	Bitmap bitmap;
	boolean showDivider;
	String headerName;
	boolean headerElement;
	float displayPrice;
	float baseUnitPrice;
	String baseUnit;
	long listItemTag;
	String listItemTagName;
	long ingrUnitId;
	float ingrQty;
	String hasPhotoLocally;
	boolean checkedHeader;
	int priceComparisonCode;
	float taxRate;
	float taxRate2;
	int categoryPosition;
	String couponExpiry;
	String couponComment;
	String couponTaxBefrDisc;
	int listItemTagIntValue;
	
	
	/**
	 * Priority 4, quantity 1 and unitId 1 match what getPriority, getQuantity and getUnitId return
	 * for a zero field. Fields not set here, such as the ids, timeStamp and couponValue, keep
	 * Java's zero, false or null defaults.
	 */
	public CartVO() {
		
		// initialize defaults
		this.shoppingListType = "Generic";
		this.itemPrice = 0;
		this.priority = 4;
		this.checked = "N";
		this.quantity = 1;
		this.listPrice = 0;
		this.notes = "";
		this.custom = "N";
		this.barcodeTxt = null;
		this.barcodeType = null;
		this.taxable = "Y";
		this.taxable2 = "Y";
		this.coupon = "N";
		this.couponTypeId = 1;
		this.unitId = 1;
		this.deleted = "N";
		this.favorite = "N";
		this.inCart = "N";
		this.hasPhoto = "N";
		this.branchOpen = "Y";
		this.showAisle = "Y";
		this.unitPrice = 0;
		this.size = 0;
		this.unit = "";
		this.showNewStatus = null;
		this.multiple = false;
		this.bitmap = null;
		this.showDivider = false;
		this.headerElement = false;
		this.priceComparisonCode = 0;
		this.categoryPosition = 0;
		this.checkedHeader = false;
	}
	
	/**
	 * Builds the row in CartHeaderValues order. Columns 10 and 11 are always empty, and
	 * createCartVO skips them. Column 18 goes through getUnitId, so a zero unitId is written as 1,
	 * while column 28 writes the raw field. itemPrice is written unrounded.
	 */
	public String[] getValuesAsArray() {
		// Calling this changes the object: an empty barcode text becomes null, and the barcode
		// type below gets the same treatment.
		if(this.barcodeTxt != null  &&  this.barcodeTxt.equalsIgnoreCase("")){
			this.barcodeTxt = null;
		}
		if(this.barcodeType != null  &&  this.barcodeType.equalsIgnoreCase("")){
			this.barcodeType = null;
		}
		// A coupon flag of "N", in any case, resets couponTypeId and couponValue to 0 before they
		// are written, so a default item writes coupon type 0, not 1, and keeps 0 afterwards.
		if(this.coupon != null  &&  this.coupon.equalsIgnoreCase("N")){
			this.couponTypeId=0;
			this.couponValue=0;
		}
		// Each value is turned into text on its own, so a '#' inside a name or note stays within
		// its column. Null strings become the text "null"; the barcode setters map that text back
		// to "".
		return LegacyBackupDataHolder.toTextArray(shoppingListId, shopingListName, itemId, itemName, itemPrice, categoryId,
				categoryName, checked, quantity, notes, "", "", custom, barcodeTxt, barcodeType,
				getCoupon(), getCouponTypeId(), getCouponValue(), getUnitId(), timeStamp, merchantId,
				merchantName, getDeleted(), getFavorite(), getInCart(), getTaxable(), getHasIcon(),
				getShoppingListType(), unitId);
	}
	
	
    /**
     * Method to get cart object from value array.
     * 
     * @param  cartVals String array for cart object.
     * @return Object of the entry.
     */
	public static CartVO createCartVO(String[] cartVals) {
		// With a null array the caller gets a CartVO that holds only constructor defaults.
		CartVO entry = new CartVO();
		if (cartVals != null) {
			try {

				 entry = new CartVO();
				 // Fields are assigned directly, bypassing the setters: a barcode read as "null"
				 // stays "null", deleted does not update inCart, and an empty coupon is not turned
				 // into "N".
				 entry.shoppingListId = Long.parseLong(cartVals[0]);
				 entry.shopingListName=cartVals[1];
				 entry.itemId=Long.parseLong(cartVals[2]);
				 entry.itemName=cartVals[3];
				 // Any parse or index failure is caught below and leaves a partly filled entry,
				 // with parsed values before the failing column and defaults after it; for
				 // example, a price column of "abc" leaves itemPrice at 0 and every later field,
				 // such as quantity at 1, at its default.
				 entry.itemPrice=Float.parseFloat(cartVals[4]);
				 entry.categoryId=Long.parseLong(cartVals[5]);
				 entry.categoryName=cartVals[6];
				 entry.checked=cartVals[7];
				 entry.quantity=Float.parseFloat(cartVals[8]);
				 entry.notes=cartVals[9];
				 entry.custom=cartVals[12];
				 entry.barcodeTxt=cartVals[13];
				 entry.barcodeType=cartVals[14];
				 entry.coupon=cartVals[15];
				 entry.couponTypeId=Long.parseLong(cartVals[16]);
				 entry.couponValue=Float.parseFloat(cartVals[17]);				 
				 entry.unitId=Long.parseLong(cartVals[18]);
				 entry.timeStamp=Long.parseLong(cartVals[19]);
				 entry.merchantId=Long.parseLong(cartVals[20]);
				 entry.merchantName=cartVals[21];
				 entry.deleted=cartVals[22];
				 entry.favorite=cartVals[23];
				 entry.inCart=cartVals[24];
				 // A row needs at least 26 entries to get this far; a shorter one stops at its
				 // first missing index.
				 entry.taxable=cartVals[25];
				 
				 // Longer rows are read as full 29-column rows. A 27-entry row sets hasIcon and
				 // then fails, which keeps shoppingListType "Generic". A 28-entry row keeps the
				 // unitId from column 18. A full row lets column 28 overwrite that unitId.
				 if(cartVals.length > 26){
					 entry.hasIcon=cartVals[26];
					 entry.shoppingListType=cartVals[27];
					 entry.unitId=Long.parseLong(cartVals[28]);
				 }
				 

			} catch (Exception e) {}

		}

		return entry;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public long getCategoryId() {
		
		// An unset category (0) is reported as 24; the field itself stays 0.
		if(categoryId==0){
			return 24;
		}
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String comments) {
		this.notes = comments;
	}

	public float getItemPrice() {
		// Rounds to two decimals: 3.456 times 100 is 345.6, Math.round gives 346, and dividing by
		// 100 returns 3.46. The field keeps its unrounded value.
		float finalPrice = Math.round(itemPrice * 100) / 100f;
		return finalPrice;		
	}

	public void setItemPrice(float itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public String getBarcodeTxt() {
		return barcodeTxt;
	}

	public void setBarcodeTxt(String barcodeTxt) {
		// The text "null", in any case, as it comes back from the text row, is stored as an empty
		// string; a real null is stored as null.
		if(barcodeTxt!=null && barcodeTxt.equalsIgnoreCase("null")){
			this.barcodeTxt="";
		}else {
			this.barcodeTxt = barcodeTxt;
		}
	}

	public String getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(String barcodeType) {
		// Same mapping as setBarcodeTxt.
		if(barcodeType!=null && barcodeType.equalsIgnoreCase("null")){
			this.barcodeType="";
		} else {
			this.barcodeType = barcodeType;
		}
	}

	public String getTaxable() {
		return taxable == null ? "Y" : taxable;
	}

	public void setTaxable(String taxable) {
		this.taxable = taxable;
	}
	
	
	public String getTaxable2() {
		return taxable2 == null ? "Y" : taxable2;
	}

	public void setTaxable2(String taxable2) {
		this.taxable2 = taxable2;
	}

	public String getCoupon() {
		return coupon == null ? "N" : coupon;
	}

	public void setCoupon(String coupon) {
		// A null or empty flag is stored as "N"; any other text is kept as given, in any case.
		if (coupon == null  || coupon.equalsIgnoreCase("")){
			this.coupon = "N";
		} else {
			this.coupon = coupon;
		}
	}

	public long getShoppingListId() {
		return shoppingListId;
	}

	public void setShoppingListId(long shoppingListId) {
		this.shoppingListId = shoppingListId;
	}

	public String getShopingListName() {
		return shopingListName;
	}

	public void setShopingListName(String shopingListName) {
		this.shopingListName = shopingListName;
	}

	public long getUnitId() {
		// A zero unitId reads as 1 without changing the field.
		if(unitId==0){
			return 1;
		}
		return unitId;
		
	}

	public void setUnitId(long unidId) {
		this.unitId = unidId;
	}
	
	public float getCouponValue() {
		return couponValue;
	}

	public void setCouponValue(float couponValue) {
		this.couponValue = couponValue;
	}

	public String getIsUpdated() {
		return isUpdated;
	}

	public void setIsUpdated(String isUpdated) {
		this.isUpdated = isUpdated;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public long getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(long merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	} 
	
	public String getDeleted() {
		return deleted == null ? "N" : deleted;
	}

	public void setDeleted(String deleted) {
		// Setting deleted also sets inCart: "Y" (any case) makes inCart "N", "N" makes it "Y", and
		// null or any other value leaves inCart alone, so when both are set the later call decides
		// inCart.
		this.deleted = deleted;
		if (deleted != null) {
			if (deleted.equalsIgnoreCase("Y")) {
				this.inCart = "N";
			} else if (deleted.equalsIgnoreCase("N")) {
				this.inCart = "Y";
			}
		}
	}

	public String getFavorite() {
		return favorite == null ?  "N" : favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public String getUnitType() {
		return unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	public long getCouponTypeId() {
		return couponTypeId;
	}

	public void setCouponTypeId(long couponTypeId) {
		this.couponTypeId = couponTypeId;
	}

	public String getInCart() {
		return inCart;
	}

	public void setInCart(String inCart) {
		this.inCart = inCart;
	}

	public String getHasIcon() {
		// Null, or blank after trimming, reads as "N"; the field is not changed.
		if(hasIcon == null  ||  hasIcon.trim().equalsIgnoreCase("")){
			return "N";
		}
		return hasIcon;
	}



	public void setHasIcon(String hasIcon) {
		this.hasIcon = hasIcon;
	}

	public String getHasPhoto() {
		return hasPhoto;
	}

	public void setHasPhoto(String hasPhoto) {
		// Only null is replaced by "N"; an empty string or any other text is kept.
		if(hasPhoto == null){
			this.hasPhoto =  "N";
		} else {
			this.hasPhoto = hasPhoto;
		}
		
	}
	
	
	public String getBranchOpen() {
		
		// Only "N", in any case, reads as "N"; null, empty and every other value read as "Y".
		if(branchOpen!=null && branchOpen.equalsIgnoreCase("N")){
			return "N";
		} else {
			return "Y";
		}
		
	}

	public void setBranchOpen(String branchOpen) {
		this.branchOpen = branchOpen;
	}
	
	

	public String getShowAisle() {
		
		// Same rule as getBranchOpen.
		if(showAisle!=null && showAisle.equalsIgnoreCase("N")){
			return "N";
		} else {
			return "Y";
		}
		
	}

	public void setShowAisle(String showAisle) {
		this.showAisle = showAisle;
	}
	
	public float getQuantity() {
		// A zero quantity reads as 1 but stays 0 in the field; negative values pass through
		// unchanged.
		if(quantity ==0){
			return 1;
		}
		return quantity;
	}

	public void setQuantity(float quantity) {
		this.quantity = quantity;
	}

	public float getListPrice() {
		// This getter writes the field. The first call with listPrice 0 and a positive itemPrice
		// copies the raw itemPrice, so with itemPrice 2.50, listPrice becomes 2.50 and stays 2.50
		// if itemPrice later changes to 3.00.
		if(listPrice==0  &&  itemPrice>0){
			listPrice=itemPrice;
		}
		return listPrice;
	}

	public void setListPrice(float listPrice) {
		this.listPrice = listPrice;
	}

	public String getShoppingListType() {
		return shoppingListType;
	}

	public void setShoppingListType(String shoppingListType) {
		this.shoppingListType = shoppingListType;
	}

	public float getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(float unitPrice) {
		this.unitPrice = unitPrice;
		// A non-zero unit price also overwrites itemPrice, so setting unitPrice to 1.25 makes
		// getItemPrice return 1.25; a unit price of zero leaves itemPrice as it was.
		if(this.unitPrice!=0){
			this.itemPrice=this.unitPrice;
		}
	}
	

	public String getPhotoLocation() {
		return photoLocation;
	}

	public void setPhotoLocation(String photoLocation) {
		this.photoLocation = photoLocation;
	}	

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public float getSize() {
		// A zero size is replaced by 1 in the field itself, the same rule setSize applies when
		// storing.
		if(size==0){
			size=1;
		}
		return size;
	}

	public void setSize(float size) {
		if(size == 0){
			this.size =  1;
		} else {
			this.size = size;
		}
	}	

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}	 
	
	public String getShowNewStatus() {
		return showNewStatus;
	}

	public void setShowNewStatus(String showNewStatus) {
		this.showNewStatus = showNewStatus;
	}	
	
	public boolean isMultiple(){
		return this.multiple;
	}
	
	public void setMultiple(boolean multiType){
		this.multiple=multiType;
	}

	public int getPriority() {
		// Zero reads as 4, the constructor default.
		if(priority==0){
			return 4;
		}
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}	

	public boolean isShowDivider() {
		return showDivider;
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
	}	
	

	public String getHeaderName() {
		return headerName;
	}

	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}
	

	public boolean isHeaderElement() {
		return headerElement;
	}

	public void setHeaderElement(boolean headerElement) {
		this.headerElement = headerElement;
	}
	

	public float getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(float taxRate) {
		this.taxRate = taxRate;
	}

	public float getTaxRate2() {
		return taxRate2;
	}

	public void setTaxRate2(float taxRate2) {
		this.taxRate2 = taxRate2;
	}	
	

	public String getCouponExpiry() {
		return couponExpiry;
	}

	public void setCouponExpiry(String couponExpiry) {
		this.couponExpiry = couponExpiry;
	}	
	

	public String getCouponComment() {
		return couponComment;
	}

	public void setCouponComment(String couponComment) {
		this.couponComment = couponComment;
	}	
	
	public String getCouponTaxBefrDisc() {
		// Null or empty reads as "N".
		return (couponTaxBefrDisc ==null || couponTaxBefrDisc.equals("")) ?  "N" :couponTaxBefrDisc;
	}

	public void setCouponTaxBefrDisc(String couponTaxBefrDisc) {
		this.couponTaxBefrDisc = couponTaxBefrDisc;
	}	
	

	public float getDisplayPrice() {
		return displayPrice;
	}

	public void setDisplayPrice(float displayPrice) {
		this.displayPrice = displayPrice;
	}

	public float getBaseUnitPrice() {
		return baseUnitPrice;
	}

	public void setBaseUnitPrice(float baseUnitPrice) {
		this.baseUnitPrice = baseUnitPrice;
	}

	public String getBaseUnit() {
		return baseUnit;
	}

	public void setBaseUnit(String baseUnit) {
		this.baseUnit = baseUnit;
	}
	
	

	public long getListItemTag() {
		return listItemTag;
	}

	public void setListItemTag(long listItemTag) {
		this.listItemTag = listItemTag;
	}

	public String getListItemTagName() {
		return listItemTagName;
	}

	public void setListItemTagName(String listItemTagName) {
		this.listItemTagName = listItemTagName;
	}

	public long getIngrUnitId() {
		return ingrUnitId == 0 ? 1 : ingrUnitId;
	}

	public void setIngrUnitId(long ingrUnitId) {
		this.ingrUnitId = ingrUnitId;
	}

	public float getIngrQty() {
		return ingrQty;
	}

	public void setIngrQty(float ingrQty) {
		this.ingrQty = ingrQty;
	}
	
	public String getHasPhotoLocally() {
		return hasPhotoLocally == null ? "N" : hasPhotoLocally;
	}

	public void setHasPhotoLocally(String hasPhotoLocally) {
		this.hasPhotoLocally = hasPhotoLocally;
	}
	
	

	public boolean isCheckedHeader() {
		return checkedHeader;
	}

	public void setCheckedHeader(boolean checkedHeader) {
		this.checkedHeader = checkedHeader;
	}
	
	public int getPriceComparisonCode() {
		return priceComparisonCode;
	}

	public void setPriceComparisonCode(int priceComparisonCode) {
		this.priceComparisonCode = priceComparisonCode;
	}
	
	public int getCategoryPosition() {
		return categoryPosition;
	}

	public void setCategoryPosition(int categoryPosition) {
		this.categoryPosition = categoryPosition;
	}
	
	public int getListItemTagIntValue() {
		return listItemTagIntValue;
	}

	public void setListItemTagIntValue(int listItemTagIntValue) {
		this.listItemTagIntValue = listItemTagIntValue;
	}

	/**
	 * Each call builds a new comparator over the given keys; with no keys, it ranks every pair as
	 * equal.
	 */
	public static Comparator<CartVO> getComparator(SortParameter... params) {
		return new CartVOComparator(params);
	}

	public enum SortParameter {
		ITEM_NAME_SORT_ASC,
		ITEM_CHECKED_ASC,
		CAT_POS_ASC,
		CAT_NAME_ASC,
		ITEM_PRIORITY_ASC,
		ITEM_FAV_DESC,
		ITEM_TAG
	}

	// Applies the sort parameters in order; the first non-equal comparison decides.
	static class CartVOComparator implements Comparator<CartVO> {
		private SortParameter[] parameters;
		

		CartVOComparator(SortParameter[] params) {
			this.parameters = params;
		}

		@Override
		public int compare(CartVO o1, CartVO o2) {

			int comparison;
			
			for(SortParameter parameter : parameters) {

				switch(parameter) {

				case ITEM_NAME_SORT_ASC:
					// Compares names lower-cased under the default locale; a null item name throws
					// NullPointerException here.
					comparison = o1.getItemName().toLowerCase().compareTo(o2.getItemName().toLowerCase());
					if(comparison != 0) return comparison;
					break;
				case ITEM_CHECKED_ASC:
					// "N" sorts before "Y", so unchecked items come first; this comparison is
					// case-sensitive.
					comparison = o1.getChecked().compareTo(o2.getChecked());
					if(comparison != 0) return comparison;
					break;				
				case CAT_POS_ASC:
					// Ascending numeric order on categoryPosition, which is 0 unless set.
					comparison = ((Integer) o1.getCategoryPosition()).compareTo((Integer) o2.getCategoryPosition());
					if(comparison != 0) return comparison;	
					break;	
				case CAT_NAME_ASC:
					// A null categoryName throws here, as a null item name does above.
					comparison = o1.getCategoryName().toLowerCase().compareTo(o2.getCategoryName().toLowerCase());
					if(comparison != 0) return comparison;
					break;
				case ITEM_PRIORITY_ASC:
					// Uses getPriority, so an unset priority of 0 sorts as 4.
					comparison = ((Integer) o1.getPriority()).compareTo((Integer) o2.getPriority());
					if(comparison != 0) return comparison;
					break;
				case ITEM_FAV_DESC:
					// getFavorite maps null to "N", and with o2 compared first, "Y" sorts before
					// "N", which puts favorites on top.
					comparison = o2.getFavorite().compareTo(o1.getFavorite()); // desc
					if(comparison != 0) return comparison;
					break;		
				case ITEM_TAG:
					// Uses the int tag value, not the long listItemTag.
					comparison = ((Integer) o1.getListItemTagIntValue()).compareTo((Integer) o2.getListItemTagIntValue());
					if(comparison != 0) return comparison;
					break;					
				}
			}

			// Reached when the items are equal on every key; a stable sort keeps such items in
			// their input order.
			return 0;
		}

	}

    
}
