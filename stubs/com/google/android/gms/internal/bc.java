// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.IInterface;

/** A remote object handle (Play services IObjectWrapper). */
public interface bc extends IInterface {

	abstract class a {
		/** Wraps a binder as a handle; null stays null. */
		public static bc j(final IBinder binder) {
			if (binder == null) {
				return null;
			}
			return new bc() {
				@Override
				public IBinder asBinder() {
					return binder;
				}
			};
		}
	}
}
