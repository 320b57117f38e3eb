/*
 * Stand-in for the servers the app calls, which can't be had here: the app's own backend
 * (registration, sync, password, profile, version check, daily messages), Google Places,
 * Semantics3 product lookup, web image search (the old AJAX API and Custom Search), the image
 * files those searches name, and S3 photo storage (path-style PUT/GET). One small HTTP server
 * on loopback that answers every request from its own in-memory store (Backend, Catalog).
 *
 * Start: LocalServer.start(0) takes a free loopback port; pointAppAtServer() sets the System
 * properties the app reads as its base URLs (APP_SETTINGS); stop() ends it. From a shell:
 * java localserver.LocalServer [port].
 */
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalServer {

	/** The System properties the app reads in place of its base URLs (each defaults to the real host). */
	public static final String[] APP_SETTINGS = { "server.sync", "server.backend", "server.places",
			"server.products", "server.imageSearch", "server.customSearch", "server.s3" };
	private static final String S3_CHECK = "com.amazonaws.services.s3.disableGetObjectMD5Validation";

	public final Backend backend = new Backend();
	public final Catalog catalog = new Catalog();
	/** S3 objects by "bucket/key". */
	private final Map<String, byte[]> objects = new HashMap<String, byte[]>();
	private final Map<String, String> objectTypes = new HashMap<String, String>();

	private HttpServer server;
	private ExecutorService executor;

	/** Starts a server on the loopback address; port 0 takes a free one. */
	public static LocalServer start(int port) throws IOException, InterruptedException {
		final LocalServer local = new LocalServer();
		local.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		local.executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "local-server");
			t.setDaemon(true);
			return t;
		});
		local.server.setExecutor(local.executor);
		local.server.createContext("/", local::handle);
		// the dispatcher thread takes the daemon state of the thread that starts it
		Thread starter = new Thread(local.server::start);
		starter.setDaemon(true);
		starter.start();
		starter.join();
		return local;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	/** Points every base URL of the app at this server. */
	public void pointAppAtServer() {
		for (String setting : APP_SETTINGS) {
			System.setProperty(setting, baseUrl());
		}
		// The JDK server sends header names as "Etag"; the S3 SDK looks its upload check up as
		// "ETag" and would fail on a null, so the SDK's own switch (read for uploads too) turns
		// that check off.
		System.setProperty(S3_CHECK, "true");
	}

	public void stop() {
		for (String setting : APP_SETTINGS) {
			if (baseUrl().equals(System.getProperty(setting))) {
				System.clearProperty(setting);
			}
		}
		System.clearProperty(S3_CHECK);
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		LocalServer local = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Local server at " + local.baseUrl());
		Thread.currentThread().join();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getRawPath();
			String method = exchange.getRequestMethod();
			byte[] body = readAll(exchange.getRequestBody());
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
			if (path.startsWith("/service/") && method.equals("POST")) {
				JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
				JsonObject response = backend.answer(path, request);
				sendJson(exchange, response == null ? 404 : 200, response);
			} else if (path.startsWith("/maps/api/place/")) {
				sendJson(exchange, 200, catalog.places(path, query));
			} else if (path.equals("/v1/products")) {
				sendJson(exchange, 200, catalog.products(query.get("q"), base));
			} else if (path.equals("/ajax/services/search/images")) {
				sendJson(exchange, 200, catalog.ajaxImageSearch(query, base));
			} else if (path.equals("/customsearch/v1")) {
				sendJson(exchange, 200, catalog.customImageSearch(query, base));
			} else if (path.startsWith("/images/") && method.equals("GET")) {
				byte[] png = catalog.image(path.substring("/images/".length()));
				send(exchange, png == null ? 404 : 200, "image/png", png);
			} else if (method.equals("PUT")) {
				putObject(exchange, exchange.getRequestURI().getPath().substring(1), body);
			} else if (method.equals("GET")) {
				getObject(exchange, exchange.getRequestURI().getPath().substring(1));
			} else {
				send(exchange, 404, "text/plain", null);
			}
		} catch (RuntimeException e) {
			send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** S3 PUT Object, path-style; the ETag is the MD5 of the body, as S3 sends it. */
	private void putObject(HttpExchange exchange, String objectPath, byte[] body) throws IOException {
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		String contentHash = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
		if (contentHash != null && contentHash.startsWith("STREAMING-")) {
			body = decodeAwsChunked(body);
		}
		synchronized (objects) {
			objects.put(objectPath, body);
			objectTypes.put(objectPath, contentType == null ? "application/octet-stream" : contentType);
		}
		StringBuilder etag = new StringBuilder("\"");
		try {
			for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
				etag.append(String.format("%02x", b & 0xff));
			}
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		exchange.getResponseHeaders().set("ETag", etag.append('"').toString());
		send(exchange, 200, "text/plain", null);
	}

	/** SigV4 streaming upload body: chunks of "hex-size;chunk-signature=...\r\n" data "\r\n", ending with size 0. */
	private static byte[] decodeAwsChunked(byte[] body) {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int at = 0;
		while (at < body.length) {
			int lineEnd = at;
			while (body[lineEnd] != '\r') {
				lineEnd++;
			}
			String header = new String(body, at, lineEnd - at, StandardCharsets.US_ASCII);
			int size = Integer.parseInt(header.split(";")[0].trim(), 16);
			if (size == 0) {
				break;
			}
			data.write(body, lineEnd + 2, size);
			at = lineEnd + 2 + size + 2;
		}
		return data.toByteArray();
	}

	/** S3 GET Object, path-style; a presigned URL's query parameters (response-content-type) are honoured. */
	private void getObject(HttpExchange exchange, String objectPath) throws IOException {
		byte[] data;
		String type;
		synchronized (objects) {
			data = objects.get(objectPath);
			type = objectTypes.get(objectPath);
		}
		String override = parseQuery(exchange.getRequestURI().getRawQuery()).get("response-content-type");
		if (data == null) {
			send(exchange, 404, "application/xml",
					"<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 200, override != null ? override : type, data);
		}
	}

	private static void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
		send(exchange, status, "application/json; charset=UTF-8",
				json == null ? null : json.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (body == null || body.length == 0) {
			exchange.sendResponseHeaders(status, -1);
		} else {
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return query;
	}
}
