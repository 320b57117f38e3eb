// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

/** The map tile-provider delegate. */
public interface dp extends IInterface {
	Tile getTile(int x, int y, int zoom) throws RemoteException;
}
