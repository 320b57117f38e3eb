/*
 * Mutable record for one list seen in relation to an item: id and name, four Y/N flag strings, a
 * float quantity and a boolean add-to-list choice. Each flag getter reads null as "N" without
 * storing it, so an unset flag behaves as "N". The boolean starts false and the quantity at 0, and
 * neither getter alters them.
 */
package com.ixnonix.model;

public class PantryListVO 
{
	long listId;
	String listName;
	String itemExistsInList;
	String itemExistsInListHistory;
	boolean addItemToList = false;
	/**
	 * No getter default here: an unset quantity reads as 0, unlike HistoryVO.getQuantity, which
	 * reads 0 as 1.
	 */
	float qtyInList;
	String itemTargetsThisList;
	String itemExistsInTargetListHistory;
	
	
	
	
	public long getListId() {
		return listId;
	}
	public void setListId(long listId) {
		this.listId = listId;
	}
	public String getListName() {
		return listName;
	}
	public void setListName(String listName) {
		this.listName = listName;
	}
	/**
	 * Only a null reference becomes "N". An empty string is returned as is, so a check against "Y"
	 * fails for both.
	 */
	public String getItemExistsInList() {
		if(itemExistsInList == null)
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
	public String getItemExistsInListHistory() {
		
		if(itemExistsInListHistory == null)
		{
			return "N";
		}
		else
		{
			return itemExistsInListHistory;
		}
		
	}
	public void setItemExistsInListHistory(String itemExistsInListHistory) {
		this.itemExistsInListHistory = itemExistsInListHistory;
	}
	public boolean isAddItemToList() {
		return addItemToList;
	}
	public void setAddItemToList(boolean addItemToList) {
		this.addItemToList = addItemToList;
	}
	public float getQtyInList() {
		return qtyInList;
	}
	public void setQtyInList(float qtyInList) {
		this.qtyInList = qtyInList;
	}
	public String getItemTargetsThisList() {
		
		if(itemTargetsThisList == null)
		{
			return "N";
		}
		else
		{
			return itemTargetsThisList;
		}
		
	}
	public void setItemTargetsThisList(String itemTargetsThisList) {
		this.itemTargetsThisList = itemTargetsThisList;
	}
	public String getItemExistsInTargetListHistory() {
		
		if(itemExistsInTargetListHistory == null)
		{
			return "N";
		}
		else
		{
			return itemExistsInTargetListHistory;
		}
		
	}
	public void setItemExistsInTargetListHistory(
			String itemExistsInTargetListHistory) {
		this.itemExistsInTargetListHistory = itemExistsInTargetListHistory;
	}
	
	
	
	
}
