// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.RemoteException;

/** The map info-window adapter. */
public interface cm extends IInterface {
	bc f(dm marker) throws RemoteException;

	bc g(dm marker) throws RemoteException;
}
