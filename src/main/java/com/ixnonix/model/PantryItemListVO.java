/*
 * Mutable record for one item: ids, name, a list count, three Y/N membership flags and the first
 * list id. The flag getters read null as "N", and getFirstListId reads 0 as -1, so an unset flag
 * never comes back null and an unset list id never comes back as 0. Every other field passes
 * through unchanged.
 */
package com.ixnonix.model;

public class PantryItemListVO {

	
	
	long itemId;
	long categoryId;
	String itemName;
	int listCount;
	String itemExistsInPantry;
	String itemExistsInList;
	long firstListId;
	String itemExistsInSomePantry;
	String categoryName;
	
	
	
	
	
	public long getItemId() {
		return itemId;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	public long getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public int getListCount() {
		return listCount;
	}
	public void setListCount(int listCount) {
		this.listCount = listCount;
	}
	/**
	 * Only null maps to "N". An empty string or other text is returned unchanged, and the field
	 * itself is never rewritten.
	 */
	public String getItemExistsInPantry() {
		
		if (itemExistsInPantry == null)
		{
			return "N";
		}
		else
		{
			return itemExistsInPantry;
		}
		
	}
	public void setItemExistsInPantry(String itemExistsInPantry) {
		this.itemExistsInPantry = itemExistsInPantry;
	}
	public String getItemExistsInList() {
		
		if (itemExistsInList == null)
		{
			return "N";
		}
		else
		{
			return itemExistsInList;
		}
		
	}
	public void setItemExistsInList(String itemExistsInList) {
		this.itemExistsInList = itemExistsInList;
	}
	
	
	


	/**
	 * 0, whether left unset or set explicitly, reads as -1. Any other value, including -1 itself,
	 * is returned as stored.
	 */
	public long getFirstListId() {
		
		if (firstListId == 0)
		{
			return -1;
		}
		else
		{
			return firstListId;
		}
	}
	public void setFirstListId(long firstListId) {
		this.firstListId = firstListId;
	}


	public String getItemExistsInSomePantry() {
		
		if (itemExistsInSomePantry == null)
		{
			return "N";
		}
		else
		{
			return itemExistsInSomePantry;
		}
		
	}
	public void setItemExistsInSomePantry(String itemExistsInSomePantry) {
		this.itemExistsInSomePantry = itemExistsInSomePantry;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	
	
	
	
	
}
