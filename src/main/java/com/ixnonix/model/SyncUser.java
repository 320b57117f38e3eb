package com.ixnonix.model;

import java.io.Serializable;

/**
 * The account details sent to the sync server.
 */
public class SyncUser implements Serializable {
	private String name;
	private String email;
	private String adminPassword;
	private String registrationId;
	private String backupEnabled;
	private String newPassword;
	private int gkAppVersion;
	private long userId;
	private String deviceEmailId;
	private String uniqueId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAdminPassword(String adminPassword) {
		this.adminPassword = adminPassword;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public void setBackupEnabled(String backupEnabled) {
		this.backupEnabled = backupEnabled;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setGkAppVersion(int gkAppVersion) {
		this.gkAppVersion = gkAppVersion;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setDeviceEmailId(String deviceEmailId) {
		this.deviceEmailId = deviceEmailId;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
}
