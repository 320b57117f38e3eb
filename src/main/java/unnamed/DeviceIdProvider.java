package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * One id per install: made on first use, kept in the preferences and handed out to the server as
 * the device id.
 */
public final class DeviceIdProvider {
	private static final String PREFS_DEVICE_ID = "deviceUniqueId";
	private static String uniqueId;

	public DeviceIdProvider(Context context) {
		synchronized (DeviceIdProvider.class) {
			if (uniqueId == null) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				uniqueId = prefs.getString(PREFS_DEVICE_ID, null);
				if (uniqueId == null) {
					uniqueId = UUID.randomUUID().toString();
					prefs.edit().putString(PREFS_DEVICE_ID, uniqueId).commit();
				}
			}
		}
	}

	public static String getDeviceId() {
		return uniqueId;
	}
}
