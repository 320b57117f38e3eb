// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.RemoteException;

/** The map location-change listener. */
public interface cp extends IInterface {
	void e(bc location) throws RemoteException;
}
