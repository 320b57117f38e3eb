package com.ixnonix.model;

/**
 * A list offered for selection, with whether the item is on it.
 */
public class ShoppingListSelectionVO {
	private long id;
	private String name;
	private String itemExists;
	private boolean itemCheckedInList;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getItemExists() {
		return itemExists;
	}

	public void setItemExists(String itemExists) {
		this.itemExists = itemExists;
	}

	public boolean getItemCheckedInList() {
		return itemCheckedInList;
	}

	public void setItemCheckedInList(boolean itemCheckedInList) {
		this.itemCheckedInList = itemCheckedInList;
	}
}
