/*
 * Serializable recipe record holding identity, text, timing, media and count fields, with getters
 * and setters that mostly store values unchanged. A few getters substitute "N" for null flag
 * values. The nested comparator ranks recipes for sorting using the item and pantry stock counts.
 * No method depends on another or on call order, and each instance carries only its own state.
 */
package com.ixnonix.model;

import java.io.Serializable;
import java.util.Comparator;

public class RecipeVO implements Serializable {
	
	private long recipeId;
	/**
	 * Defaults to -1, not the 0 an unset long would hold, so code that tests whether a recipe has
	 * a shopping list should compare against -1.
	 */
	private long shoppingListId = -1;
	/**
	 * Text fields start as empty strings, so their getters return "" rather than null unless a
	 * setter is later given null.
	 */
	private String recipeName = "";
	private String recipeDescription = "";
	private int servingSize;
	private String prepTime = "";
	private String recipeURL = "";
	private String iconLocation = "";
	private String photoLocation = "";
	private long whenUpdated;
	private int prepTimeDays;
	private int prepTimeHours;
	private int prepTimeMinutes;
	private int recipeItemCount;
	private int recipePantryStockCount;
	/**
	 * Unlike the text fields above, note has no initial value, so getNote returns null until it is
	 * set.
	 */
	private String note;
	
	String onlinePhotoLocation;
	/**
	 * Photo flags are strings starting at "N"; their getters return "N" whenever the stored value
	 * is null.
	 */
	String hasPhoto="N";
	String hasPhotoLocally="N";
	String hasPhotoOnline="N";
	
	public long getRecipeId() {
		return recipeId;
	}
	public void setRecipeId(long recipeId) {
		this.recipeId = recipeId;
	}
	public long getShoppingListId() {
		return shoppingListId;
	}
	public void setShoppingListId(long shoppingListId) {
		this.shoppingListId = shoppingListId;
	}
	public String getRecipeName() {
		return recipeName;
	}
	public void setRecipeName(String recipeName) {
		this.recipeName = recipeName;
	}
	public String getRecipeDescription() {
		return recipeDescription;
	}
	public void setRecipeDescription(String recipeDescription) {
		this.recipeDescription = recipeDescription;
	}
	public int getServingSize() {
		return servingSize;
	}
	public void setServingSize(int servingSize) {
		this.servingSize = servingSize;
	}
	public String getPrepTime() {
		// A null prepTime can only come from setPrepTime(null), and it is reported as "N"; an
		// empty string passes through unchanged.
		return (prepTime==null ? "N" : prepTime) ;
	}
	public void setPrepTime(String prepTime) {
		this.prepTime = prepTime;
	}
	public String getRecipeURL() {
		return recipeURL;
	}
	public void setRecipeURL(String recipeURL) {
		this.recipeURL = recipeURL;
	}
	public String getIconLocation() {
		return iconLocation;
	}
	public void setIconLocation(String iconLocation) {
		this.iconLocation = iconLocation;
	}
	public String getPhotoLocation() {
		return photoLocation;
	}
	public void setPhotoLocation(String photoLocation) {
		this.photoLocation = photoLocation;
	}
	public long getWhenUpdated() {
		return whenUpdated;
	}
	public void setWhenUpdated(long whenUpdated) {
		this.whenUpdated = whenUpdated;
	}
	public int getPrepTimeDays() {
		return prepTimeDays;
	}
	public void setPrepTimeDays(int prepTimeDays) {
		this.prepTimeDays = prepTimeDays;
	}
	public int getPrepTimeHours() {
		return prepTimeHours;
	}
	public void setPrepTimeHours(int prepTimeHours) {
		this.prepTimeHours = prepTimeHours;
	}
	public int getPrepTimeMinutes() {
		return prepTimeMinutes;
	}
	public void setPrepTimeMinutes(int prepTimeMinutes) {
		this.prepTimeMinutes = prepTimeMinutes;
	}
	public int getRecipeItemCount() {
		return recipeItemCount;
	}
	public void setRecipeItemCount(int recipeItemCount) {
		this.recipeItemCount = recipeItemCount;
	}
	public int getRecipePantryStockCount() {
		return recipePantryStockCount;
	}
	public void setRecipePantryStockCount(int recipePantryStockCount) {
		this.recipePantryStockCount = recipePantryStockCount;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getHasPhotoLocally() {
		return (hasPhotoLocally==null ? "N" : hasPhotoLocally);
	}
	public void setHasPhotoLocally(String hasPhotoLocally) {
		this.hasPhotoLocally = hasPhotoLocally;
	}
	public String getHasPhotoOnline() {
		return (hasPhotoOnline==null ? "N" : hasPhotoOnline);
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
	public String getHasPhoto() {
		return (hasPhoto==null ? "N" : hasPhoto);
	}
	/**
	 * Null is turned into "N" on write as well as on read, so right after this setter runs the
	 * field never holds null.
	 */
	public void setHasPhoto(String hasPhoto) {
		if (hasPhoto==null) {
			this.hasPhoto="N";
		} else {
			this.hasPhoto = hasPhoto;
		}
	}
	
	// orders recipes by the ratio of item count to pantry stock count
	public static class CustomComparator implements Comparator<RecipeVO> {
		/**
		 * If either recipe has a pantry stock count of 0, there is no division: Boolean.compare
		 * puts the non-zero recipe first, because false sorts before true, and treats two
		 * zero-stock recipes as equal. Otherwise it compares itemCount/stockCount as floats in
		 * ascending order. For example, 4 items over 2 stock gives 2.0 and 3 over 3 gives 1.0, so
		 * the second recipe sorts first.
		 */
		public int compare(RecipeVO left, RecipeVO right) {
			if (left.getRecipePantryStockCount()==0 || right.getRecipePantryStockCount()==0)
				return Boolean.compare(left.getRecipePantryStockCount()==0, right.getRecipePantryStockCount()==0);
			return Float.compare((float) left.getRecipeItemCount() / left.getRecipePantryStockCount(), (float) right.getRecipeItemCount() / right.getRecipePantryStockCount());
		}
	}

}
