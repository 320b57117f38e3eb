package com.ixnonix.model;

import java.io.Serializable;

/**
 * A reward, coupon or gift card row of gk_reward_card.
 */
public class RewardCardVO implements Serializable {
	private long id;
	private String name;
	private String barcode;
	private String barcodeType;
	private String note;
	private int orderId;
	private String photoLocation;
	private String hasPhoto = "N";
	private String hasPhotoOnline = "N";
	private String backPhotoLocation;
	private String hasBackPhoto = "N";
	private String hasBackPhotoOnline = "N";
	private String cardType;
	private String giftCardId;
	private float giftCardBalance;
	private String giftCardPin;
	private String couponOfferCode;
	private String couponValue;
	private String expirySet = "N";
	private int expiryYear;
	private int expiryMonth;
	private int expiryDay;
	private String alertSet = "N";
	private int alertDays;
	private int alertHours;
	private int alertMinutes;
	private String startDtSet = "N";
	private int startYear;
	private int startMonth;
	private int startDay;
	private String hasPhotoLocally = "N";
	private String hasBackPhotoLocally = "N";
	private int expiryHour;
	private int expiryMinute;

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

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(String barcodeType) {
		this.barcodeType = barcodeType;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getPhotoLocation() {
		return photoLocation;
	}

	public void setPhotoLocation(String photoLocation) {
		this.photoLocation = photoLocation;
	}

	public String getHasPhoto() {
		return hasPhoto;
	}

	public void setHasPhoto(String hasPhoto) {
		this.hasPhoto = hasPhoto;
	}

	public String getHasPhotoOnline() {
		return hasPhotoOnline;
	}

	public void setHasPhotoOnline(String hasPhotoOnline) {
		this.hasPhotoOnline = hasPhotoOnline;
	}

	public String getBackPhotoLocation() {
		return backPhotoLocation;
	}

	public void setBackPhotoLocation(String backPhotoLocation) {
		this.backPhotoLocation = backPhotoLocation;
	}

	public String getHasBackPhoto() {
		return hasBackPhoto;
	}

	public void setHasBackPhoto(String hasBackPhoto) {
		this.hasBackPhoto = hasBackPhoto;
	}

	public String getHasBackPhotoOnline() {
		return hasBackPhotoOnline;
	}

	public void setHasBackPhotoOnline(String hasBackPhotoOnline) {
		this.hasBackPhotoOnline = hasBackPhotoOnline;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getGiftCardId() {
		return giftCardId;
	}

	public void setGiftCardId(String giftCardId) {
		this.giftCardId = giftCardId;
	}

	public float getGiftCardBalance() {
		return giftCardBalance;
	}

	public void setGiftCardBalance(float giftCardBalance) {
		this.giftCardBalance = giftCardBalance;
	}

	public String getGiftCardPin() {
		return giftCardPin;
	}

	public void setGiftCardPin(String giftCardPin) {
		this.giftCardPin = giftCardPin;
	}

	public String getCouponOfferCode() {
		return couponOfferCode;
	}

	public void setCouponOfferCode(String couponOfferCode) {
		this.couponOfferCode = couponOfferCode;
	}

	public String getCouponValue() {
		return couponValue;
	}

	public void setCouponValue(String couponValue) {
		this.couponValue = couponValue;
	}

	public String getExpirySet() {
		return expirySet;
	}

	public void setExpirySet(String expirySet) {
		this.expirySet = expirySet;
	}

	public int getExpiryYear() {
		return expiryYear;
	}

	public void setExpiryYear(int expiryYear) {
		this.expiryYear = expiryYear;
	}

	public int getExpiryMonth() {
		return expiryMonth;
	}

	public void setExpiryMonth(int expiryMonth) {
		this.expiryMonth = expiryMonth;
	}

	public int getExpiryDay() {
		return expiryDay;
	}

	public void setExpiryDay(int expiryDay) {
		this.expiryDay = expiryDay;
	}

	public String getAlertSet() {
		return alertSet;
	}

	public void setAlertSet(String alertSet) {
		this.alertSet = alertSet;
	}

	public int getAlertDays() {
		return alertDays;
	}

	public void setAlertDays(int alertDays) {
		this.alertDays = alertDays;
	}

	public int getAlertHours() {
		return alertHours;
	}

	public void setAlertHours(int alertHours) {
		this.alertHours = alertHours;
	}

	public int getAlertMinutes() {
		return alertMinutes;
	}

	public void setAlertMinutes(int alertMinutes) {
		this.alertMinutes = alertMinutes;
	}

	public String getStartDtSet() {
		return startDtSet;
	}

	public void setStartDtSet(String startDtSet) {
		this.startDtSet = startDtSet;
	}

	public int getStartYear() {
		return startYear;
	}

	public void setStartYear(int startYear) {
		this.startYear = startYear;
	}

	public int getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(int startMonth) {
		this.startMonth = startMonth;
	}

	public int getStartDay() {
		return startDay;
	}

	public void setStartDay(int startDay) {
		this.startDay = startDay;
	}

	public String getHasPhotoLocally() {
		return hasPhotoLocally;
	}

	public void setHasPhotoLocally(String hasPhotoLocally) {
		this.hasPhotoLocally = hasPhotoLocally;
	}

	public String getHasBackPhotoLocally() {
		return hasBackPhotoLocally;
	}

	public void setHasBackPhotoLocally(String hasBackPhotoLocally) {
		this.hasBackPhotoLocally = hasBackPhotoLocally;
	}

	public int getExpiryHour() {
		return expiryHour;
	}

	public void setExpiryHour(int expiryHour) {
		this.expiryHour = expiryHour;
	}

	public int getExpiryMinute() {
		return expiryMinute;
	}

	public void setExpiryMinute(int expiryMinute) {
		this.expiryMinute = expiryMinute;
	}
}
