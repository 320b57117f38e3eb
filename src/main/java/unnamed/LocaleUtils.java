/*
 * Lowercases a constant literal with the US locale, independent of the device locale.
 */
package unnamed;

import java.util.Locale;

public final class LocaleUtils {
	public static String emptyLowercase() {
		return "".toLowerCase(Locale.US);
	}
}
