/*
 * Holds one pantry item's state as a mutable bean: identity, category, stock and list quantities,
 * purchase history, expiry date and time, repetition and alert settings, barcode and photo
 * details, and flags for showing the instance as a header row or with a divider. Several String
 * flags default to "N", and their getters turn a null into "N" so callers always compare against a
 * fixed value. getNote and getAutoAddQty also replace an unset value with a default. copyFrom
 * overlays list-membership data from another instance onto this one. getComparator builds a
 * multi-key comparator from an ordered set of SortParameter values, where the first key giving a
 * non-zero result decides and later keys only break ties.
 */
package com.ixnonix.model;

import java.io.Serializable;
import java.util.Comparator;

public class PantryVO implements Serializable {
	
	private long itemId;
	private String itemName;
	/**
	 * Starts at 24 unless set; RecipeItemVO starts its categoryId at the same value.
	 */
	private long categoryId = 24L;
	private String categoryName;
	/**
	 * A new instance reports a pantry quantity of 1 rather than 0; STOCK_DESC sorts on this value.
	 */
	private float quantityInPantry = 1f;
	private float minQtyInStock = 0f;
	private float size;
	private String unitName;
    private String note;
    private String lastPurchasedDate;
    private float lastPurchasedQty;
    private float quantityInList;
    private boolean existsInHistory = false;
    private boolean inMultipleLists = false;
    private boolean inRecipe = false;
    private boolean hasBarcode = false;
    /**
     * Kept as a String flag starting at "N"; copyFrom sets it to "Y", and its getter is
     * isExistsInList even though it returns a String.
     */
    private String existsInList ="N";
    private long listId;
    private String expirySet;
    private int expiryYear;
    private int expiryMonth;
    private int expiryDay;
    /**
     * An unset expiry time reads as hour 7, minute 30; RecipeItemVO starts at hour 6, minute 0, so
     * the two classes differ for an unset time.
     */
    private int expiryHour = 7;
    private int expiryMinute = 30;
    private String repetitionSet;
    private int repetitionValue;
    private int repetitionType;
    private int repetitionPeriodType;
    private String alertSet;
    private int alertDays;
    private int alertHours;
    private int alertMinutes;
    private String autoAdd;
    private float autoAddQty;
    /**
     * headerElement, headerName and showDivider mark an instance used as a section header row;
     * showDivider starts on and the header flag starts off.
     */
    private boolean headerElement = false;
    private String headerName;
    private boolean showDivider = true;
    private String barcodeValue = null;
    /**
     * Starts at "N", so only an explicit setExpiryProcessed(null) makes the getter's null fallback
     * apply.
     */
    private String expiryProcessed = "N";
    



