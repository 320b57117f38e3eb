/*
 * Part of the local server stand-in (see LocalServer): the look-up services. A small set of
 * places (Google Places web service: nearby search, text search, details with opening-hours
 * periods), a small product table (Semantics3 products query, by code or by text), and a set of
 * images it draws itself (small solid PNGs) that the two web image searches find by name (Custom
 * Search by part of a name too).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class Catalog {

	/** name, vicinity, address, phone, lat, lng, types, opening hours Sunday..Saturday ("" = closed). */
	private static final Object[][] PLACES = {
		{ "Green Valley Market", "1200 Mission Street, San Francisco", "1200 Mission St, San Francisco, CA 94103, USA",
			"(415) 555-0101", 37.7765, -122.4140, "grocery_or_supermarket|food|store|establishment",
			new String[] { "0800-2000", "0700-2200", "0700-2200", "0700-2200", "0700-2200", "0700-2200", "0800-2200" } },
		{ "Corner Grocery", "85 Valencia Street, San Francisco", "85 Valencia St, San Francisco, CA 94103, USA",
			"(415) 555-0102", 37.7712, -122.4224, "convenience_store|grocery_or_supermarket|store|establishment",
			new String[] { "", "0900-1900", "0900-1900", "0900-1900", "0900-1900", "0900-1900", "1000-1600" } },
		{ "Harbor Supermarket", "400 Embarcadero, San Francisco", "400 The Embarcadero, San Francisco, CA 94111, USA",
			"(415) 555-0103", 37.7990, -122.3975, "grocery_or_supermarket|food|store|establishment",
			new String[] { "0600-2300", "0600-2300", "0600-2300", "0600-2300", "0600-2300", "0600-2300", "0600-2300" } },
		{ "Sunset Bakery", "2100 Irving Street, San Francisco", "2100 Irving St, San Francisco, CA 94122, USA",
			"(415) 555-0104", 37.7637, -122.4811, "bakery|food|store|establishment",
			new String[] { "0700-1400", "", "0630-1800", "0630-1800", "0630-1800", "0630-1800", "0700-1600" } },
		{ "Bayview Mall", "3rd Street, San Francisco", "5000 3rd St, San Francisco, CA 94124, USA",
			"(415) 555-0105", 37.7299, -122.3925, "shopping_mall|department_store|establishment",
			new String[] { "1100-1800", "1000-2100", "1000-2100", "1000-2100", "1000-2100", "1000-2100", "1000-2100" } },
	};

	/** upc, ean, name, brand, category, description, image, store:price offers. */
	private static final String[][] PRODUCTS = {
		{ "071234000012", "0071234000012", "Whole Milk, 1 gal", "Meadow Farms", "Dairy",
			"Fresh pasteurized whole milk, vitamin D added.", "milk", "Fresh Mart:3.79", "Corner Foods:3.49" },
		{ "071234000029", "0071234000029", "Large Brown Eggs, 12 ct", "Sunny Coop", "Eggs",
			"Grade A large brown eggs from cage-free hens.", "eggs", "Fresh Mart:4.29", "Corner Foods:4.59" },
		{ "071234000036", "0071234000036", "Whole Wheat Bread, 24 oz", "Hearth & Grain", "Bakery",
			"Soft sliced bread baked with whole wheat flour.", "bread", "Fresh Mart:3.19", "Daily Market:2.99" },
		{ "071234000043", "0071234000043", "Ground Coffee, Medium Roast, 12 oz", "Morning Bean", "Coffee",
			"Medium roast ground coffee, smooth and balanced.", "coffee", "Daily Market:7.99", "Fresh Mart:8.49" },
		{ "071234000050", "0071234000050", "Bananas, 3 lb bag", "Tropic Best", "Produce",
			"Ripe yellow bananas.", "bananas", "Corner Foods:1.99", "Fresh Mart:2.29" },
		{ "071234000067", "0071234000067", "Cheddar Cheese Block, 8 oz", "Meadow Farms", "Dairy",
			"Sharp cheddar cheese aged nine months.", "cheese", "Daily Market:3.99", "Corner Foods:4.19" },
	};

	/** Image names the image searches find, with their colours; each has three pictures (name-1..3). */
	private static final Object[][] IMAGES = {
		{ "apples", 0xC62828 }, { "bananas", 0xFDD835 }, { "bread", 0xA1887F }, { "milk", 0xECEFF1 },
		{ "eggs", 0xD7B899 }, { "cheese", 0xFFB300 }, { "tomatoes", 0xE53935 }, { "carrots", 0xF57C00 },
		{ "coffee", 0x4E342E }, { "rice", 0xF5F5DC }, { "chicken", 0xFFCC80 }, { "yogurt", 0xF8BBD0 },
		{ "butter", 0xFFF59D }, { "pasta", 0xFFE082 }, { "cereal", 0xBCAAA4 }, { "orange-juice", 0xFFA726 },
	};

	private final Map<String, byte[]> drawn = new HashMap<String, byte[]>();

	// ---------------------------------------------------------------- Places

	/** /maps/api/place/{nearbysearch,search,textsearch,details}/json */
	JsonObject places(String path, Map<String, String> query) {
		JsonObject response = new JsonObject();
		String kind = path.substring("/maps/api/place/".length());
		if (kind.startsWith("details")) {
			String reference = query.containsKey("reference") ? query.get("reference") : query.get("placeid");
			if (reference == null) {
				response.addProperty("status", "INVALID_REQUEST");
				return response;
			}
			for (int i = 0; i < PLACES.length; i++) {
				if (reference.equals("place-" + (i + 1))) {
					response.addProperty("status", "OK");
					response.add("result", place(i, true));
					return response;
				}
			}
			response.addProperty("status", "NOT_FOUND");
			return response;
		}
		boolean text = kind.startsWith("textsearch");
		String location = query.get("location");
		String words = text ? query.get("query") : (query.containsKey("keyword") ? query.get("keyword") : query.get("name"));
		if (text ? words == null || words.trim().isEmpty() : location == null || !query.containsKey("radius")) {
			response.addProperty("status", "INVALID_REQUEST");
			return response;
		}
		JsonArray results = new JsonArray();
		for (int i = 0; i < PLACES.length; i++) {
			Object[] place = PLACES[i];
			String types = (String) place[6];
			if (location != null && query.containsKey("radius")) {
				String[] latLng = location.split(",");
				double distance = distance(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()),
						(Double) place[4], (Double) place[5]);
				if (distance > Double.parseDouble(query.get("radius"))) {
					continue;
				}
			}
			if (query.containsKey("types") && !anyOf(query.get("types").split("\\|"), types.split("\\|"))) {
				continue;
			}
			if (words != null && !matches(words, place[0] + " " + place[1] + " " + place[2] + " " + types.replace('_', ' '))) {
				continue;
			}
			results.add(place(i, text));
		}
		response.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
		response.add("results", results);
		return response;
	}

	private static JsonObject place(int index, boolean details) {
		Object[] place = PLACES[index];
		JsonObject result = new JsonObject();
		result.addProperty("id", "place-" + (index + 1));
		result.addProperty("place_id", "place-" + (index + 1));
		result.addProperty("reference", "place-" + (index + 1));
		result.addProperty("name", (String) place[0]);
		result.addProperty("vicinity", (String) place[1]);
		JsonObject location = new JsonObject();
		location.addProperty("lat", (Double) place[4]);
		location.addProperty("lng", (Double) place[5]);
		JsonObject geometry = new JsonObject();
		geometry.add("location", location);
		result.add("geometry", geometry);
		JsonArray types = new JsonArray();
		for (String type : ((String) place[6]).split("\\|")) {
			types.add(type);
		}
		result.add("types", types);
		if (details) {
			result.addProperty("formatted_address", (String) place[2]);
			result.addProperty("formatted_phone_number", (String) place[3]);
			JsonArray periods = new JsonArray();
			String[] hours = (String[]) place[7];
			for (int day = 0; day < 7; day++) {
				if (!hours[day].isEmpty()) {
					JsonObject period = new JsonObject();
					period.add("open", dayTime(day, hours[day].substring(0, 4)));
					period.add("close", dayTime(day, hours[day].substring(5)));
					periods.add(period);
				}
			}
			JsonObject openingHours = new JsonObject();
			openingHours.add("periods", periods);
			result.add("opening_hours", openingHours);
		}
		return result;
	}

	private static JsonObject dayTime(int day, String time) {
		JsonObject dayTime = new JsonObject();
		dayTime.addProperty("day", day);
		dayTime.addProperty("time", time);
		return dayTime;
	}

	/** Great-circle distance in metres. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static boolean anyOf(String[] wanted, String[] held) {
		for (String w : wanted) {
			for (String h : held) {
				if (w.trim().equals(h)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Every word of the text (ignoring a plural s) occurs in the target. */
	private static boolean matches(String text, String target) {
		String haystack = target.toLowerCase(Locale.US);
		for (String word : text.toLowerCase(Locale.US).split("[^a-z0-9]+")) {
			if (!word.isEmpty() && !haystack.contains(stem(word))) {
				return false;
			}
		}
		return true;
	}

	private static String stem(String word) {
		return word.length() > 3 && word.endsWith("s") ? word.substring(0, word.length() - 1) : word;
	}

	// ---------------------------------------------------------------- Semantics3 products

	/**
	 * /v1/products?q={...}: "search" matches words of name, brand, category and description;
	 * upc, ean, gtin and sem3_id match a code exactly (a blank field name, as the barcode lookup
	 * sends, matches any code); name, brand and category match part of that field; limit and
	 * offset page the results.
	 */
	JsonObject products(String q, String base) {
		JsonObject response = new JsonObject();
		JsonObject filters;
		try {
			filters = JsonParser.parseString(q).getAsJsonObject();
		} catch (RuntimeException e) {
			response.addProperty("code", "Error");
			response.addProperty("message", "Invalid query: " + q);
			return response;
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (String[] product : PRODUCTS) {
			boolean match = true;
			for (Map.Entry<String, JsonElement> filter : filters.entrySet()) {
				String field = filter.getKey();
				String value = filter.getValue().isJsonPrimitive() ? filter.getValue().getAsString() : "";
				if (field.equals("search")) {
					match &= matches(value, product[2] + " " + product[3] + " " + product[4] + " " + product[5]);
				} else if (field.equals("upc")) {
					match &= value.equals(product[0]);
				} else if (field.equals("ean")) {
					match &= value.equals(product[1]);
				} else if (field.equals("gtin") || field.equals("sem3_id") || field.isEmpty()) {
					match &= value.equals(product[0]) || value.equals(product[1]) || value.equals("sem3-" + product[0]);
				} else if (field.equals("name") || field.equals("brand") || field.equals("category")) {
					int column = field.equals("name") ? 2 : field.equals("brand") ? 3 : 4;
					match &= product[column].toLowerCase(Locale.US).contains(value.toLowerCase(Locale.US));
				} else if (!field.equals("limit") && !field.equals("offset")) {
					match = false;
				}
			}
			if (match) {
				found.add(product(product, base));
			}
		}
		int offset = filters.has("offset") ? filters.get("offset").getAsInt() : 0;
		int limit = filters.has("limit") ? filters.get("limit").getAsInt() : 10;
		JsonArray results = new JsonArray();
		for (int i = offset; i < found.size() && i < offset + limit; i++) {
			results.add(found.get(i));
		}
		response.addProperty("code", "OK");
		response.addProperty("offset", offset);
		response.addProperty("results_count", results.size());
		response.addProperty("total_results_count", found.size());
		response.add("results", results);
		return response;
	}

	private static JsonObject product(String[] product, String base) {
		JsonObject result = new JsonObject();
		result.addProperty("sem3_id", "sem3-" + product[0]);
		result.addProperty("upc", product[0]);
		result.addProperty("ean", product[1]);
		result.addProperty("name", product[2]);
		result.addProperty("brand", product[3]);
		result.addProperty("category", product[4]);
		result.addProperty("description", product[5]);
		JsonArray images = new JsonArray();
		images.add(base + "/images/" + product[6] + "-1.png");
		result.add("images", images);
		JsonArray sites = new JsonArray();
		for (int i = 7; i < product.length; i++) {
			String store = product[i].substring(0, product[i].indexOf(':'));
			String price = product[i].substring(product[i].indexOf(':') + 1);
			JsonObject offer = new JsonObject();
			offer.addProperty("seller", store);
			offer.addProperty("price", price);
			offer.addProperty("currency", "USD");
			offer.addProperty("availability", "In stock");
			offer.addProperty("condition", "New");
			JsonArray offers = new JsonArray();
			offers.add(offer);
			JsonObject site = new JsonObject();
			String domain = store.toLowerCase(Locale.US).replace(" ", "") + ".example";
			site.addProperty("name", domain);
			site.addProperty("url", "http://www." + domain + "/item/" + product[0]);
			site.add("latestoffers", offers);
			sites.add(site);
			if (i == 7) {
				result.addProperty("price", price);
			}
		}
		result.add("sitedetails", sites);
		return result;
	}

	// ---------------------------------------------------------------- image search and files

	/**
	 * The names of the pictures whose name matches any word of the text, in catalogue order: by
	 * the whole name, or, when partly is set (Custom Search), also by a part of it, as "tomato" of
	 * "tomatoes".
	 */
	private static List<String> findImages(String text, boolean partly) {
		List<String> found = new ArrayList<String>();
		String[] words = text == null ? new String[0] : text.toLowerCase(Locale.US).split("[^a-z0-9]+");
		for (Object[] image : IMAGES) {
			String name = (String) image[0];
			for (String word : words) {
				if (word.length() >= 3 && (partly ? name.contains(stem(word)) : name.equals(word) || name.equals(stem(word)))) {
					for (int n = 1; n <= 3; n++) {
						found.add(name + "-" + n);
					}
					break;
				}
			}
		}
		return found;
	}

	/** /ajax/services/search/images?q=&rsz=&start= (the old AJAX API: responseData.results[].tbUrl/url). */
	JsonObject ajaxImageSearch(Map<String, String> query, String base) {
		List<String> found = findImages(query.get("q"), false);
		int start = query.containsKey("start") ? Integer.parseInt(query.get("start")) : 0;
		int size = query.containsKey("rsz") ? Integer.parseInt(query.get("rsz")) : 4;
		JsonArray results = new JsonArray();
		for (int i = start; i < found.size() && i < start + size; i++) {
			JsonObject result = new JsonObject();
			result.addProperty("GsearchResultClass", "GimageSearch");
			result.addProperty("title", found.get(i));
			result.addProperty("url", base + "/images/" + found.get(i) + ".png");
			result.addProperty("unescapedUrl", base + "/images/" + found.get(i) + ".png");
			result.addProperty("tbUrl", base + "/images/tb/" + found.get(i) + ".png");
			results.add(result);
		}
		JsonObject cursor = new JsonObject();
		cursor.addProperty("estimatedResultCount", Integer.toString(found.size()));
		JsonObject data = new JsonObject();
		data.add("results", results);
		data.add("cursor", cursor);
		JsonObject response = new JsonObject();
		response.add("responseData", data);
		response.addProperty("responseStatus", 200);
		return response;
	}

	/** /customsearch/v1?q=&searchType=image&num=&start= (items[].link, items[].image.thumbnailLink; {} when none). */
	JsonObject customImageSearch(Map<String, String> query, String base) {
		List<String> found = findImages(query.get("q"), true);
		int start = query.containsKey("start") ? Integer.parseInt(query.get("start")) : 1;
		int num = query.containsKey("num") ? Integer.parseInt(query.get("num")) : 10;
		JsonArray items = new JsonArray();
		for (int i = start - 1; i < found.size() && i < start - 1 + num; i++) {
			JsonObject image = new JsonObject();
			image.addProperty("thumbnailLink", base + "/images/tb/" + found.get(i) + ".png");
			JsonObject item = new JsonObject();
			item.addProperty("title", found.get(i));
			item.addProperty("link", base + "/images/" + found.get(i) + ".png");
			item.add("image", image);
			items.add(item);
		}
		JsonObject response = new JsonObject();
		if (items.size() > 0) {
			response.add("items", items);
		}
		return response;
	}

	/** The PNG for "name-n.png" (240 px) or "tb/name-n.png" (64 px), or null. */
	synchronized byte[] image(String file) {
		if (drawn.containsKey(file)) {
			return drawn.get(file);
		}
		boolean thumbnail = file.startsWith("tb/");
		String name = file.substring(thumbnail ? 3 : 0);
		for (Object[] image : IMAGES) {
			for (int n = 1; n <= 3; n++) {
				if (name.equals(image[0] + "-" + n + ".png")) {
					byte[] png = draw(new Color((Integer) image[1]), n, thumbnail ? 64 : 240);
					drawn.put(file, png);
					return png;
				}
			}
		}
		return null;
	}

	/** A solid square of the colour with a darker centre block; the picture number sets the block's size. */
	private static byte[] draw(Color color, int n, int size) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, size, size);
		g.setColor(color.darker());
		int inset = size * n / 8;
		g.fillRect(inset, inset, size - 2 * inset, size - 2 * inset);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
