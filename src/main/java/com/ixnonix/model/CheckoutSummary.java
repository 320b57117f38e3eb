/*
 * Holds the figures and receipt details of one completed checkout as a Serializable bean. Most
 * getters return their field as stored, but four photo getters always return a non-null "Y" or "N"
 * style flag: three turn null into "N", and one works its answer out from the receipt photo path
 * instead of reading its own field. The fields have package access, so classes in this package can
 * read them directly and skip those defaults.
 */
package com.ixnonix.model;

import java.io.Serializable;

public class CheckoutSummary implements Serializable
{
    String shoppingListName;
    String dateShopped;
    String timeShopped;

    /**
     * The barcode value and its type are separate strings with separate setters, and nothing here
     * checks that a type is present when a value is.
     */
    String receiptBarcode;
    String receiptBarcodeType;

    String receiptPhotoLocation;
    String hasPhoto;
    String hasPhotoLocally;
    String hasPhotoOnline;
    String onlinePhotoLocation;
    String isPhotoNew;

    long shoppingListId;
    long checkoutId;
    /**
     * totalItems is a whole count, while totalQuantity below is a float and so can hold fractional
     * quantities such as 1.5.
     */
    int totalItems;
    /**
     * The money amounts are plain stored floats and nothing here computes one from another, so
     * total does not follow from subTotal, taxes and savings; each must be set on its own.
     */
    float savings;
    float subTotal;
    float total;
    float taxes;

    float totalQuantity;

    public int getTotalItems() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public float getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(float subTotal) {
        this.subTotal = subTotal;
    }

    public float getSavings() {
        return savings;
    }

    public void setSavings(float savings) {
        this.savings = savings;
    }

    public float getTaxes() {
        return taxes;
    }

    public void setTaxes(float taxes) {
        this.taxes = taxes;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public long getCheckoutId() {
        return checkoutId;
    }

    public void setCheckoutId(long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public long getShoppingListId() {
        return shoppingListId;
    }

    public void setShoppingListId(long shoppingListId) {
        this.shoppingListId = shoppingListId;
    }

    public String getShoppingListName() {
        return shoppingListName;
    }

    public void setShoppingListName(String shoppingListName) {
        this.shoppingListName = shoppingListName;
    }

    public String getDateShopped() {
        return dateShopped;
    }

    public void setDateShopped(String dateShopped) {
        this.dateShopped = dateShopped;
    }

    public String getTimeShopped() {
        return timeShopped;
    }

    public void setTimeShopped(String timeShopped) {
        this.timeShopped = timeShopped;
    }

    public String getReceiptBarcode() {
        return receiptBarcode;
    }

    public void setReceiptBarcode(String receiptBarcode) {
        this.receiptBarcode = receiptBarcode;
    }

    public String getReceiptBarcodeType() {
        return receiptBarcodeType;
    }

    public void setReceiptBarcodeType(String receiptBarcodeType) {
        this.receiptBarcodeType = receiptBarcodeType;
    }

    public String getReceiptPhotoLocation() {
        return receiptPhotoLocation;
    }

    public void setReceiptPhotoLocation(String receiptPhotoLocation) {
        this.receiptPhotoLocation = receiptPhotoLocation;
    }

    public String getHasPhoto() {
        // Only null becomes "N"; any other stored value is returned unchanged, including values
        // other than "Y" or "N".
        return hasPhoto == null? "N": hasPhoto;
    }

    public void setHasPhoto(String hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    // Derived from the local photo path; the stored flag is not used here.
    public String getHasPhotoLocally()
    {
        // Because the path is trimmed, a path of only spaces counts as no photo: "  " trims to
        // length 0 and gives "N", while "a.jpg" gives "Y". A null path also gives "N" without
        // calling trim.
        return receiptPhotoLocation != null && receiptPhotoLocation.trim().length() > 0? "Y": "N";
    }

    public void setHasPhotoLocally(String hasPhotoLocally) {
        this.hasPhotoLocally = hasPhotoLocally;
    }

    public String getHasPhotoOnline() {
        return hasPhotoOnline == null? "N": hasPhotoOnline;
    }

    public void setHasPhotoOnline(String hasPhotoOnline) {
        this.hasPhotoOnline = hasPhotoOnline;
    }

    public String getOnlinePhotoLocation() {
        return onlinePhotoLocation;
    }

    public void setOnlinePhotoLocation(String onlinePhotoLocation) {
        this.onlinePhotoLocation = onlinePhotoLocation;
    }

    public String getIsPhotoNew() {
        return isPhotoNew == null? "N": isPhotoNew;
    }

    public void setIsPhotoNew(String isPhotoNew) {
        this.isPhotoNew = isPhotoNew;
    }

    public float getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(float totalQuantity) {
        this.totalQuantity = totalQuantity;
    }
}
