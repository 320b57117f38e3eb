// Stand-in for a Google Play services type that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.plus.model.people;

import com.google.android.gms.internal.k;

/** Loaded people. */
public class PersonBuffer {
	public PersonBuffer(k holder) {
	}
}
