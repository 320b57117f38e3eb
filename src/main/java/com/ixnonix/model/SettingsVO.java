/*
 * Mutable holder for application-wide settings: database and app version, terms acceptance,
 * currency, reminder time and toggles, tax rates, registration and licensing state. Every accessor
 * stores or returns its field unchanged, with no validation or defaulting. Unlike the other model
 * classes here, it does not implement Serializable.
 */
package com.ixnonix.model;

public class SettingsVO {
	
	/**
	 * Held as a float, so database versions compare numerically, unlike the String version field
	 * below.
	 */
	private float dbVersion;
	private String version;
	private String acceptTerms;
	private int currencyId;
	/**
	 * Hour and minute are stored as separate plain ints, and the setters accept any value, so
	 * range checks such as 0–23 and 0–59 fall to the caller.
	 */
	private int reminderTimeHour;
	private int reminderTimeMinute;
	/**
	 * On/off options are kept as strings, not booleans, so readers must compare text values.
	 */
	private String reminderEnabled;
	private String vibrateEnabled;
	private String showGKSignature;
	/**
	 * A single numeric default rate sits beside taxRates, which holds other rates as one string
	 * that this class never parses.
	 */
	private float defaultTaxRate;
	private String taxRates;
	private String previousRegistrationId;
	/**
	 * Only these two fields have initial values: licenseStatus starts as "" and previouslyLicensed
	 * as "N". Every other reference field is null until set.
	 */
	private String licenseStatus="";
	private String previouslyLicensed = "N";
	
	public String getLicenseStatus() {
		return licenseStatus;
	}
	public void setLicenseStatus(String licenseStatus) {
		this.licenseStatus = licenseStatus;
	}
	public String getPreviouslyLicensed() {
		return previouslyLicensed;
	}
	public void setPreviouslyLicensed(String previouslyLicensed) {
		this.previouslyLicensed = previouslyLicensed;
	}
	public float getDbVersion() {
		return dbVersion;
	}
	public void setDbVersion(float dbVersion) {
		this.dbVersion = dbVersion;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getAcceptTerms() {
		return acceptTerms;
	}
	public void setAcceptTerms(String acceptTerms) {
		this.acceptTerms = acceptTerms;
	}
	public int getCurrencyId() {
		return currencyId;
	}
	public void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}
	public int getReminderTimeHour() {
		return reminderTimeHour;
	}
	public void setReminderTimeHour(int reminderTimeHour) {
		this.reminderTimeHour = reminderTimeHour;
	}
	public int getReminderTimeMinute() {
		return reminderTimeMinute;
	}
	public void setReminderTimeMinute(int reminderTimeMinute) {
		this.reminderTimeMinute = reminderTimeMinute;
	}
	public String getReminderEnabled() {
		return reminderEnabled;
	}
	public void setReminderEnabled(String reminderEnabled) {
		this.reminderEnabled = reminderEnabled;
	}
	public String getVibrateEnabled() {
		return vibrateEnabled;
	}
	public void setVibrateEnabled(String vibrateEnabled) {
		this.vibrateEnabled = vibrateEnabled;
	}
	public String getShowGKSignature() {
		return showGKSignature;
	}
	public void setShowGKSignature(String showGKSignature) {
		this.showGKSignature = showGKSignature;
	}
	public float getDefaultTaxRate() {
		return defaultTaxRate;
	}
	public void setDefaultTaxRate(float defaultTaxRate) {
		this.defaultTaxRate = defaultTaxRate;
	}
	public String getTaxRates() {
		return taxRates;
	}
	public void setTaxRates(String taxRates) {
		this.taxRates = taxRates;
	}
	public String getPreviousRegistrationId() {
		return previousRegistrationId;
	}
	public void setPreviousRegistrationId(String previousRegistrationId) {
		this.previousRegistrationId = previousRegistrationId;
	}
	
	

}
