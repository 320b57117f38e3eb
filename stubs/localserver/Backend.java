/*
 * Part of the local server stand-in (see LocalServer): the app's own backend. Accounts,
 * synced data per account, the version check, device profiles and the daily messages, all kept
 * in memory. Requests and answers are the gson JSON of the app's SyncUser, UserInfo, AppDetails,
 * AppData, SyncTransferObject, RegistrationResponseMessage and ServerMessage. It never answers
 * with an action that changes the paid state (enableCurrency, disableCurrency, ...).
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Backend {

	/** The version check accepts app versionCodes from this one up. */
	public int minimumVersionCode = 1;
	/** fetchNewUpdateAvailable offers an update to apps below this versionCode. */
	public int latestVersionCode = 0;
	/** Mail the server sent, by address (the password reset sends the new password). */
	public final Map<String, String> mailbox = new HashMap<String, String>();
	/** Device profiles from registerOrUpdateUserProfile, by uniqueDeviceId. */
	public final Map<String, JsonObject> profiles = new HashMap<String, JsonObject>();

	private final List<JsonObject> messages = new ArrayList<JsonObject>();
	private final Map<String, Account> accountsByEmail = new HashMap<String, Account>();
	private final Map<Long, Account> accountsById = new HashMap<Long, Account>();
	private long nextId = 1001;
	private final SecureRandom random = new SecureRandom();

	/** Sections whose rows are identified by more than their id (as the app's merge matches them). */
	private static final Map<String, String[]> KEYS = new HashMap<String, String[]>();
	static {
		String[] itemKey = { "id", "itemId" };
		KEYS.put("listItems", itemKey);
		KEYS.put("recipeItems", itemKey);
		KEYS.put("pantryItems", itemKey);
		KEYS.put("listFavs", itemKey);
		KEYS.put("aisleOrders", new String[] { "id", "categoryId" });
		KEYS.put("checkouts", new String[] { "id", "listId" });
		KEYS.put("itemLists", new String[] { "id", "listId" });
		KEYS.put("listHistories", new String[] { "id", "itemId", "checkoutId" });
	}

	private static final class Account {
		String email, password, name;
		long accountId, userId;
		final Set<String> registrationIds = new HashSet<String>();
		// synced data: section -> row key -> row; every change gets the next sequence number
		final Map<String, Map<String, Row>> sections = new LinkedHashMap<String, Map<String, Row>>();
		JsonObject prefs;
		long prefsChanged;
		JsonObject ids;
		long idsChanged;
		long sequence;
		final Map<String, Long> pulledUpTo = new HashMap<String, Long>();
	}

	private static final class Row {
		final JsonObject value;
		final long changed;

		Row(JsonObject value, long changed) {
			this.value = value;
			this.changed = changed;
		}
	}

	/** Holds a message for fetchNewMessage; returns its messageId. */
	public synchronized int addMessage(String headerText, String messageText, String actionURL) {
		JsonObject message = new JsonObject();
		message.addProperty("messageId", messages.size() + 1);
		message.addProperty("headerText", headerText);
		message.addProperty("messageText", messageText);
		message.addProperty("actionURL", actionURL);
		messages.add(message);
		return messages.size();
	}

	/** The answer to a POST on path, or null for an unknown path. */
	synchronized JsonObject answer(String path, JsonObject request) {
		// "/service/sync/postNewDataForUser/mytempstring" -> "postNewDataForUser"
		String name = path.substring(path.indexOf('/', "/service/".length()) + 1);
		if (name.indexOf('/') > 0) {
			name = name.substring(0, name.indexOf('/'));
		}
		if (name.equals("postNewDataForUser") || name.startsWith("postFullDataForUser")) {
			return post(request);
		}
		switch (name) {
		case "registerUser": return register(request);
		case "linkToUser": return link(request, false);
		case "reRegisterUser": return link(request, true);
		case "resetPassword": return resetPassword(request);
		case "changePassword": return changePassword(request);
		case "deleteUser": return deleteUser(request);
		case "getFullDataForUser": return pull(request, true);
		case "getNewDataForUser": return pull(request, false);
		case "checkIfVersionSupported": return result(text(request, "gkAppVersion") != null
				&& request.get("gkAppVersion").getAsInt() >= minimumVersionCode, "success", "versionNotSupported");
		case "registerOrUpdateUserProfile": return registerProfile(request);
		case "fetchNewUpdateAvailable": return newUpdate(request);
		case "fetchNewMessage": return newMessage(request);
		default: return null;
		}
	}

	private JsonObject register(JsonObject request) {
		String email = text(request, "email");
		String password = text(request, "adminPassword");
		if (email == null || password == null) {
			return result(false, null, "invalidRequest");
		}
		if (accountsByEmail.containsKey(email.toLowerCase())) {
			return result(false, null, "accountExists");
		}
		Account account = new Account();
		account.email = email;
		account.password = password;
		account.name = text(request, "name");
		account.accountId = nextId++;
		account.userId = nextId++;
		accountsByEmail.put(email.toLowerCase(), account);
		accountsById.put(account.accountId, account);
		return registered(account, text(request, "registrationId"));
	}

	/** linkToUser and reRegisterUser: the account's password admits another device id. */
	private JsonObject link(JsonObject request, boolean reRegister) {
		Account account = byEmail(request);
		if (account == null) {
			return result(false, null, "accountNotFound");
		}
		if (!account.password.equals(text(request, "adminPassword"))) {
			return result(false, null, "passwordMismatch");
		}
		return registered(account, text(request, "registrationId"));
	}

	private JsonObject registered(Account account, String registrationId) {
		if (registrationId != null) {
			account.registrationIds.add(registrationId);
		}
		JsonObject response = result(true, "success", null);
		response.addProperty("accountType", "admin");
		response.addProperty("accountId", account.accountId);
		response.addProperty("userId", account.userId);
		return response;
	}

	private JsonObject resetPassword(JsonObject request) {
		Account account = byEmail(request);
		if (account == null) {
			return result(false, null, "invalidEmail");
		}
		StringBuilder password = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			password.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
		}
		account.password = password.toString();
		mailbox.put(account.email, "Your new password is " + password);
		return result(true, "success", null);
	}

	private JsonObject changePassword(JsonObject request) {
		Account account = byEmail(request);
		String newPassword = text(request, "newPassword");
		if (account == null || !account.password.equals(text(request, "adminPassword"))) {
			return result(false, null, "invalidUserNamePassword");
		}
		if (newPassword == null || newPassword.isEmpty()) {
			return result(false, null, "invalidPassword");
		}
		account.password = newPassword;
		return result(true, "success", null);
	}

	private JsonObject deleteUser(JsonObject request) {
		Account account = byUserInfo(request);
		if (account == null) {
			return result(false, null, "invalidUserNamePassword");
		}
		accountsById.remove(account.accountId);
		accountsByEmail.remove(account.email.toLowerCase());
		return result(true, "success", null);
	}

	/** postNewDataForUser and every postFullDataForUser part: upsert each row of each section. */
	private JsonObject post(JsonObject request) {
		Account account = byUserInfo(request);
		if (account == null) {
			return result(false, null, "invalidUserNamePassword");
		}
		for (Map.Entry<String, JsonElement> member : request.entrySet()) {
			String section = member.getKey();
			JsonElement value = member.getValue();
			if (section.equals("prefs") && value.isJsonObject()) {
				if (!value.equals(account.prefs)) {
					account.prefs = value.getAsJsonObject();
					account.prefsChanged = ++account.sequence;
				}
			} else if (section.equals("ids") && value.isJsonArray()) {
				JsonObject ids = account.ids == null ? new JsonObject() : account.ids.deepCopy();
				for (JsonElement row : value.getAsJsonArray()) {
					for (Map.Entry<String, JsonElement> counter : row.getAsJsonObject().entrySet()) {
						JsonElement old = ids.get(counter.getKey());
						if (old == null || old.getAsLong() < counter.getValue().getAsLong()) {
							ids.add(counter.getKey(), counter.getValue());
						}
					}
				}
				if (!ids.equals(account.ids)) {
					account.ids = ids;
					account.idsChanged = ++account.sequence;
				}
			} else if (value.isJsonArray()) {
				Map<String, Row> rows = account.sections.get(section);
				if (rows == null) {
					rows = new LinkedHashMap<String, Row>();
					account.sections.put(section, rows);
				}
				if (section.equals("placeTimings")) {
					replaceTimings(account, rows, value.getAsJsonArray());
				} else {
					for (JsonElement row : value.getAsJsonArray()) {
						String key = key(section, row.getAsJsonObject());
						Row old = rows.get(key);
						if (old == null || !old.value.equals(row)) {
							rows.remove(key);
							rows.put(key, new Row(row.getAsJsonObject(), ++account.sequence));
						}
					}
				}
			}
		}
		return result(true, "success", null);
	}

	/** A place's opening times travel as a whole: the posted ones replace the place's stored ones. */
	private static void replaceTimings(Account account, Map<String, Row> rows, JsonArray posted) {
		Map<String, List<JsonObject>> byPlace = new LinkedHashMap<String, List<JsonObject>>();
		for (JsonElement row : posted) {
			String place = String.valueOf(row.getAsJsonObject().get("id"));
			if (!byPlace.containsKey(place)) {
				byPlace.put(place, new ArrayList<JsonObject>());
			}
			byPlace.get(place).add(row.getAsJsonObject());
		}
		for (Map.Entry<String, List<JsonObject>> place : byPlace.entrySet()) {
			List<JsonObject> stored = new ArrayList<JsonObject>();
			for (Row row : rows.values()) {
				if (String.valueOf(row.value.get("id")).equals(place.getKey())) {
					stored.add(row.value);
				}
			}
			if (!stored.equals(place.getValue())) {
				for (Iterator<Row> it = rows.values().iterator(); it.hasNext();) {
					if (String.valueOf(it.next().value.get("id")).equals(place.getKey())) {
						it.remove();
					}
				}
				long changed = ++account.sequence;
				for (int i = 0; i < place.getValue().size(); i++) {
					rows.put(place.getKey() + "#" + changed + "#" + i, new Row(place.getValue().get(i), changed));
				}
			}
		}
	}

	/** getFullDataForUser (everything) and getNewDataForUser (what changed since this device last pulled). */
	private JsonObject pull(JsonObject request, boolean full) {
		Account account = byUserInfo(request);
		if (account == null) {
			return result(false, null, "invalidUserNamePassword");
		}
		String device = String.valueOf(text(request, "registrationId"));
		Long pulled = account.pulledUpTo.get(device);
		long since = full || pulled == null ? 0 : pulled;
		JsonObject response = result(true, "success", null);
		response.addProperty("accountId", account.accountId);
		response.addProperty("userId", account.userId);
		boolean any = false;
		if (account.prefs != null && account.prefsChanged > since) {
			response.add("prefs", account.prefs);
			any = true;
		}
		if (account.ids != null && account.idsChanged > since) {
			JsonArray ids = new JsonArray();
			ids.add(account.ids);
			response.add("ids", ids);
			any = true;
		}
		for (Map.Entry<String, Map<String, Row>> section : account.sections.entrySet()) {
			JsonArray rows = new JsonArray();
			for (Row row : section.getValue().values()) {
				if (row.changed > since) {
					rows.add(row.value);
				}
			}
			if (rows.size() > 0) {
				response.add(section.getKey(), rows);
				any = true;
			}
		}
		account.pulledUpTo.put(device, account.sequence);
		if (!any && !full) {
			response.addProperty("message", "noChanges");
		}
		return response;
	}

	private JsonObject registerProfile(JsonObject request) {
		String device = text(request, "uniqueDeviceId");
		profiles.put(device != null ? device : String.valueOf(text(request, "regId")), request);
		return result(true, "success", null);
	}

	/** Offers an update notice to an app older than latestVersionCode. */
	private JsonObject newUpdate(JsonObject request) {
		if (request.has("appVersionCode") && request.get("appVersionCode").getAsInt() < latestVersionCode) {
			JsonObject response = result(true, null, null);
			response.addProperty("action", "showNewUpdateNotification");
			response.addProperty("messageId", 0);
			response.addProperty("headerText", "Update available");
			response.addProperty("messageText", "Version " + latestVersionCode + " is available.");
			return response;
		}
		return result(false, null, null);
	}

	/** The newest held message the device has not been shown (messageId above its previousMessageId), or none. */
	private JsonObject newMessage(JsonObject request) {
		int previous = request.has("previousMessageId") ? request.get("previousMessageId").getAsInt() : -1;
		for (int i = messages.size() - 1; i >= 0; i--) {
			JsonObject message = messages.get(i);
			if (message.get("messageId").getAsInt() > previous) {
				JsonObject response = message.deepCopy();
				response.addProperty("success", true);
				response.addProperty("action", "showNewMessageNotification");
				return response;
			}
		}
		return result(false, null, null);
	}

	private Account byEmail(JsonObject request) {
		String email = text(request, "email");
		return email == null ? null : accountsByEmail.get(email.toLowerCase());
	}

	/** The account of a UserInfo or a SyncTransferObject (accountId and password), if they match. */
	private Account byUserInfo(JsonObject request) {
		String accountId = text(request, "accountId");
		Account account = accountId == null ? null : accountsById.get(Long.valueOf(accountId));
		return account != null && account.password.equals(text(request, "password")) ? account : null;
	}

	private static String key(String section, JsonObject row) {
		String[] fields = KEYS.containsKey(section) ? KEYS.get(section) : new String[] { "id" };
		StringBuilder key = new StringBuilder();
		for (String field : fields) {
			key.append(row.get(field)).append('/');
		}
		return key.toString();
	}

	private static String text(JsonObject object, String name) {
		JsonElement value = object.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static JsonObject result(boolean success, String successMessage, String failureMessage) {
		JsonObject response = new JsonObject();
		response.addProperty("success", success);
		String message = success ? successMessage : failureMessage;
		if (message != null) {
			response.add("message", new JsonPrimitive(message));
		}
		return response;
	}
}
