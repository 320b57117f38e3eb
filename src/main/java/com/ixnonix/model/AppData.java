/*
 * Holds version details of the app, its database, the OS and the device, plus an app type and a
 * previous message id, as plain fields behind getters and setters; toString prints them all for
 * logging.
 */
package com.ixnonix.model;

public class AppData {
	private String appVersion;
	private String dbVersion;
	/**
	 * The OS version is kept as an int, while the other version fields here are strings.
	 */
	private int OSVersion;
	private String deviceVersion;
	private String appType;
	private int appVersionCode;
	private int previousMessageId;


	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getDbVersion() {
		return dbVersion;
	}

	public void setDbVersion(String dbVersion) {
		this.dbVersion = dbVersion;
	}

	public int getOSVersion() {
		return OSVersion;
	}

	public void setOSVersion(int oSVersion) {
		// Assigned without "this." because the parameter name differs from the field only in the
		// case of its first letter.
		OSVersion = oSVersion;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}
	
	

	public int getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(int appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public int getPreviousMessageId() {
		return previousMessageId;
	}

	public void setPreviousMessageId(int previousMessageId) {
		this.previousMessageId = previousMessageId;
	}

	@Override
	public String toString() {
		// appVersionCode is printed right after appVersion, not in declaration order.
		return "AppData [appVersion=" + appVersion + ", appVersionCode="
				+ appVersionCode + ", dbVersion=" + dbVersion + ", OSVersion="
				+ OSVersion + ", deviceVersion=" + deviceVersion + ", appType="
				+ appType + ", previousMessageId=" + previousMessageId + "]";
	}

	
}