	private String lastPurchasedList;
    private String barcodeType;
    private long pantryId;
    private String hasPhotoLocally;
    private String hasPhoto;
    private String photoLocation;
    private String pantryLocationName;
    /**
     * Starts at 0 and is the only value IN_LIST_DESC compares.
     */
    private int listItemCount = 0;
    
    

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
	public float getQuantityInPantry() {
		return quantityInPantry;
	}
	public void setQuantityInPantry(float quantityInPantry) {
		this.quantityInPantry = quantityInPantry;
	}
	public float getMinQtyInStock() {
		return minQtyInStock;
	}
	public void setMinQtyInStock(float minQtyInStock) {
		this.minQtyInStock = minQtyInStock;
	}
	public float getSize() {
		return size;
	}
	public void setSize(float size) {
		this.size = size;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getNote() {
		// Returns an empty string instead of null, so callers can show or concatenate the note
		// without a null check; setNote(null) still stores null.
		return (note == null) ? "" : note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getLastPurchasedDate() {
		return lastPurchasedDate;
	}
	public void setLastPurchasedDate(String lastPurchasedDate) {
		this.lastPurchasedDate = lastPurchasedDate;
	}
	public float getLastPurchasedQty() {
		return lastPurchasedQty;
	}
	public void setLastPurchasedQty(float lastPurchasedQty) {
		this.lastPurchasedQty = lastPurchasedQty;
	}
	public float getQuantityInList() {
		return quantityInList;
	}
	public void setQuantityInList(float quantityInList) {
		this.quantityInList = quantityInList;
	}
	public boolean isExistsInHistory() {
		return existsInHistory;
	}
	public void setExistsInHistory(boolean existsInHistory) {
		this.existsInHistory = existsInHistory;
	}
	public boolean isInMultipleLists() {
		return inMultipleLists;
	}
	public void setInMultipleLists(boolean inMultipleLists) {
		this.inMultipleLists = inMultipleLists;
	}
	public boolean isInRecipe() {
		return inRecipe;
	}
	public void setInRecipe(boolean inRecipe) {
		this.inRecipe = inRecipe;
	}
	public boolean isHasBarcode() {
		return hasBarcode;
	}
	public void setHasBarcode(boolean hasBarcode) {
		this.hasBarcode = hasBarcode;
	}
	public String isExistsInList() {
		// A null flag reads as "N", matching the field's starting value.
		return (existsInList == null) ? "N" : existsInList;
	}
	public void setExistsInList(String existsInList) {
		this.existsInList = existsInList;
	}
	public long getListId() {
		return listId;
	}
	public void setListId(long listId) {
		this.listId = listId;
	}
	/**
	 * Copies only the multiple-lists flag, the list quantity and the history flag from pVO, and
	 * marks this item as in a list with "Y" whatever pVO's own flag holds. Every other field,
	 * including listId and quantityInPantry, keeps its current value. pVO must not be null, or the
	 * first getter call throws.
	 */
	public void copyFrom(PantryVO pVO) {
		inMultipleLists = pVO.isInMultipleLists();
		quantityInList = pVO.getQuantityInList();
		existsInList = "Y";
		existsInHistory = pVO.isExistsInHistory();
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

	public boolean isShowDivider() {
		return showDivider;
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
	}
	public String getBarcodeValue() {
		return barcodeValue;
	}

	public void setBarcodeValue(String barcodeValue) {
		this.barcodeValue = barcodeValue;
	}

	public String getExpirySet() {
		// The "N" fallback lets ITEM_EXPIRY_SET_DESC call compareTo on this value without meeting
		// a null.
		return (expirySet == null) ? "N" : expirySet;
	}

	public void setExpirySet(String expirySet) {
		this.expirySet = expirySet;
	}

	public int getExpiryYear() {
		return expiryYear;
	}

	public void setExpiryYear(int expiryYear) {
		this.expiryYear = expiryYear;
	}

	public int getExpiryMonth() {
		return expiryMonth;
	}

	public void setExpiryMonth(int expiryMonth) {
		this.expiryMonth = expiryMonth;
	}

	public int getExpiryDay() {
		return expiryDay;
	}

	public void setExpiryDay(int expiryDay) {
		this.expiryDay = expiryDay;
	}

	public int getExpiryHour() {
		return expiryHour;
	}

	public void setExpiryHour(int expiryHour) {
		this.expiryHour = expiryHour;
	}

	public int getExpiryMinute() {
		return expiryMinute;
	}

	public void setExpiryMinute(int expiryMinute) {
		this.expiryMinute = expiryMinute;
	}

	public String getRepetitionSet() {
		return (repetitionSet == null) ? "N" : repetitionSet;
	}

	public void setRepetitionSet(String repetitionSet) {
		this.repetitionSet = repetitionSet;
	}

	public int getRepetitionValue() {
		return repetitionValue;
	}

	public void setRepetitionValue(int repetitionValue) {
		this.repetitionValue = repetitionValue;
	}

	public int getRepetitionType() {
		return repetitionType;
	}

	public void setRepetitionType(int repetitionType) {
		this.repetitionType = repetitionType;
	}

	public int getRepetitionPeriodType() {
		return repetitionPeriodType;
	}

	public void setRepetitionPeriodType(int repetitionPeriodType) {
		this.repetitionPeriodType = repetitionPeriodType;
	}

	public String getAlertSet() {
		return (alertSet == null) ? "N" : alertSet;
	}

	public void setAlertSet(String alertSet) {
		this.alertSet = alertSet;
	}

	public int getAlertDays() {
		return alertDays;
	}

	public void setAlertDays(int alertDays) {
		this.alertDays = alertDays;
	}

	public int getAlertHours() {
		return alertHours;
	}

	public void setAlertHours(int alertHours) {
		this.alertHours = alertHours;
	}

	public int getAlertMinutes() {
		return alertMinutes;
	}

	public void setAlertMinutes(int alertMinutes) {
		this.alertMinutes = alertMinutes;
	}

	public String getAutoAdd() {
		return (autoAdd == null) ? "N" : autoAdd;
	}

	public void setAutoAdd(String autoAdd) {
		this.autoAdd = autoAdd;
	}

	public float getAutoAddQty() {
		// Zero counts as unset here: a stored 0, and also -0.0 since it equals 0, reads back as 1,
		// while a stored 2.5 reads back as 2.5. Negative values pass through unchanged.
		return (autoAddQty == 0) ? 1f : autoAddQty;
	}

	public void setAutoAddQty(float autoAddQty) {
		this.autoAddQty = autoAddQty;
	}

	public String getLastPurchasedList() {
		return lastPurchasedList;
	}

	public void setLastPurchasedList(String lastPurchasedList) {
		this.lastPurchasedList = lastPurchasedList;
	}
	public String getExpiryProcessed() {
		return (expiryProcessed == null) ? "N" : expiryProcessed;
	}

	public void setExpiryProcessed(String expiryProcessed) {
		this.expiryProcessed = expiryProcessed;
	}
	public String getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(String barcodeType) {
		this.barcodeType = barcodeType;
	}
	public String getHasPhotoLocally() {
		// hasPhotoLocally and hasPhoto both read as "N" when null, though unlike expiryProcessed
		// they start out null.
		return (hasPhotoLocally == null) ? "N" : hasPhotoLocally;
	}

	public long getPantryId() {
		return pantryId;
	}
	public void setPantryId(long pantryId) {
		this.pantryId = pantryId;
	}
	public String getHasPhoto() {
		return (hasPhoto == null) ? "N" : hasPhoto;
	}

	public void setHasPhoto(String hasPhoto) {
		this.hasPhoto = hasPhoto;
	}
	public void setHasPhotoLocally(String hasPhotoLocally) {
		this.hasPhotoLocally = hasPhotoLocally;
	}
	public String getPhotoLocation() {
		return photoLocation;
	}

	public void setPhotoLocation(String photoLocation) {
		this.photoLocation = photoLocation;
	}
	
	public String getPantryLocationName() {
		return pantryLocationName;
	}

	public void setPantryLocationName(String pantryLocationName) {
		this.pantryLocationName = pantryLocationName;
	}
	public int getListItemCount() {
		return listItemCount;
	}

	public void setListItemCount(int listItemCount) {
		this.listItemCount = listItemCount;
	}
	
	/**
	 * Each constant names one sort key and its direction: the ASC cases compare o1 to o2 and the
	 * DESC cases compare o2 to o1, which reverses the order.
	 */
	public enum SortParameter {
		ITEM_NAME_SORT_ASC, CAT_NAME_ASC, IN_LIST_DESC, STOCK_DESC, ITEM_EXPIRY_SET_DESC, EXPIRY_YEAR_ASC, EXPIRY_MONTH_ASC, EXPIRY_DAY_ASC, EXPIRY_HOUR_ASC, EXPIRY_MIN_ASC
	}
	/**
	 * Argument order is key priority. For example, getComparator(CAT_NAME_ASC, ITEM_NAME_SORT_ASC)
	 * groups by category name and sorts by item name inside each group. Called with no arguments,
	 * it gives a comparator that reports every pair as equal.
	 */
	public static Comparator<PantryVO> getComparator(SortParameter... sortParameters)
	{
		return new PantryVOComparator(sortParameters) ;
	}

	static class PantryVOComparator implements Comparator<PantryVO>
	{
	    
		/**
		 * Holds the array passed to getComparator without copying it, so a caller that passes an
		 * explicit array and later changes it also changes this ordering.
		 */
		private SortParameter[] parameters  ;
	    PantryVOComparator(SortParameter[] parameters)
	    {
	        this.parameters = parameters ;
	    }
	    public int compare(PantryVO o1, PantryVO o2)
	    {
	    	int comparison = 0 ;
	        // Keys are tried in array order. Each case returns at once on a non-zero result and
	        // otherwise breaks to fall through to the next key.
	        for(SortParameter parameter : parameters)
	        {
	            switch(parameter)
	            {   
	                // Lowercasing both names makes "Apple" and "apple" tie, so the next key
	                // decides. Both item names must be non-null because toLowerCase is called on
	                // them.
	                case ITEM_NAME_SORT_ASC: comparison = o1.getItemName().toLowerCase().compareTo(o2.getItemName().toLowerCase()) ;
	                if (comparison != 0) {
	                   return comparison ;
	                }
	                break ;
	                // Compares category names case-insensitively in the same way; both category
	                // names must be non-null.
	                case CAT_NAME_ASC: comparison = o1.getCategoryName().toLowerCase().compareTo(o2.getCategoryName().toLowerCase()) ;
		                if (comparison != 0) {
		                   return comparison ;
		                }
	                break ;
	                // The arguments are swapped for descending order. If o1 has 2 and o2 has 5,
	                // Integer 5 compared with 2 gives 1, so o1 sorts after o2 and higher counts
	                // come first.
	                case IN_LIST_DESC: comparison = Integer.valueOf(o2.getListItemCount()).compareTo(Integer.valueOf(o1.getListItemCount())) ;
		                if (comparison != 0) {
		                   return comparison ;
		                }
	                break ;
	                // Float.compareTo orders -0.0 below 0.0 and NaN above every number, so in this
	                // descending key a NaN stock sorts first.
	                case STOCK_DESC : comparison = Float.valueOf(o2.getQuantityInPantry()).compareTo(Float.valueOf(o1.getQuantityInPantry())) ;
	                if (comparison != 0) {
	                   return comparison ;
	                }
	                break ;
	                // The comparison is swapped, so larger strings come first: with o1 "N" and o2
	                // "Y", "Y".compareTo("N") is positive and the item with "Y" goes ahead of the
	                // one with "N".
	                case ITEM_EXPIRY_SET_DESC : comparison = o2.getExpirySet().compareTo(o1.getExpirySet()) ;
	                if (comparison != 0) {
	                   return comparison ;
	                }
	                break ;
	                // The expiry parts are compared one at a time, so listing the year, month,
	                // day, hour and minute keys in that order gives chronological order. For
	                // example, with equal year and month and days 10 and 2, the day key returns a
	                // positive value and the day-2 item comes first.
	                case EXPIRY_YEAR_ASC : comparison = Integer.valueOf(o1.getExpiryYear()).compareTo(Integer.valueOf(o2.getExpiryYear())) ;
	                if (comparison != 0) {
	                   return comparison ;
	                }
	                break ;
	                case EXPIRY_MONTH_ASC : comparison = Integer.valueOf(o1.getExpiryMonth()).compareTo(Integer.valueOf(o2.getExpiryMonth())) ;
		                if (comparison != 0) {
		                   return comparison ;
		                }
		            break ;
	                case EXPIRY_DAY_ASC : comparison = Integer.valueOf(o1.getExpiryDay()).compareTo(Integer.valueOf(o2.getExpiryDay())) ;
		                if (comparison != 0) {
		                   return comparison ;
		                }
		            break ;
	                case EXPIRY_HOUR_ASC :comparison = Integer.valueOf(o1.getExpiryHour()).compareTo(Integer.valueOf(o2.getExpiryHour())) ;
		                if (comparison != 0) {
		                   return comparison ;
		                }
		            break ;
	                case EXPIRY_MIN_ASC : comparison = Integer.valueOf(o1.getExpiryMinute()).compareTo(Integer.valueOf(o2.getExpiryMinute())) ;
		                if (comparison != 0) {
		                   return comparison ;
		                }
		            break ;
	            }
	        }
	        // This is reached when every key ties or none was given. A stable sort such as
	        // Collections.sort then keeps such items in their input order.
	        return 0 ;
	    }
	}

}
