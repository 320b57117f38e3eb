package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Application-wide settings that the data layer reads.
 */
public final class App {

	/** The S3 bucket photos are uploaded to: the setting "userBucketName" (default "photos"). */
	public static String getUserBucketName() {
		Context context = DatabaseManager.context;
		if (context == null) {
			return "";
		}
		return PreferenceManager.getDefaultSharedPreferences(context).getString("userBucketName", "photos");
	}
}
