/*
 * Collects the values a backup carries besides its main records: twelve long counters, each named
 * for a kind of id (lists, items, categories, merchants, aisle orders, recipes, units, checkouts,
 * rewards, pantry, item tags and list item tags), plus a list of RewardCard entries. Each counter
 * is 0 until its setter is called, and no setter checks its input, so any long, including a
 * negative one, is kept as given. RewardCard, a static nested class, describes one card by its id,
 * barcode and gift card id, and by a front and a back photo with six string fields for each side.
 */
package com.ixnonix.model;

import java.util.ArrayList;
import java.util.List;

public class CoreBackupData
{
    /**
     * The counters have independent accessor pairs, so setting one never changes another.
     */
    private long listIdUserSeq;
    private long itemIdUserSeq;
    private long categoryIdUserSeq;
    private long merchantIdUserSeq;
    private long aisleOrderIdUserSeq;
    private long recipeIdUserSeq;
    private long unitIdUserSeq;
    /**
     * The lowercase i in checkoutidUserSeq carries into getCheckoutidUserSeq and
     * setCheckoutidUserSeq, so bean-property tools see the property as checkoutidUserSeq, not
     * checkoutIdUserSeq.
     */
    private long checkoutidUserSeq;
    private long rewardIdUserSeq;
    private long pantryIdUserSeq;

    private long itemTagIdUserSeq;
    private long listItemTagIdUserSeq;

    /**
     * Starts as an empty ArrayList, so getGiftCards returns a non-null list unless setGiftCards
     * has been given null. Unlike the counters, this field has package access.
     */
    List<RewardCard> giftCards = new ArrayList<RewardCard>();

    public long getListIdUserSeq()
    {
        return listIdUserSeq;
    }

    public void setListIdUserSeq(long listIdUserSeq)
    {
        this.listIdUserSeq = listIdUserSeq;
    }

    public long getItemIdUserSeq()
    {
        return itemIdUserSeq;
    }

    public void setItemIdUserSeq(long itemIdUserSeq)
    {
        this.itemIdUserSeq = itemIdUserSeq;
    }

    public long getCategoryIdUserSeq()
    {
        return categoryIdUserSeq;
    }

    public void setCategoryIdUserSeq(long categoryIdUserSeq)
    {
        this.categoryIdUserSeq = categoryIdUserSeq;
    }

    public long getMerchantIdUserSeq()
    {
        return merchantIdUserSeq;
    }

    public void setMerchantIdUserSeq(long merchantIdUserSeq)
    {
        this.merchantIdUserSeq = merchantIdUserSeq;
    }

    public long getAisleOrderIdUserSeq()
    {
        return aisleOrderIdUserSeq;
    }

    public void setAisleOrderIdUserSeq(long aisleOrderIdUserSeq)
    {
        this.aisleOrderIdUserSeq = aisleOrderIdUserSeq;
    }

    public long getRecipeIdUserSeq() {
        return recipeIdUserSeq;
    }

    public void setRecipeIdUserSeq(long recipeIdUserSeq) {
        this.recipeIdUserSeq = recipeIdUserSeq;
    }

    public long getUnitIdUserSeq() {
        return unitIdUserSeq;
    }

    public void setUnitIdUserSeq(long unitIdUserSeq) {
        this.unitIdUserSeq = unitIdUserSeq;
    }

    public long getCheckoutidUserSeq() {
        return checkoutidUserSeq;
    }

    public void setCheckoutidUserSeq(long checkoutidUserSeq) {
        this.checkoutidUserSeq = checkoutidUserSeq;
    }

    public long getRewardIdUserSeq() {
        return rewardIdUserSeq;
    }

    public void setRewardIdUserSeq(long rewardIdUserSeq) {
        this.rewardIdUserSeq = rewardIdUserSeq;
    }

    public long getPantryIdUserSeq() {
        return pantryIdUserSeq;
    }

    public void setPantryIdUserSeq(long pantryIdUserSeq) {
        this.pantryIdUserSeq = pantryIdUserSeq;
    }

    public long getItemTagIdUserSeq() {
        return itemTagIdUserSeq;
    }

    public void setItemTagIdUserSeq(long itemTagIdUserSeq) {
        this.itemTagIdUserSeq = itemTagIdUserSeq;
    }

    public long getListItemTagIdUserSeq() {
        return listItemTagIdUserSeq;
    }

