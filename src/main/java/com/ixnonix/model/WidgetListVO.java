/*
 * Mutable row record carrying a list's name, its checked/unchecked text, a progress image resource
 * name, a row position and a list id, with toString printing all five for logging.
 */
package com.ixnonix.model;

/**
 * Holder for one list row. Fields are package-private, so classes in com.ixnonix.model can set
 * them without the setters.
 */
public class WidgetListVO {

	String listName;
	
	String checkedUncheckedText;
	
	/**
	 * A resource name kept as text, not a numeric resource id, and nothing here resolves it.
	 */
	String progressImageViewResourceName;
	
	/**
	 * An int that reads 0 until set, as does listId, so an unset row cannot be told apart from one
	 * set to 0.
	 */
	int position;
	
	long listId;

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	public String getCheckedUncheckedText() {
		return checkedUncheckedText;
	}

	public void setCheckedUncheckedText(String checkedUncheckedText) {
		this.checkedUncheckedText = checkedUncheckedText;
	}

	public String getProgressImageViewResourceName() {
		return progressImageViewResourceName;
	}

	public void setProgressImageViewResourceName(
			String progressImageViewResourceName) {
		this.progressImageViewResourceName = progressImageViewResourceName;
	}

	public long getListId() {
		return listId;
	}

	public void setListId(long listId) {
		this.listId = listId;
	}

	@Override
	public String toString() {
		return "WidgetListVO [listName=" + listName
				+ ", checkedUncheckedText=" + checkedUncheckedText
				+ ", progressImageViewResourceName="
				+ progressImageViewResourceName + ", position=" + position
				+ ", listId=" + listId + "]";
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	
	

	
}
