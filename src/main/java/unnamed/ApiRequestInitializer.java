/*
 * Prepares each Google API client request by giving it a new Google header set with a fixed
 * application name and adding a Jackson-based JSON parser for JSON responses.
 */
package unnamed;

import com.google.api.client.googleapis.GoogleHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.json.JsonHttpParser;
import com.google.api.client.json.jackson.JacksonFactory;

final class ApiRequestInitializer implements HttpRequestInitializer {
	ApiRequestInitializer() {
	}

	@Override
	public final void initialize(HttpRequest request) {
		GoogleHeaders headers = new GoogleHeaders();
		headers.setApplicationName("GK_PLACES_MODULE");
		request.setHeaders(headers);
		JsonHttpParser parser = new JsonHttpParser(new JacksonFactory());
		request.addParser(parser);
	}
}
