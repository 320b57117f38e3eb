/*
 * Serializable local record of a sync account: identity, credentials, push registration id,
 * account and user ids, sync and backup settings with their last results, and timestamps kept as
 * strings. Accessors store and return fields unchanged, except getAccountType, which turns null
 * into "admin". getSyncUserObject copies a subset of the fields into a new SyncUser, and toString
 * renders the fields as one string.
 */
package com.ixnonix.model;

import java.io.Serializable;

public class SyncAccountLocal implements Serializable {

	/**
	 * Fields are package-private, so other classes in com.ixnonix.model can read and write them
	 * without the accessors, which skips the "admin" default in getAccountType.
	 */
	long id;
	
	String name;
	String email;
	String password;
	String guestPassword;
	String gcmRegistrationId;
	long accountId;
	long userId;
	String accountType;
	/**
	 * Yes/no style options such as autoSync, backupEnabled and deleted are strings, not booleans.
	 */
	String autoSync;
	int pollingInterval;
	int idlePollingInterval;
	String backupEnabled;
	String syncDetailLevel;
	/**
	 * Dates and timestamps are strings whose format is set by whatever code assigns them; this
	 * class never parses or orders them.
	 */
	String lastSyncDate;
	String lastSyncStatus;
	String lastSyncType;
	String lastBackupStatus;
	String lastBackupDate;
	String deleted;
	String whenCreated;
	String whenUpdated;
	String uniqueId;
	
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
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getGuestPassword() {
		return guestPassword;
	}
	public void setGuestPassword(String guestPassword) {
		this.guestPassword = guestPassword;
	}
	public String getGcmRegistrationId() {
		return gcmRegistrationId;
	}
	public void setGcmRegistrationId(String gcmRegistrationId) {
		this.gcmRegistrationId = gcmRegistrationId;
	}
	public long getAccountId() {
		return accountId;
	}
	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getAccountType() {
		// Null reads as "admin", so an account whose type was never set is reported as that type.
		// toString uses the raw field and shows null instead.
		return (accountType==null ? "admin" : accountType);
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public String getAutoSync() {
		return autoSync;
	}
	public void setAutoSync(String autoSync) {
		this.autoSync = autoSync;
	}
	public int getPollingInterval() {
		return pollingInterval;
	}
	public void setPollingInterval(int pollingInterval) {
		this.pollingInterval = pollingInterval;
	}
	public int getIdlePollingInterval() {
		return idlePollingInterval;
	}
	public void setIdlePollingInterval(int idlePollingInterval) {
		this.idlePollingInterval = idlePollingInterval;
	}
	public String getBackupEnabled() {
		return backupEnabled;
	}
	public void setBackupEnabled(String backupEnabled) {
		this.backupEnabled = backupEnabled;
	}
	public String getSyncDetailLevel() {
		return syncDetailLevel;
	}
	public void setSyncDetailLevel(String syncDetailLevel) {
		this.syncDetailLevel = syncDetailLevel;
	}
	public String getLastSyncDate() {
		return lastSyncDate;
	}
	public void setLastSyncDate(String lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}
	public String getLastSyncStatus() {
		return lastSyncStatus;
	}
	public void setLastSyncStatus(String lastSyncStatus) {
		this.lastSyncStatus = lastSyncStatus;
	}
	public String getLastSyncType() {
		return lastSyncType;
	}
	public void setLastSyncType(String lastSyncType) {
		this.lastSyncType = lastSyncType;
	}
	public String getLastBackupStatus() {
		return lastBackupStatus;
	}
	public void setLastBackupStatus(String lastBackupStatus) {
		this.lastBackupStatus = lastBackupStatus;
	}
	public String getLastBackupDate() {
		return lastBackupDate;
	}
	public void setLastBackupDate(String lastBackupDate) {
		this.lastBackupDate = lastBackupDate;
	}
	public String getDeleted() {
		return deleted;
	}
	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}
	public String getWhenCreated() {
		return whenCreated;
	}
	public void setWhenCreated(String whenCreated) {
		this.whenCreated = whenCreated;
	}
	public String getWhenUpdated() {
		return whenUpdated;
	}
	public void setWhenUpdated(String whenUpdated) {
		this.whenUpdated = whenUpdated;
	}
	
	/**
	 * Builds a new SyncUser on each call from five fields; the stored password goes to the admin
	 * password and the GCM registration id to the registration id. Later setter calls on this
	 * object do not reach a SyncUser already returned. Fields such as guestPassword, accountId,
	 * userId and accountType are not copied.
	 */
	public SyncUser getSyncUserObject() {
		SyncUser su = new SyncUser();
		su.setName(getName());
		su.setEmail(getEmail());
		su.setAdminPassword(getPassword());
		su.setRegistrationId(getGcmRegistrationId());
		su.setBackupEnabled(getBackupEnabled());
		return su;
	}
	
	@Override
	public String toString() {
		// Lists every field except uniqueId, using raw values, so nulls print as "null" and
		// accountType shows no "admin" default.
		return "SyncAccountLocal [id=" + id + ", name=" + name + ", email=" + email + ", password=" + password
				+ ", guestPassword=" + guestPassword + ", gcmRegistrationId=" + gcmRegistrationId + ", accountId="
				+ accountId + ", userId=" + userId + ", accountType=" + accountType + ", autoSync=" + autoSync
				+ ", pollingInterval=" + pollingInterval + ", idlePollingInterval=" + idlePollingInterval
				+ ", backupEnabled=" + backupEnabled + ", syncDetailLevel=" + syncDetailLevel + ", lastSyncDate="
				+ lastSyncDate + ", lastSyncStatus=" + lastSyncStatus + ", lastSyncType=" + lastSyncType
				+ ", lastBackupStatus=" + lastBackupStatus + ", lastBackupDate=" + lastBackupDate + ", deleted="
				+ deleted + ", whenCreated=" + whenCreated + ", whenUpdated=" + whenUpdated + "]";
	}
	/**
	 * uniqueId is written only through setUniqueId and is left out of both toString and
	 * getSyncUserObject.
	 */
	public String getUniqueId() {
		return uniqueId;
	}
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
	
	
	
	
}
