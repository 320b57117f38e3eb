// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

/** The map bitmap-descriptor factory delegate. */
public interface dj extends IInterface {
	bc O(int resourceId) throws RemoteException;

	bc a(Bitmap bitmap) throws RemoteException;

	bc bc() throws RemoteException;

	bc c(float hue) throws RemoteException;

	bc x(String assetName) throws RemoteException;

	bc y(String fileName) throws RemoteException;

	bc z(String path) throws RemoteException;
}
