// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

/** The Plus client. */
public class dy extends p<dx> {

	public void disconnect() {
	}
}
