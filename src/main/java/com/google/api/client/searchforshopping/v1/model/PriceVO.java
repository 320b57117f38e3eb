package com.google.api.client.searchforshopping.v1.model;

import java.io.Serializable;

/**
 * One retailer's offer for a looked-up product (an app class under the package the code imports).
 */
public class PriceVO implements Serializable {

	private final String retailerName, priceType, url, availability, condition;
	private final float price;

	public PriceVO(String retailerName, String priceType, float price, String url, String availability, String condition) {
		this.retailerName = retailerName;
		this.priceType = priceType;
		this.price = price;
		this.url = url;
		this.availability = availability;
		this.condition = condition;
	}

	public String getRetailerName() {
		return retailerName;
	}

	/** The currency of the price. */
	public String getPriceType() {
		return priceType;
	}

	public float getPrice() {
		return price;
	}

	public String getUrl() {
		return url;
	}

	public String getAvailability() {
		return availability;
	}

	public String getCondition() {
		return condition;
	}
}