    public void setListItemTagIdUserSeq(long listItemTagIdUserSeq) {
        this.listItemTagIdUserSeq = listItemTagIdUserSeq;
    }

    /**
     * Returns the held list itself, so adding to or removing from the result changes what this
     * object carries.
     */
    public List<RewardCard> getGiftCards() {
        return giftCards;
    }

    /**
     * Stores the given reference as is, so later changes the caller makes to that list show up
     * here too.
     */
    public void setGiftCards(List<RewardCard> giftCards) {
        this.giftCards = giftCards;
    }

    /**
     * Unlike CheckoutSummary, the photo flag getters here add no "N" default: a flag that was
     * never set reads as null, so callers must handle null themselves.
     */
    public static class RewardCard
    {
        private long id;
        private String barcodeValue;
        private String barcodeType;

        private String photoLocation;
        private String hasPhoto;
        private String hasPhotoLocally;
        private String hasPhotoOnline;
        private String onlinePhotoLocation;
        private String isPhotoNew;

        /**
         * The back-of-card fields mirror the front ones one for one, with Back in each name. The
         * two sides are set and read separately, and nothing links a back flag to its front
         * counterpart.
         */
        private String backPhotoLocation;
        private String hasBackPhoto;
        private String hasBackPhotoLocally;
        private String hasBackPhotoOnline;
        private String onlineBackPhotoLocation;
        private String isBackPhotoNew;

        /**
         * giftCardId is a String kept apart from the numeric id, and nothing in this class ties
         * the two together.
         */
        private String giftCardId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getBarcodeValue() {
            return barcodeValue;
        }

        public void setBarcodeValue(String barcodeValue) {
            this.barcodeValue = barcodeValue;
        }

        public String getPhotoLocation() {
            return photoLocation;
        }

        public void setPhotoLocation(String photoLocation) {
            this.photoLocation = photoLocation;
        }

        public String getHasPhoto() {
            return hasPhoto;
        }

        public void setHasPhoto(String hasPhoto) {
            this.hasPhoto = hasPhoto;
        }

        public String getHasPhotoLocally() {
            return hasPhotoLocally;
        }

        public void setHasPhotoLocally(String hasPhotoLocally) {
            this.hasPhotoLocally = hasPhotoLocally;
        }

        public String getHasPhotoOnline() {
            return hasPhotoOnline;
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
            return isPhotoNew;
        }

        public void setIsPhotoNew(String isPhotoNew) {
            this.isPhotoNew = isPhotoNew;
        }

        public String getBackPhotoLocation() {
            return backPhotoLocation;
        }

        public void setBackPhotoLocation(String backPhotoLocation) {
            this.backPhotoLocation = backPhotoLocation;
        }

        public String getHasBackPhoto() {
            return hasBackPhoto;
        }

        public void setHasBackPhoto(String hasBackPhoto) {
            this.hasBackPhoto = hasBackPhoto;
        }

        public String getHasBackPhotoLocally() {
            return hasBackPhotoLocally;
        }

        public void setHasBackPhotoLocally(String hasBackPhotoLocally) {
            this.hasBackPhotoLocally = hasBackPhotoLocally;
        }

        public String getHasBackPhotoOnline() {
            return hasBackPhotoOnline;
        }

        public void setHasBackPhotoOnline(String hasBackPhotoOnline) {
            this.hasBackPhotoOnline = hasBackPhotoOnline;
        }

        public String getOnlineBackPhotoLocation() {
            return onlineBackPhotoLocation;
        }

        public void setOnlineBackPhotoLocation(String onlineBackPhotoLocation) {
            this.onlineBackPhotoLocation = onlineBackPhotoLocation;
        }

        public String getIsBackPhotoNew() {
            return isBackPhotoNew;
        }

        public void setIsBackPhotoNew(String isBackPhotoNew) {
            this.isBackPhotoNew = isBackPhotoNew;
        }

        public String getGiftCardId() {
            return giftCardId;
        }

        public void setGiftCardId(String giftCardId) {
            this.giftCardId = giftCardId;
        }

        /**
         * barcodeType is set on its own, separately from barcodeValue, so either one can be null
         * while the other holds a value.
         */
        public String getBarcodeType() {
            return barcodeType;
        }

        public void setBarcodeType(String barcodeType) {
            this.barcodeType = barcodeType;
        }
    }

}
