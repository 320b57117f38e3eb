// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** The Plus image view: keeps a loaded bitmap until it is shown. */
public class dt extends ImageView {
	private Bitmap loaded;

	public dt(Context context) {
		super(context);
	}

	/** The bitmap scaled to the given size. */
	public static Bitmap b(Bitmap bitmap, int size) {
		return Bitmap.createScaledBitmap(bitmap, size, size, true);
	}

	public static void a(dt view, Bitmap bitmap) {
		view.loaded = bitmap;
	}

	/** Whether a loaded bitmap waits to be shown. */
	public static boolean a(dt view) {
		return view.loaded != null;
	}

	public static Bitmap b(dt view) {
		return view.loaded;
	}
}
