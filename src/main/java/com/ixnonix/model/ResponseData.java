package com.ixnonix.model;

import java.util.List;

/**
 * The "responseData" part of an image search reply.
 */
public class ResponseData {
	private List<Result> results;

	public List<Result> getResults() {
		return results;
	}
}
