/*
 * Holds one shopping item's list, category, price, tax, coupon, barcode and photo data, plus flags
 * for display rows such as headers and dividers. Many getters return the field as stored, but
 * several swap in a default when the field is zero, null or empty, so what callers read can differ
 * from what is stored. Some accessors change other fields: a nonzero unit price overwrites the
 * item price, and reading a zero list price copies the item price into it. A static factory builds
 * a comparator that orders items by a chosen sequence of sort keys, moving to the next key on a
 * tie.
 */
package com.ixnonix.model;

import android.graphics.Bitmap;

import java.util.Comparator;

public class FavVO {

    /**
     * Flag fields hold "Y" or "N" strings; the initial values here are what a new instance starts
     * with, and several getters below fall back to the same defaults when a field is null.
     */
    String inList = "N";
    String baseUnit;
    long itemId;
    String itemName;
    /**
     * Both ids start at 0; getCategoryId reads a 0 category as 24, so an unset category never
     * reaches callers as 0.
     */
    long categoryId, shoppingListId;
    String categoryName;
    String shopingListName;
    /**
     * Stored unrounded; getItemPrice rounds to two decimals only when read, while getListPrice
     * copies this raw value.
     */
    float itemPrice = 0;
    /**
     * getPriority also maps a stored 0 back to 4, so 4 is what a cleared priority reads as.
     */
    int priority = 4;
    float quantity = 1;
    float listPrice = 0;
    String notes = "";
    /**
     * Both barcode fields start null; their setters turn the literal text "null" into an empty
     * string but keep a real null.
     */
    String barcodeTxt = null;
    String barcodeType = null;
    String taxable = "Y";
    String coupon = "N";
    float couponValue;
    long couponTypeId = 1;
    String unitType;
    /**
     * getUnitId reads a stored 0 as 1, matching this initial value.
     */
    long unitId = 1;
    long timeStamp;
    String favorite = "N";
    String hasPhotoLocally = "N";
    String hasPhoto = "N";
    String showAisle = "Y";
    float unitPrice = 0;
    float size = 0;
    String unit = "";
    String photoLocation;
    Bitmap bitmap = null;
    /**
     * No default and no derivation in this class; it holds only what setDisplayPrice last stored.
     */
    float displayPrice;
    // display divider for this element
    boolean showDivider = false;
    // is this element a shopping list header element
    boolean headerElement = false;
    // header name for this element
    String headerName;
    // sub header name
    String subHeaderName;
    float taxRate;
    String couponExpiry;
    String couponComment;
    // is tax before the coupon
    String couponTaxBefrDisc;
    String deleted;
    String couponBarcode;
    String couponBarcodeType;
    String taxable2;
    float taxRate2;
    String listItemTagName;
    int listItemTagIntValue;
    int priceComparisonCode = 0;
    long listItemTag;
    int categoryPosition=0;

    public String getBaseUnit() {
        return baseUnit;
    }

