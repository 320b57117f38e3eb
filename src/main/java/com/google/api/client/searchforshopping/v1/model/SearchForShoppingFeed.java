package com.google.api.client.searchforshopping.v1.model;

import com.semantics3.api.result.ProductSearchResult;
import com.semantics3.api.result.ProductSearchResult.Offer;
import com.semantics3.api.result.ProductSearchResult.Product;
import com.semantics3.api.result.ProductSearchResult.Site;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The products found by a barcode lookup or a product search, in the forms the result screens
 * show (an app class under the package the code imports). productTextEntered keeps the last
 * product search text.
 */
public class SearchForShoppingFeed implements Serializable {

	public static String productTextEntered;

	public ProductSearchResult productSearchResult;

	private List<Product> products() {
		List<Product> products = productSearchResult == null ? null : productSearchResult.getResults();
		return products == null ? new ArrayList<Product>() : products;
	}

	public List<String> getItemNames() {
		List<String> names = new ArrayList<String>();
		for (Product product : products()) {
			if (product.name != null)
				names.add(product.name);
		}
		return names;
	}

	public List<String> getItemDescriptions() {
		List<String> descriptions = new ArrayList<String>();
		for (Product product : products()) {
			if (product.description != null)
				descriptions.add(product.description);
		}
		return descriptions;
	}

	/** Every image of every product, each as a map with the key "image". */
	public List<Map<String, String>> getPhotoURLs() {
		List<Map<String, String>> photos = new ArrayList<Map<String, String>>();
		for (Product product : products()) {
			if (product.images != null) {
				for (String image : product.images) {
					Map<String, String> photo = new HashMap<String, String>();
					photo.put("image", image);
					photos.add(photo);
				}
			}
		}
		return photos;
	}

	/** The latest offers of every site, for all products; offers without a numeric price are left out. */
	public List<PriceVO> getPricingData() {
		List<PriceVO> prices = new ArrayList<PriceVO>();
		for (Product product : products()) {
			if (product.sitedetails == null)
				continue;
			for (Site site : product.sitedetails) {
				if (site.latestoffers == null)
					continue;
				for (Offer offer : site.latestoffers) {
					try {
						prices.add(new PriceVO(site.name, offer.currency, Float.parseFloat(offer.price), site.url, offer.availability, offer.condition));
					} catch (RuntimeException noPrice) {
					}
				}
			}
		}
		return prices;
	}

	/** Name, brand and first image ("name", "brand", "imageURL") of each product. */
	public List<Map<String, String>> getImageItemDetails() {
		List<Map<String, String>> details = new ArrayList<Map<String, String>>();
		for (Product product : products()) {
			Map<String, String> detail = new HashMap<String, String>();
			detail.put("name", product.name);
			detail.put("brand", product.brand);
			detail.put("imageURL", firstImage(product));
			details.add(detail);
		}
		return details;
	}

	/** The first image of the first product, or null. */
	public String getImageURL() {
		return products().isEmpty() ? null : firstImage(products().get(0));
	}

	/** The name of the first product, or null. */
	public String getItemName() {
		return products().isEmpty() ? null : products().get(0).name;
	}

	private static String firstImage(Product product) {
		return product.images == null || product.images.isEmpty() ? null : product.images.get(0);
	}
}
