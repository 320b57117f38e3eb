package unnamed;

import com.google.gson.Gson;
import com.ixnonix.helper.HttpClient;
import com.ixnonix.model.PlaceDetails;
import com.ixnonix.model.PlacesList;

import java.net.URLEncoder;

/**
 * Client of the places web service: nearby search and place details, read into the model
 * classes. A reply that can't be had comes back as null.
 */
public final class GooglePlacesApi {

	// The service's base URL, the setting "server.places" (a System property), read per instance.
	public String placesUrl = System.getProperty("server.places", "https://maps.googleapis.com") + "/maps/api/place/";

	public PlacesList searchNearby(double latitude, double longitude, double radius, String types, String query) throws Exception {
		String url = placesUrl + "nearbysearch/json?location=" + latitude + "," + longitude + "&radius=" + radius
				+ "&types=" + URLEncoder.encode(types, "UTF-8");
		if (query != null) {
			url += "&name=" + URLEncoder.encode(query, "UTF-8");
		}
		return new Gson().fromJson(HttpClient.getJson(url), PlacesList.class);
	}

	public PlaceDetails getPlaceDetails(String reference) throws Exception {
		String url = placesUrl + "details/json?reference=" + URLEncoder.encode(reference, "UTF-8");
		return new Gson().fromJson(HttpClient.getJson(url), PlaceDetails.class);
	}
}
