package unnamed;

import com.androidquery.callback.BitmapAjaxCallback;

/**
 * android-query's bitmap memory cache under the names the image screens and the application call.
 * Every call only drops the cached bitmaps; none touches the database.
 */
public final class DatabaseManager2 {

	public static void clear() {
		BitmapAjaxCallback.clearCache();
	}

	public static void clearCache() {
		BitmapAjaxCallback.clearCache();
	}

	public static void clearMemoryCache() {
		BitmapAjaxCallback.clearCache();
	}

	public static void closeAll() {
		BitmapAjaxCallback.clearCache();
	}
}
