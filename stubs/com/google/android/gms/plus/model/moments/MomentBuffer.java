// Stand-in for a Google Play services type that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.plus.model.moments;

import com.google.android.gms.internal.k;

/** Loaded moments. */
public class MomentBuffer {
	public MomentBuffer(k holder) {
	}
}
