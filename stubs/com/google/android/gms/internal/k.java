// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.os.Bundle;

/** A data holder: the status of a load and its metadata. */
public class k {
	private final int statusCode;
	private final Bundle metadata;

	public k(int statusCode, Bundle metadata) {
		this.statusCode = statusCode;
		this.metadata = metadata;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public Bundle h() {
		return metadata;
	}
}
