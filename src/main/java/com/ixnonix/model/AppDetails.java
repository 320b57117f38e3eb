/*
 * Carries one device's identity and app details as a Serializable bean: twelve fields, each with a
 * getter and a setter, plus a toString for logging.
 */
package com.ixnonix.model;

import java.io.Serializable;

/**
 * Default Java serialization writes all twelve fields, since none is transient or static.
 */
public class AppDetails implements Serializable {
	/**
	 * The fields are package-private, so other classes in com.ixnonix.model can read and set them
	 * without going through the setters.
	 */
	String uniqueDeviceId;
	String email;
	String appVersionString;
	/**
	 * appVersionId and syncUserId read 0 until set, and the string fields read null.
	 */
	int appVersionId;
	String deviceName;
	/**
	 * osVersion is a String here, unlike the int OSVersion in AppData.
	 */
	String osVersion;
	String countryName;
	String appType;
	String iabOrderId;
	String regId;
	String crcCode;
	long syncUserId;
	
	
	public String getUniqueDeviceId() {
		return uniqueDeviceId;
	}
	public void setUniqueDeviceId(String uniqueDeviceId) {
		this.uniqueDeviceId = uniqueDeviceId;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAppVersionString() {
		return appVersionString;
	}
	public void setAppVersionString(String appVersionString) {
		this.appVersionString = appVersionString;
	}
	public int getAppVersionId() {
		return appVersionId;
	}
	public void setAppVersionId(int appVersionId) {
		this.appVersionId = appVersionId;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getOsVersion() {
		return osVersion;
	}
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	public String getIabOrderId() {
		return iabOrderId;
	}
	public void setIabOrderId(String iabOrderId) {
		this.iabOrderId = iabOrderId;
	}
	public String getRegId() {
		return regId;
	}
	public void setRegId(String regId) {
		this.regId = regId;
	}
	
	public String getCrcCode() {
		return crcCode;
	}
	public void setCrcCode(String crcCode) {
		this.crcCode = crcCode;
	}
	
	public long getSyncUserId() {
		return syncUserId;
	}
	public void setSyncUserId(long syncUserId) {
		this.syncUserId = syncUserId;
	}
	
	@Override
	public String toString() {
		// The text covers the fields from uniqueDeviceId through crcCode, in declaration order.
		return "AppDetails [uniqueDeviceId=" + uniqueDeviceId + ", email="
				+ email + ", appVersionString=" + appVersionString
				+ ", appVersionId=" + appVersionId + ", deviceName="
				+ deviceName + ", osVersion=" + osVersion + ", countryName="
				+ countryName + ", appType=" + appType + ", iabOrderId="
				+ iabOrderId + ", regId=" + regId + ", crcCode=" + crcCode + "]";
	}
	
	
}