    public void setBaseUnit(String baseUnit) {
        this.baseUnit = baseUnit;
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

    /**
     * A stored 0 is read as 24; any other value, including negatives, passes through.
     */
    public long getCategoryId() {
        if (categoryId == 0) {
            return (long) 24;
        } else {
            return categoryId;
        }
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

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * get item price rounded to two decimals
     */
    public float getItemPrice() {
        // Scales to cents, rounds, then scales back: 3.456 becomes 345.6, Math.round gives 346,
        // and dividing by 100 returns the float nearest 3.46. Math.round on a float returns an
        // int, so prices beyond about 21 million clamp at Integer.MAX_VALUE before the division.
        float roundedItemPrice = 0;
        roundedItemPrice = Math.round(itemPrice * 100);
        roundedItemPrice = roundedItemPrice / 100;
        return roundedItemPrice;
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getBarcodeTxt() {
        return barcodeTxt;
    }

    public void setBarcodeTxt(String itemBarcode) {
        // The match ignores case, so "NULL" or "Null" also become an empty string; an actual null
        // argument is stored as null.
        if (itemBarcode != null && itemBarcode.equalsIgnoreCase("null")) {
            this.barcodeTxt = "";
        } else {
            this.barcodeTxt = itemBarcode;
        }
    }

    public String getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(String barcodeType) {
        if (barcodeType != null && barcodeType.equalsIgnoreCase("null")) {
            this.barcodeType = "";
        } else {
            this.barcodeType = barcodeType;
        }
    }

    /**
     * Only null is replaced by "Y"; an empty string or any other value is returned unchanged.
     */
    public String getTaxable() {
        // return Y for taxable, N for not taxable
        if (taxable == null)
            return "Y";
        return taxable;
    }

    public void setTaxable(String taxable) {
        // Y for taxable, N for not taxable
        this.taxable = taxable;
    }

    public String getCoupon() {
        // return Y for coupon available, N for coupon not available
        if (coupon == null)
            return "N";
        return coupon;
    }

    public void setCoupon(String coupon) {
        // Null and the empty string both become "N", so through this setter the field never holds
        // null and getCoupon's null branch only covers direct field writes.
        if (coupon == null || coupon.equalsIgnoreCase(""))
            this.coupon = "N";
        else
            this.coupon = coupon;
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
        // Only exactly 0 is replaced; negative ids are returned as stored.
        if (this.unitId == 0) {
            return 1;
        } else {
            return unitId;
        }
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public float getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(float couponValue) {
        this.couponValue = couponValue;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getFavorite() {
        return favorite;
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

    public String getHasPhoto() {
        return hasPhoto;
    }

    public void setHasPhoto(String hasPhoto) {
        // Null becomes "N", but an empty string is stored as is.
        if (hasPhoto == null)
            this.hasPhoto = "N";
        else
            this.hasPhoto = hasPhoto;
    }

    public String getShowAisle() {
        // Any value other than "N" in any case, including null and the empty string, reads as "Y".
        if (showAisle != null && showAisle.equalsIgnoreCase("N"))
            return "N";
        else
            return "Y";
    }

    public void setShowAisle(String showAisle) {
        this.showAisle = showAisle;
    }

    public float getQuantity() {
        // A stored 0 reads as 1, so a line is never shown with zero quantity; negative values pass
        // through.
        if (quantity == 0)
            return 1;
        else
            return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public float getListPrice() {
        // Reading has a side effect: when listPrice is 0 and the raw itemPrice is positive,
        // itemPrice is written into listPrice. With itemPrice 2.5 the first read stores 2.5, and
        // that value stays even if itemPrice changes later, since listPrice is then nonzero.
        if (listPrice == 0 && this.itemPrice > 0)
            this.listPrice = this.itemPrice;
        return listPrice;
    }

    public void setListPrice(float price) {
        this.listPrice = price;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
        // A nonzero unit price replaces itemPrice, so whichever of setItemPrice or a nonzero
        // setUnitPrice runs last sets the price; a zero unit price leaves itemPrice alone.
        if (this.unitPrice != 0)
            this.itemPrice = this.unitPrice;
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
        return size;
    }

    public void setSize(float size) {
        // The 0-to-1 mapping happens on write, unlike the getters that map on read, so a fresh
        // instance still reports size 0 until setSize is called.
        if (size == 0) {
            this.size = 1;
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

    public int getPriority() {
        // A stored 0 reads as 4, which also affects ITEM_PRIORITY_ASC ordering in the comparator.
        if(this.priority == 0) return 4;
        else return priority;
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

    public String getSubHeaderName() {
        return subHeaderName;
    }

    public void setSubHeaderName(String subHeaderName) {
        this.subHeaderName = subHeaderName;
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
        // Null and the empty string both read as "N"; the setter stores any value unchanged.
        if (couponTaxBefrDisc == null || couponTaxBefrDisc.equals("")) {
            return "N";
        } else {
            return couponTaxBefrDisc;
        }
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

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public String getInList() {
        // Only null is replaced; an empty string set through setInList is returned as empty.
        if (this.inList == null)
            return "N";
        else
            return inList;
    }

    public void setInList(String inList) {
        this.inList = inList;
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

    public String getTaxable2() {
        return taxable2;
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

    public long getListItemTag() {
        return listItemTag;
    }

    public void setListItemTag(long listItemTag) {
        this.listItemTag = listItemTag;
    }

    public String getHasPhotoLocally() {
        return hasPhotoLocally;
    }

    public void setHasPhotoLocally(String hasPhotoLocally) {
        this.hasPhotoLocally = hasPhotoLocally;
    }

    public int getPriceComparisonCode() {
        return priceComparisonCode;
    }

    public void setPriceComparisonCode(int priceComparisonCode) {
        this.priceComparisonCode = priceComparisonCode;
    }

    public String getListItemTagName() {
        return listItemTagName;
    }

    public void setListItemTagName(String listItemTagName) {
        this.listItemTagName = listItemTagName;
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
     * The order of the arguments sets the key priority, the first key being the most significant;
     * with no arguments every pair compares equal.
     */
    public static Comparator<FavVO> getComparator(final SortParameter... sortParameters)
    {
        return new FavVOComparator(sortParameters);
    }

    public enum SortParameter
    {
        ITEM_NAME_SORT_ASC, CAT_POS_ASC, CAT_NAME_ASC, ITEM_PRIORITY_ASC, ITEM_TAG;
    }

    /**
     * The parameter array is kept as passed, with no copy, so later changes to that array by the
     * caller change how this comparator orders items.
     */
    static class FavVOComparator implements Comparator<FavVO>
    {
        private SortParameter[] parameters;

        FavVOComparator(SortParameter[] parameters)
        {
            this.parameters = parameters;
        }

        public int compare(FavVO one, FavVO two)
        {
            int comparison;
            // Keys are tried in order and the first nonzero result wins. With CAT_POS_ASC then
            // ITEM_NAME_SORT_ASC, two items at position 2 named "milk" and "Bread" tie on
            // position, then "bread" sorts before "milk", so Bread comes first.
            for(SortParameter parameter: parameters)
            {
                switch(parameter)
                {
                    case ITEM_NAME_SORT_ASC:
                        // Lowercasing makes the name order ignore case; toLowerCase uses the
                        // default locale, and a null item name on either side throws
                        // NullPointerException.
                        if((comparison = one.getItemName().toLowerCase().compareTo(two.getItemName().toLowerCase())) != 0)
                            return comparison;
                        break;
                    case CAT_POS_ASC:
                        if((comparison = Integer.valueOf(one.getCategoryPosition()).compareTo(Integer.valueOf(two.getCategoryPosition()))) != 0)
                            return comparison;
                        break;
                    case CAT_NAME_ASC:
                        // Compared the same way as item names, so a null category name on either
                        // item throws NullPointerException.
                        if((comparison = one.getCategoryName().toLowerCase().compareTo(two.getCategoryName().toLowerCase())) != 0)
                            return comparison;
                        break;
                    case ITEM_PRIORITY_ASC:
                        // Uses getPriority, not the raw field, so a priority stored as 0 sorts as
                        // 4.
                        if((comparison = Integer.valueOf(one.getPriority()).compareTo(Integer.valueOf(two.getPriority()))) != 0)
                            return comparison;
                        break;
                    case ITEM_TAG:
                        // Compares the integer tag value, not the tag id or the tag name.
                        if((comparison = Integer.valueOf(one.getListItemTagIntValue()).compareTo(Integer.valueOf(two.getListItemTagIntValue()))) != 0)
                            return comparison;
                        break;
                    default:
                        break;
                }
            }
            // Reached only when every requested key ties, or when no keys were given.
            return 0;
        }
    }

}
