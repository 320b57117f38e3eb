package com.ixnonix.model;

/**
 * An item found by barcode, with its state on the current list.
 */
public class ItemVO {
	private String inCart;
	private String listItemChecked;
	private long id;
	private String name;
	private long categoryId;
	private String barcodeType;

	public String isInCart() {
		return inCart;
	}

	public void setInCart(String inCart) {
		this.inCart = inCart;
	}

	public String getListItemChecked() {
		return listItemChecked;
	}

	public void setListItemChecked(String listItemChecked) {
		this.listItemChecked = listItemChecked;
	}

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

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public void setBarcodeType(String barcodeType) {
		this.barcodeType = barcodeType;
	}
}
