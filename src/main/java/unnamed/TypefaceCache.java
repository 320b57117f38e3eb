/*
 * Loads Roboto typefaces from app assets by style name and caches each one in a static map, so
 * later calls for the same name reuse it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceCache {

	private static Map<String, String> fontPaths;
	private static Map<String, Typeface> typefaces;

	static {
		typefaces = new HashMap<String, Typeface>();
		fontPaths = new HashMap<String, String>();
		fontPaths.put("Light", "fonts/Roboto-Light.ttf");
		fontPaths.put("Bold", "fonts/Roboto-Bold.ttf");
		// Replaces the previous "Bold" entry, so "Bold" loads the Black font file.
		fontPaths.put("Bold", "fonts/Roboto-Black.ttf");
		fontPaths.put("Thin", "fonts/Roboto-Thin.ttf");
		fontPaths.put("Regular", "fonts/Roboto-Regular.ttf");
		fontPaths.put("Medium", "fonts/Roboto-Medium.ttf");
	}

	public static Typeface getTypeface(Context context, String name) {
		String fontPath = fontPaths.get(name);
		// Only the first call per name reads the context's assets; later calls ignore the context.
		if (!typefaces.containsKey(name)) {
			Typeface tf = Typeface.createFromAsset(context.getAssets(),
					fontPath);
			typefaces.put(name, tf);
		}
		return typefaces.get(name);
	}
}
