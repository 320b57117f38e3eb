/*
 * Serializable form of a shopping list for editing: name, proximity alert settings, a deleted
 * flag, a PlaceDetails reference and photo fields. Several getters replace null with a default
 * ("N" or ""). getHasPhotoLocally computes its answer from photoLocation instead of returning a
 * stored flag.
 */
package com.ixnonix.model;

import java.io.Serializable;

public class ShoppingListEditVO implements Serializable {
    
private long listId;

private String name;

private String proximityAlert;

private int distanceFromPlace;

private String alertType;

private String deleted;

/**
 * The field is public as well as having a getter and setter, so callers can read or replace it
 * directly without calling setPlaceDetails.
 */
public PlaceDetails placeDetails;

String hasPhoto="N";
String photoLocation=null;
String hasPhotoLocally="N";
String hasPhotoOnline="N";
String onlinePhotoLocation;

	public long getListId() {
		return listId;
	}
	public void setListId(long listId) {
		this.listId = listId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getProximityAlert() {
		// Null reads as "N", and getDeleted applies the same default.
		return (proximityAlert==null?"N":proximityAlert);
	}
	public void setProximityAlert(String proximityAlert) {
		this.proximityAlert = proximityAlert;
	}
	public int getDistanceFromPlace() {
		return distanceFromPlace;
	}
	public void setDistanceFromPlace(int distanceArea) {
		this.distanceFromPlace = distanceArea;
	}
	public String getAlertType() {
		return alertType;
	}
	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}
	
	public String getDeleted() {
		return (deleted==null?"N":deleted);
	}
	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}
	public PlaceDetails getPlaceDetails() {
		return placeDetails;
	}
	public void setPlaceDetails(PlaceDetails placeDetails) {
		this.placeDetails = placeDetails;
	}
	public String getHasPhoto() {
		return (hasPhoto==null ? "N" : hasPhoto);
	}
	public void setHasPhoto(String hasPhoto) {
		if (hasPhoto==null) {
			this.hasPhoto="N";
		} else {
			this.hasPhoto = hasPhoto;
		}
	}
	public String getPhotoLocation() {
		// Null becomes "", so callers can use string methods on the result without a null check.
		return (photoLocation==null ? "" : photoLocation);
	}
	public void setPhotoLocation(String photoLocation) {
		this.photoLocation = photoLocation;
	}
	

	public String getHasPhotoLocally() {
		// Returns "Y" only when photoLocation is non-null and has non-whitespace content. For
		// example, "/a.jpg" gives "Y", while null or "  " gives "N"; the result follows
		// photoLocation alone.
		return (photoLocation!=null && photoLocation.trim().length()>0 ? "Y" : "N");
	}
	public void setHasPhotoLocally(String hasPhotoLocally) {
		this.hasPhotoLocally = hasPhotoLocally;
	}
	public String getHasPhotoOnline() {
		// Unlike getHasPhoto, this applies no null substitution, so it returns null if null was
		// set.
		return hasPhotoOnline;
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
	
	
	

}
