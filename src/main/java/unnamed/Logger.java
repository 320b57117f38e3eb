/*
 * Static logging entry points taking a tag and a message; every method body is empty, so calling
 * any of them has no effect.
 */
package unnamed;

// utility class to control logging
public final class Logger {
	private static boolean enabled = false;
	
	static public void logInfo(String tag, String message) {
	}
	static public void logWarning(String tag, String message) {
	}
	static public void logError(String tag, String message) {
	}
	static public void log(String tag, String message) {
	}
	static public void d(String tag, String message) {
	}
	static public void debug(String tag, String message) {
	}
	static public void error(String tag, String message) {
	}
}
