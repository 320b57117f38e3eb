package unnamed;

import com.semantics3.api.Products;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Semantics3 products query whose base URL is the setting "server.products" (a System property),
 * by default the library's own host. The library builds "https://api.semantics3.com/v1/" +
 * endpoint + "?q=" + query into its protected fetch as a constant, so fetch is done here.
 */
public class ConfigurableProducts extends Products {

	private final OAuthConsumer consumer;

	public ConfigurableProducts(String apiKey, String apiSecret) {
		super(apiKey, apiSecret);
		consumer = new DefaultOAuthConsumer(apiKey, apiSecret);
		consumer.setTokenWithSecret("", "");
	}

	@Override
	protected JSONObject fetch(String endpoint, String params) throws OAuthMessageSignerException,
			OAuthExpectationFailedException, OAuthCommunicationException, IOException {
		URL url = new URL(System.getProperty("server.products", "https://api.semantics3.com") + "/v1/" + endpoint
				+ "?q=" + URLEncoder.encode(params, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestProperty("User-Agent", "Semantics3 Java Library");
		consumer.sign(connection);
		boolean ok = connection.getResponseCode() < 400;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
			byte[] buffer = new byte[8192];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
		}
		try {
			JSONObject result = new JSONObject(body.size() > 0 ? body.toString("UTF-8") : "{}");
			if (!result.has("code")) {
				result.put("code", ok ? "OK" : "Error");
			}
			return result;
		} catch (JSONException e) {
			throw new IOException(e.toString());
		}
	}
}
