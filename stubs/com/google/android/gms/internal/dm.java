// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.os.IInterface;

/** A map marker delegate. */
public interface dm extends IInterface {
}
