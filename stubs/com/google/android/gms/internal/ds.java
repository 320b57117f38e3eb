// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.content.Context;

/** The panorama client. */
public class ds extends p<dr> {
	private final Context context;

	public ds(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
