package com.ixnonix.model;

/**
 * A category (aisle) row of gk_category.
 */
public class CategoryVO {
	private String categoryName;
	private String note;
	private String showAisle;
	private long categoryId;
	private String imageName;
	private String custom;
	private long sortOrder;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getShowAisle() {
		return showAisle;
	}

	public void setShowAisle(String showAisle) {
		this.showAisle = showAisle;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public void setSortOrder(long sortOrder) {
		this.sortOrder = sortOrder;
	}
}
