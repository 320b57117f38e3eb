// Stand-in for the crash-report and analytics SDK the app used: its service and keys can't be had.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Every call only writes a line to the Android log under the tag "ErrorReporter"; no data leaves
 * the device.
 */
public final class ErrorReporter {

	private static final String TAG = "ErrorReporter";

	public static void init() {
		Log.i(TAG, "init");
	}

	public static void startSession(Context context, String apiKey) {
		Log.i(TAG, "startSession " + context.getClass().getSimpleName());
	}

	public static void start(Context context, String apiKey) {
		startSession(context, apiKey);
	}

	public static void endSession(Context context) {
		Log.i(TAG, "endSession " + context.getClass().getSimpleName());
	}

	public static void stop(Context context) {
		endSession(context);
	}

	public static void reportError(String errorId, String message, String errorClass) {
		Log.e(TAG, errorId + ": " + message + " (" + errorClass + ")");
	}

	public static void report(String errorId, String message, String errorClass) {
		reportError(errorId, message, errorClass);
	}

	public static void logError(String errorId, String message, String errorClass) {
		reportError(errorId, message, errorClass);
	}

	public static void onError(String errorId, String message, String errorClass) {
		reportError(errorId, message, errorClass);
	}

	public static void reportError(String event, Map<String, ?> params) {
		Log.e(TAG, event + " " + params);
	}

	public static void reportErrorDetails(String event, Map<String, ?> params) {
		reportError(event, params);
	}

	public static void logEvent(String event) {
		Log.i(TAG, event);
	}

	public static void report(String event) {
		logEvent(event);
	}

	public static void log(String event) {
		logEvent(event);
	}

	public static void leaveBreadcrumb(String event) {
		logEvent(event);
	}

	public static void logEvent(String event, Map<String, ?> params) {
		Log.i(TAG, event + " " + params);
	}

	public static void report(String event, Map<String, ?> params) {
		logEvent(event, params);
	}

	public static void reportEvent(String event, Map<String, ?> params) {
		logEvent(event, params);
	}

	public static void trackScreen(String screen, boolean timed) {
		Log.i(TAG, "screen start " + screen);
	}

	public static void startPage(String screen, boolean timed) {
		trackScreen(screen, timed);
	}

	public static void logScreen(String screen, boolean timed) {
		trackScreen(screen, timed);
	}

	public static void enableForScreen(String screen, boolean timed) {
		trackScreen(screen, timed);
	}

	public static void endScreen(String screen) {
		Log.i(TAG, "screen end " + screen);
	}

	public static void endPage(String screen) {
		endScreen(screen);
	}

	public static void disableForScreen(String screen) {
		endScreen(screen);
	}

	public static void endTimedEvent(String screen) {
		endScreen(screen);
	}
}
