// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.os.Bundle;

/** Extras of a Plus result. */
public class du {
	public du(Bundle extras) {
	}
}
