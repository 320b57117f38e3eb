package com.ixnonix.model;

import java.util.Map;

/**
 * A pantry row of gk_pantry.
 */
public class PantryLocationVO {
	private long pantryId;
	private String pantryName;
	private String sortType;
	private String note;
	private String imageName;
	private String isDefault;
	private String custom;
	private int position;
	private Map<String,Integer> expStockCounts;

	public long getPantryId() {
		return pantryId;
	}

	public void setPantryId(long pantryId) {
		this.pantryId = pantryId;
	}

	public String getPantryName() {
		return pantryName;
	}

	public void setPantryName(String pantryName) {
		this.pantryName = pantryName;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getIsDefault() {
		// A location stored without is_default (a new one) reads as "N", not null.
		return (isDefault == null ? "N" : isDefault);
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public Map<String,Integer> getExpStockCounts() {
		return expStockCounts;
	}

	public void setExpStockCounts(Map<String,Integer> expStockCounts) {
		this.expStockCounts = expStockCounts;
	}
}
