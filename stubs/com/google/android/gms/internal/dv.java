// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

/** The Plus service callbacks; each callback class overrides the one it takes. */
public abstract class dv {

	public void b(int statusCode, Bundle metadata) {
	}

	public void a(k holder, String nextPageToken, String updated) {
	}

	public void a(k holder, String nextPageToken) {
	}

	public void a(int statusCode, Bundle metadata, at personData) {
	}

	public void a(int statusCode, Bundle metadata, Bundle extras) {
	}

	public void a(int statusCode, Bundle metadata, ParcelFileDescriptor descriptor) {
	}
}
