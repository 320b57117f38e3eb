/*
 * A serializable value object carrying one item's identity, category, size and unit, three tax
 * flags and rates, price and quantity, barcode, coupon, photo, list and tag data. Getters hide
 * missing data by returning defaults for null or zero fields, and two of them write that default
 * back into the field. getComparator wraps its keys in ItemVOComparator, which tries each key in
 * the given order and returns the first nonzero result, so later keys only break ties.
 */
package com.ixnonix.model;

import java.io.Serializable;
import java.util.Comparator;

public class EditItemVO implements Serializable {

	long itemId;
	String itemName;
	/**
	 * Starts as "Y", but setIsGeneric turns a null argument into "N", so a null set gives a
	 * different value than a new object.
	 */
	String isGeneric = "Y";
	String favourite = "N";
	long categoryId = 24;
	String categoryNm;
	/**
	 * getItemSize stores 1 back here when it reads 0, so a zero size becomes 1 and stays 1.
	 */
	float itemSize=1;
	/**
	 * getItemUnitTypeId stores 1 back here when it reads 0, the same as itemSize.
	 */
	long itemUnitTypeId=1;
	String itemUnitType="ea";
	String unitFullName = "Each";
	/**
	 * Read by the ITEM_IN_LIST_ASC sort key through getInCart.
	 */
	String inCart = "N";
	String taxable = "N";
	String taxable2= "N";
	String taxable3= "N";
	float taxRate;
	float taxRate2;
	float taxRate3;
	float quantity = 0;
	float listPrice = 0;
	String itemNote = "";
	String listNote = "";
	String barcodeTxt = "";
	String barcodeType = "";
	long barcodeTypeId = 0;
	String coupon = "N";
	long couponTypeId = 1;
	float couponValue = 0;
	String inList = "N";
	long shoppingListId = 0;
	int priority = 4;
	String hasPhoto = "N";
	/**
	 * This field, not hasPhotoLocally, decides what getHasPhotoLocally returns.
	 */
	String photoLocation = null;
	boolean multiple = false;
	boolean showDivider = false;
	String headerName;
	boolean headerElement = false;
	float displayPrice;
	String subHeaderName;
	float pricePerBaseUnit;
	String usaBaseUnit;
	String rowBaseUnit;
	float usaBaseUnitMultiplicationFactor;
	float rowBaseUnitMultiplicationFactor;
	String baseUnit;
	long listItemTag;
	boolean listItemTagExists;
    long itemTag;
    boolean itemTagExists;
    /**
     * A null tag name is sorted as "zzzzzz" by the ITEM_TAG key.
     */
    String itemTagName;
    /**
     * Written by setHasPhotoLocally but never read by its getter.
     */
    String hasPhotoLocally="N";
    String hasPhotoOnline="N";
    String onlinePhotoLocation;
    int priceComparisonCode;
    float baseUnitPrice;
    int listItemCount;
    
    // Coupon Related Fields
    String couponComment;
    String couponExpiryDt;
    String couponApplyTaxAfterDiscount;
    String couponBarcode;
    String couponBarcodeType;

	public long getItemId() {
		return itemId;
	}
	public void setItemId(long id) {
		this.itemId = id;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String name) {
		this.itemName = name;
	}
	public String getFavourite() {
		return (favourite==null) ? "N" : favourite;
	}
	public void setFavourite(String favourite) {
		this.favourite = favourite;
	}
	public long getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryNm() {
		return categoryNm;
	}
	public void setCategoryNm(String categoryNm) {
		this.categoryNm = categoryNm;
	}
	public String getInCart() {
		return (inCart==null) ? "N" : inCart;
	}
	/**
	 * Stores null as given; getInCart turns null into "N" on read.
	 */
	public void setInCart(String inCart) {
		
		this.inCart = inCart;
	}
	public String getTaxable() {
		return (taxable==null) ? "N" : taxable;
	}

