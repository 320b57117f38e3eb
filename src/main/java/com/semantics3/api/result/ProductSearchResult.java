package com.semantics3.api.result;

import java.io.Serializable;
import java.util.List;

/**
 * The app's gson model of a products query reply: the matching products, each with its images
 * and the latest offers of the sites that sell it.
 */
public class ProductSearchResult implements Serializable {

	private List<Product> results;

	public List<Product> getResults() {
		return results;
	}

	public static class Product implements Serializable {
		public String name, brand, description;
		public List<String> images;
		public List<Site> sitedetails;
	}

	public static class Site implements Serializable {
		public String name, url;
		public List<Offer> latestoffers;
	}

	public static class Offer implements Serializable {
		public String price, currency, availability, condition;
	}
}
