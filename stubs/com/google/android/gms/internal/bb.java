// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

/** A lifecycle delegate that is resumed later. */
public class bb {

	/** The delegate to resume. */
	public static bb b(bb client) {
		return client;
	}

	public void onResume() {
	}
}
