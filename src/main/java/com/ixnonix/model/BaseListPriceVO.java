package com.ixnonix.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * The price per base unit of an item on one list or checkout.
 */
public class BaseListPriceVO implements Serializable {
	private float basePrice;
	private long listId;
	private long itemId;
	private long checkoutId;
	private String baseUnit;
	private String listName;
	private String itemName;

	public float getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(float basePrice) {
		this.basePrice = basePrice;
	}

	public long getListId() {
		return listId;
	}

	public void setListId(long listId) {
		this.listId = listId;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public long getCheckoutId() {
		return checkoutId;
	}

	public void setCheckoutId(long checkoutId) {
		this.checkoutId = checkoutId;
	}

	public String getBaseUnit() {
		return baseUnit;
	}

	public void setBaseUnit(String baseUnit) {
		this.baseUnit = baseUnit;
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/** Orders prices from the lowest price per base unit up. */
	public static class CustomComparator implements Comparator<BaseListPriceVO> {
		public int compare(BaseListPriceVO left, BaseListPriceVO right) {
			return Float.compare(left.getBasePrice(), right.getBasePrice());
		}
	}
}