	/**
	 * Turns null into "N" when written, while setTaxable2 and setTaxable3 store null and leave the
	 * default to their getters.
	 */
	public void setTaxable(String taxable) {
		this.taxable = (taxable==null) ? "N" : taxable;
	}
	public float getTaxRate() {
		return taxRate;
	}
	public void setTaxRate(float taxRate) {
		this.taxRate = taxRate;
	}
	public String getBarcodeTxt() {
		return barcodeTxt;
	}
	public void setBarcodeTxt(String barcodeTxt) {
		// Turns null into "", so getBarcodeTxt never returns null.
		if (barcodeTxt==null) this.barcodeTxt = ""; else this.barcodeTxt = barcodeTxt;
	}
	public String getBarcodeType() {
		// The literal text "null", in any case (for example "NULL"), comes back as a real null;
		// any other value, null included, is returned as is.
		return (barcodeType!=null && barcodeType.equalsIgnoreCase("null")) ? null : barcodeType;
	}
	public void setBarcodeType(String barcodeType) {
		this.barcodeType = barcodeType;
	}
	public String getCoupon() {
		return (coupon==null) ? "N" : coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = (coupon==null) ? "N" : coupon;
	}
	public float getCouponValue() {
		return couponValue;
	}
	public void setCouponValue(float couponValue) {
		this.couponValue = couponValue;
	}
	public float getListPrice() {
		return listPrice;
	}
	public void setListPrice(float listPrice) {
		this.listPrice = listPrice;
	}
	public long getCouponTypeId() {
		return couponTypeId;
	}
	public void setCouponTypeId(long couponType) {
		this.couponTypeId = couponType;
	}
	public long getBarcodeTypeId() {
		return barcodeTypeId;
	}
	public void setBarcodeTypeId(long barcodeTypeId) {
		this.barcodeTypeId = barcodeTypeId;
	}
	public float getQuantity() {
		return quantity;
	}
	public void setQuantity(float quantity) {
		this.quantity = quantity;
	}
	/**
	 * Returns the stored String flag, not a boolean, and has no null default, unlike most flag
	 * getters here.
	 */
	public String isInList() {
		return inList;
	}
	public void setInList(String inList) {
		this.inList = inList;
	}
	public long getShoppingListId() {
		return shoppingListId;
	}
	public void setShoppingListId(long shoppingListId) {
		this.shoppingListId = shoppingListId;
	}
	public String getHasPhoto() {
		return (hasPhoto==null) ? "N" : hasPhoto;
	}
	public void setHasPhoto(String hasPhoto) {
		if (hasPhoto==null) this.hasPhoto = "N"; else this.hasPhoto = hasPhoto;
	}
	public String getPhotoLocation() {
		// Returns "" for a null location, so callers always get a string.
		return (photoLocation==null) ? "" : photoLocation;
	}
	public void setPhotoLocation(String photoLocation) {
		this.photoLocation = photoLocation;
	}
	public String getIsGeneric() {
		return isGeneric;
	}
	public void setIsGeneric(String isGeneric) {
		// A null argument is stored as "N".
		if (isGeneric==null) this.isGeneric = "N"; else this.isGeneric = isGeneric;
	}
	public float getItemSize() {
		// Writes back to the field, so the first read of a zero size changes the object; negative
		// sizes are left as they are.
		if (itemSize==0) itemSize = 1;
		return itemSize;
	}
	public void setItemSize(float itemSize) {
		this.itemSize = itemSize;
	}
	public long getItemUnitTypeId() {
		// Same write-back as getItemSize: a zero id becomes 1 for good.
		if (itemUnitTypeId==0) itemUnitTypeId=1;
		return itemUnitTypeId;
	}
	public void setItemUnitTypeId(long itemUnitTypeId) {
		this.itemUnitTypeId = itemUnitTypeId;
	}
	public String getItemUnitType() {
		return (itemUnitType==null) ? "ea" : itemUnitType;
	}
	public void setItemUnitType(String itemUnitType) {
		this.itemUnitType = itemUnitType;
	}
	public String getUnitFullName() {
		return (unitFullName==null) ? "Each" : unitFullName;
	}
	public void setUnitFullName(String unitFullName) {
		this.unitFullName = unitFullName;
	}
	public int getPriority() {
		// Returns 4 for a zero priority but leaves the field at 0, unlike the size and unit
		// getters.
		return (priority==0) ? 4 : priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public String getCouponComment() {
		return couponComment;
	}
	public void setCouponComment(String couponComment) {
		this.couponComment = couponComment;
	}
	public String getCouponExpiryDt() {
		return couponExpiryDt;
	}
	public void setCouponExpiryDt(String couponExpiryDt) {
		this.couponExpiryDt = couponExpiryDt;
	}
	public String getCouponApplyTaxAfterDiscount() {
		// A null flag reads as "N".
		return (couponApplyTaxAfterDiscount==null) ? "N" : couponApplyTaxAfterDiscount;
	}
	public void setCouponApplyTaxAfterDiscount(String couponApplyTaxAfterDiscount) {
		this.couponApplyTaxAfterDiscount = couponApplyTaxAfterDiscount;
	}
	public String getCouponBarcode() {
		return couponBarcode;
	}
	public void setCouponBarcode(String couponBarcode) {
		this.couponBarcode = couponBarcode;
	}
	public String getCouponBarcodeType() {
		return couponBarcodeType;
	}
	public void setCouponBarcodeType(String couponBarcodeType) {
		this.couponBarcodeType = couponBarcodeType;
	}
	public String getItemNote() {
		return itemNote;
	}
	public void setItemNote(String itemNote) {
		this.itemNote = itemNote;
	}
	public String getListNote() {
		return listNote;
	}
	public void setListNote(String listNote) {
		this.listNote = listNote;
	}
	public boolean isMultiple() {
		return multiple;
	}
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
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
	public float getDisplayPrice() {
		return displayPrice;
	}
	public void setDisplayPrice(float displayPrice) {
		this.displayPrice = displayPrice;
	}
	public String getSubHeaderName() {
		return subHeaderName;
	}
	public void setSubHeaderName(String subHeaderName) {
		this.subHeaderName = subHeaderName;
	}
	public String getTaxable2() {
		return (taxable2==null) ? "N" : taxable2;
	}
	public void setTaxable2(String taxable2) {
		this.taxable2 = taxable2;
	}
	public float getTaxRate2() {
		return taxRate2;
	}
	public void setTaxRate2(float taxRate2) {
		this.taxRate2 = taxRate2;
	}
	public String getTaxable3() {
		return (taxable3==null) ? "N" : taxable3;
	}
	public void setTaxable3(String taxable3) {
		this.taxable3 = taxable3;
	}
	public float getTaxRate3() {
		return taxRate3;
	}
	public void setTaxRate3(float taxRate3) {
		this.taxRate3 = taxRate3;
	}
	public float getPricePerBaseUnit() {
		return pricePerBaseUnit;
	}
	public void setPricePerBaseUnit(float pricePerBaseUnit) {
		this.pricePerBaseUnit = pricePerBaseUnit;
	}
	public String getUsaBaseUnit() {
		return usaBaseUnit;
	}
	public void setUsaBaseUnit(String usaBaseUnit) {
		this.usaBaseUnit = usaBaseUnit;
	}
	public String getRowBaseUnit() {
		return rowBaseUnit;
	}
	public void setRowBaseUnit(String rowBaseUnit) {
		this.rowBaseUnit = rowBaseUnit;
	}
	public float getUsaBaseUnitMultiplicationFactor() {
		return usaBaseUnitMultiplicationFactor;
	}
	public void setUsaBaseUnitMultiplicationFactor(
			float usaBaseUnitMultiplicationFactor) {
		this.usaBaseUnitMultiplicationFactor = usaBaseUnitMultiplicationFactor;
	}
	public float getRowBaseUnitMultiplicationFactor() {
		return rowBaseUnitMultiplicationFactor;
	}
	public void setRowBaseUnitMultiplicationFactor(
			float rowBaseUnitMultiplicationFactor) {
		this.rowBaseUnitMultiplicationFactor = rowBaseUnitMultiplicationFactor;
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
	public boolean isListItemTagExists() {
		return listItemTagExists;
	}
	public void setListItemTagExists(boolean listItemTagExists) {
		this.listItemTagExists = listItemTagExists;
	}
	public long getItemTag() {
		return itemTag;
	}
	public void setItemTag(long itemTag) {
		this.itemTag = itemTag;
	}
	public boolean isItemTagExists() {
		return itemTagExists;
	}
	public void setItemTagExists(boolean itemTagExists) {
		this.itemTagExists = itemTagExists;
	}
	public String getItemTagName() {
		return itemTagName;
	}
	public void setItemTagName(String itemTagName) {
		this.itemTagName = itemTagName;
	}
	public String getHasPhotoLocally() {
		// Worked out from photoLocation each time: null or whitespace only, such as "  ", gives
		// "N", any other text gives "Y". The value set through setHasPhotoLocally is ignored.
		return (photoLocation!=null && photoLocation.trim().length()>0) ? "Y" : "N";
	}
	public void setHasPhotoLocally(String hasPhotoLocally) {
		this.hasPhotoLocally = hasPhotoLocally;
	}
	public String getHasPhotoOnline() {
		return this.hasPhotoOnline;
	}
	public void setHasPhotoOnline(String hasPhotoOnline) {
		this.hasPhotoOnline = hasPhotoOnline;
	}
	public String getOnlinePhotoLocation() {
		return this.onlinePhotoLocation;
	}
	public void setOnlinePhotoLocation(String onlinePhotoLocation) {
		this.onlinePhotoLocation = onlinePhotoLocation;
	}
	public float getBaseUnitPrice() {
		return baseUnitPrice;
	}
	public void setBaseUnitPrice(float baseUnitPrice) {
		this.baseUnitPrice = baseUnitPrice;
	}
	public int getPriceComparisonCode() {
		return priceComparisonCode;
	}
	public void setPriceComparisonCode(int priceComparisonCode) {
		this.priceComparisonCode = priceComparisonCode;
	}
    public int getListItemCount() {
        return listItemCount;
    }
    public void setListItemCount(int listItemCount) {
        this.listItemCount = listItemCount;
    }
	/**
	 * Comparator that allows you to sort using varying parameters
	 */
	public static Comparator<EditItemVO>getComparator(SortParameter... params) {
		// The varargs array becomes the key order. With no keys, every pair compares as 0.
		return new ItemVOComparator(params);
	}
	/**
	 * Sort parameters allowing you to sort items by multiple fields, asc, desc
	 */
	public static enum SortParameter {
		ITEM_NAME_SORT_ASC,
		FAV_DESC,
		ITEM_IN_LIST_ASC,
		ITEM_TAG
	}
	/**
	 * Comparator implementation
	 */
	private static class ItemVOComparator implements Comparator<EditItemVO> {
		/**
		 * Keys in priority order; the array is kept as passed, not copied.
		 */
		private SortParameter[] parameters;
		ItemVOComparator(SortParameter[] parameters) {
			this.parameters = parameters;
		}
		@Override
		public int compare(EditItemVO ei1, EditItemVO ei2) {
			int comparison;
			
			// Each key is tried in array order; a nonzero result ends the loop, and a tie moves on
			// to the next key.
			for (SortParameter parameter : parameters) {
				switch (parameter) {
					case ITEM_NAME_SORT_ASC:
						// Compares lowercased names, so "apple" and "Apple" tie and fall through
						// to the next key. Both items need a non-null itemName, because
						// toLowerCase is called on it.
						comparison = ei1.getItemName().toLowerCase().compareTo(ei2.getItemName().toLowerCase());
						if (comparison != 0) {return comparison;}
						break;
					case FAV_DESC:
						// The arguments are swapped to get descending order: a favourite "Y"
						// against "N" gives "n".compareTo("y") < 0, so the favourite comes first.
						comparison = ei2.getFavourite().toLowerCase().compareTo(ei1.getFavourite().toLowerCase());
						if (comparison != 0) {return comparison;}
						break;
					case ITEM_IN_LIST_ASC:
						// Also swapped, so "Y" (in cart) sorts before "N". The comparison is
						// case-sensitive, unlike FAV_DESC, and getInCart turns null into "N".
						comparison = ei2.getInCart().compareTo(ei1.getInCart());
						if (comparison != 0) {return comparison;}
						break;
					case ITEM_TAG:
						// A null tag name becomes "zzzzzz", so it sorts after names such as
						// "Dairy" ("Dairy" < "zzzzzz" gives a negative result). The order is
						// case-sensitive String order.
						comparison = (ei1.getItemTagName()==null ? "zzzzzz" : ei1.getItemTagName()).compareTo(ei2.getItemTagName()==null ? "zzzzzz" : ei2.getItemTagName());
						if (comparison != 0) {return comparison;}
						break; 
				}
			}
			// All keys tied, so the items count as equal and a stable sort keeps their input
			// order.
			return 0;
		}
	}
}
