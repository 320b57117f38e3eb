/*
 * Holds one recipe ingredient together with details of the pantry item it refers to: recipe and
 * item ids, ingredient quantity, unit and note, plus the item's category, stock and list
 * quantities, expiry date and time, display flags and photo data. It is a plain mutable bean whose
 * only logic is in a few getters: String flags read back as "N" when null, and a unit id of zero
 * reads back as 1.
 */
package com.ixnonix.model;

import java.io.Serializable;

public class RecipeItemVO implements Serializable {
	
	/**
	 * recipeId, itemId, ingrQty, unitId, note and ingrUnitName have package access, so a class in
	 * this package that reads unitId directly sees 0 where getUnitId would report 1.
	 */
	long recipeId;
	long itemId;
	float ingrQty;
	long unitId;
	String note;
	private String itemName;
	/**
	 * Starts at 24, and quantityInPantry starts at 1, both matching PantryVO's starting values.
	 */
	private long categoryId = 24L;
	private String categoryName;
	private float quantityInPantry = 1f;
	private float quantityInList;
	private float size;
	private String unitName;
    private boolean existsInHistory = false;
    private boolean inMultipleLists = false;
    private String existsInList ="N";
    private long listId;
    private String expirySet;
    private int expiryYear;
    private int expiryMonth;
    private int expiryDay;
    /**
     * An unset expiry time here is hour 6, minute 0, while PantryVO uses hour 7, minute 30.
     */
    private int expiryHour = 6;
    private int expiryMinute = 0;
    private boolean headerElement = false;
    private String headerName;
    private boolean showDivider = true;
    /**
     * A separate field from unitName, with its own getter and setter; the two are never tied
     * together in this class.
     */
    String ingrUnitName;
    private String hasPhotoLocally;
    private String hasPhoto;
    private String photoLocation;
    private long pantryId;
	
	public long getRecipeId() {
		return recipeId;
	}
	public void setRecipeId(long recipeId) {
		this.recipeId = recipeId;
	}
	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	public float getIngrQty() {
		return ingrQty;
	}
	public void setIngrQty(float ingrQty) {
		this.ingrQty = ingrQty;
	}
	public long getUnitId() {
		// Zero counts as unset: a stored 0 reads back as 1 and a stored 3 reads back as 3.
		// Negative ids pass through unchanged.
		return (unitId == 0) ? 1L : unitId;
	}
	public void setUnitId(long unitId) {
		this.unitId = unitId;
	}

	public String getNote() {
		// Unlike PantryVO.getNote, this returns null when no note was set.
		return note;
	}
	public void setNote(String note) {
		this.note = note;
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
	public float getQuantityInList() {
		return quantityInList;
	}
	public void setQuantityInList(float quantityInList) {
		this.quantityInList = quantityInList;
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

	public String getExistsInList() {
		// Returns "N" for a null flag. This getter uses the get prefix where PantryVO uses
		// isExistsInList, so code handling both classes must call different names.
		return (existsInList == null) ? "N" : existsInList;
	}
	public void setExistsInList(String existsInList) {
		this.existsInList = existsInList;
	}
	public String getExpirySet() {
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
	public long getListId() {
		return listId;
	}

	public void setListId(long listId) {
		this.listId = listId;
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
	public String getIngrUnitName() {
		return ingrUnitName;
	}

	public void setIngrUnitName(String ingrUnitName) {
		this.ingrUnitName = ingrUnitName;
	}
	public String getHasPhoto() {
		// Both photo flags, here and in getHasPhotoLocally, start out null and read back as "N"
		// until set.
		return (hasPhoto == null) ? "N" : hasPhoto;
	}

	public void setHasPhoto(String hasPhoto) {
		this.hasPhoto = hasPhoto;
	}
	public String getHasPhotoLocally() {
		return (hasPhotoLocally == null) ? "N" : hasPhotoLocally;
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
	public long getPantryId() {
		return pantryId;
	}
	public void setPantryId(long pantryId) {
		this.pantryId = pantryId;
	}
	

}
