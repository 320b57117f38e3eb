package com.ixnonix.model;

/**
 * One image of an image search reply; tbUrl is its thumbnail.
 */
public class Result {
	private String tbUrl;

	public String getTbUrl() {
		return tbUrl;
	}
}
