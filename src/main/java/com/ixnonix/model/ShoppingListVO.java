/*
 * Serializable shopping list record with store location, proximity alert settings, one day's
 * opening and closing times, item counts, photo fields and a distance used for sorting.
 * getStoreOpenCloseIndicator works out open or closed status from the current clock and the timing
 * fields. It may rewrite a zero openTiming or closeTiming to 2400 as it runs, so those getters can
 * return different values after it is called. The nested comparator sorts lists by
 * localToTargetDistance.
 */
package com.ixnonix.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Comparator;

public class ShoppingListVO implements Serializable {
    
private long id;

private String name;

/**
 * Coordinates are kept as strings, not numbers, and are not parsed here.
 */
private String lat;

private String lng;

private String address;

private String proximityAlert;

private String alertType;

private int distanceFromPlace;

String hasPhoto="N";
String photoLocation="";
String hasPhotoLocally="N";
String hasPhotoOnline="N";
String onlinePhotoLocation;

private int orderId;

private int storeOpenCloseIndicator=2;

private int day;
private int openTiming;
private int closeTiming;
/**
 * getStoreOpenCloseIndicator checks timingsCount first: while it is 0, the method reports 2
 * whatever the open and close times hold.
 */
private int timingsCount=0;

private int highPriorityCount;

private int uncheckedItemCount=0;

/**
 * Starts very large, so under the ascending CustomComparator a list whose distance was never set
 * sorts after any list with a smaller real distance.
 */
private float localToTargetDistance=(float) 9999999.0;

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
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getProximityAlert() {
		return (proximityAlert==null?"N":proximityAlert);
	}
	public void setProximityAlert(String proximityAlert) {
		this.proximityAlert = proximityAlert;
	}
	public String getAlertType() {
		return alertType;
	}
	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}
	public int getDistanceFromPlace() {
		return distanceFromPlace;
	}
	public void setDistanceFromPlace(int distanceArea) {
		this.distanceFromPlace = distanceArea;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getDay() {
		return day;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public int getOpenTiming() {
		return openTiming;
	}
	public void setOpenTiming(int openTiming) {
		this.openTiming = openTiming;
	}
	public int getCloseTiming() {
		return closeTiming;
	}
	public void setCloseTiming(int closeTiming) {
		this.closeTiming = closeTiming;
	}
	
	// 1 = open now, 0 = closed, 2 = no timings known
	public int getStoreOpenCloseIndicator() {
		
		// Takes the current time from Calendar.getInstance(), which uses the default time zone. It
		// is encoded as HHMM to match the timing fields, so 14:05 becomes 1405.
		Calendar cal = Calendar.getInstance();
		int currentHour = cal.get(Calendar.HOUR_OF_DAY);
		int currentMin = cal.get(Calendar.MINUTE);
		int currentTime = (currentHour * 100 ) + currentMin;
		
		 // A zero timingsCount returns 2 before either timing field is touched.
		 if (timingsCount==0) {
			 return 2;
		 } else if (openTiming>0 && closeTiming==0) {
			 // An open time with no close time is treated as open until midnight. This writes the
			 // field, so the 2400 stays for later calls and for getCloseTiming.
			 closeTiming = 2400;
		 }
		 // A close time with no open time sets openTiming to 2400, which no HHMM time reaches, and
		 // the openTiming < 2400 test in the overnight clause then fails. This case therefore
		 // yields 0 at every time of day, and the 2400 also stays in the field.
		 if (openTiming==0 && closeTiming>0) {
			 openTiming = 2400;
		 }
		
		 // If both times are still zero while timings exist, the store is reported closed.
		 if (openTiming==0 && closeTiming==0 && timingsCount>0)
			return 0;
		 else if (openTiming==0 && closeTiming==0)
			return 2;
		 
		 // Same-day window: open 900, close 1700 and time 1405 give 1. Overnight window with open
		 // 2000 and close 200: time 2130 passes the first clause because openTiming >=
		 // closeTiming, time 100 passes the second clause, and time 1500 fails both and gives 0.
		 if ((currentTime >= openTiming && 
				(currentTime < closeTiming || (openTiming >= closeTiming && currentTime >= closeTiming) ))
				|| (openTiming > closeTiming && openTiming < 2400 && currentTime < closeTiming)) {
			 return 1;
		 } else {
			return 0;
		 }
		
	}
	public void setStoreOpenCloseIndicator(int storeOpenCloseIndicator) {
		this.storeOpenCloseIndicator = storeOpenCloseIndicator;
	}
	public int getTimingsCount() {
		return timingsCount;
	}
	public void setTimingsCount(int timingsCount) {
		this.timingsCount = timingsCount;
	}	
	public int getHighPriorityCount() {
		return highPriorityCount;
	}
	public void setHighPriorityCount(int highPriorityCount) {
		this.highPriorityCount = highPriorityCount;
	}
	public float getLocalToTargetDistance() {
		return localToTargetDistance;
	}
	public void setLocalToTargetDistance(float localToTargetDistance) {
		this.localToTargetDistance = localToTargetDistance;
	}
	public int getUncheckedItemCount() {
		return uncheckedItemCount;
	}
	public void setUncheckedItemCount(int uncheckedItemCount) {
		this.uncheckedItemCount = uncheckedItemCount;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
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
	public void setHasPhoto(String hasPhoto) {
		if (hasPhoto==null) {
			this.hasPhoto="N";
		} else {
			this.hasPhoto = hasPhoto;
		}
	}
	public String getPhotoLocation() {
		return photoLocation;
	}
	public void setPhotoLocation(String photoLocation) {
		this.photoLocation = photoLocation;
	}	
	
	// orders shopping lists by distance to the target location
	public static class CustomComparator implements Comparator<ShoppingListVO> {
		/**
		 * Sorts by ascending distance, so a list at 1.5 comes before one at 3.0, and lists left at
		 * the 9999999 default come after any smaller distance.
		 */
		public int compare(ShoppingListVO left, ShoppingListVO right) {
			return Float.compare(left.getLocalToTargetDistance(), right.getLocalToTargetDistance());
		}
	}

}
