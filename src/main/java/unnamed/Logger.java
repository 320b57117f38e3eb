package unnamed;

// utility class to control logging
public final class Logger {
	private static boolean enabled = false;
	
	static public void logInfo(String tag, String message) {
	}
	static public void logWarning(String tag, String message) {
	}
}
