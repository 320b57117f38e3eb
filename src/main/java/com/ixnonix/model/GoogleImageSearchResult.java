package com.ixnonix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom search reply for images: each item has its link and its image's thumbnail link.
 */
public class GoogleImageSearchResult {
	private List<Item> items;

	public static class Item {
		private String link;
		private Image image;
	}

	public static class Image {
		private String thumbnailLink;
	}

	/** The thumbnail URL of each item, or its link when it has no thumbnail. */
	public List<String> getImageURLs() {
		List<String> urls = new ArrayList<String>();
		if (items != null) {
			for (Item item : items) {
				if (item.image != null && item.image.thumbnailLink != null) {
					urls.add(item.image.thumbnailLink);
				} else if (item.link != null) {
					urls.add(item.link);
				}
			}
		}
		return urls;
	}
}
