package com.ixnonix.helper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnonix.model.SyncTransferObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * JSON over HTTP for the sync, message and search calls. Every method returns null when the
 * request fails, the server answers with an error status, or the reply is not a JSON object.
 */
public final class HttpClient {

	private static final int TIMEOUT_MILLIS = 30000;

	public static JsonObject postJson(String url, JsonObject body) {
		return toObject(request(url, body));
	}

	public static JsonObject getJson(String url) {
		return toObject(request(url, null));
	}

	public static SyncTransferObject postJsonForSyncTransferObject(String url, JsonObject body) {
		String reply = request(url, body);
		if (reply == null) {
			return null;
		}
		try {
			return new Gson().fromJson(reply, SyncTransferObject.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static JsonObject toObject(String reply) {
		if (reply == null) {
			return null;
		}
		try {
			JsonElement element = JsonParser.parseString(reply);
			return element.isJsonObject() ? element.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Sends body as JSON with POST, or a GET when body is null; returns the reply text. */
	private static String request(String url, JsonObject body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestProperty("Accept", "application/json");
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
