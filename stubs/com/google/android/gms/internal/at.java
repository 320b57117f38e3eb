// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelled data that a creator turns into an object. */
public class at {
	private final Parcel data;

	public at(Parcel data) {
		this.data = data;
	}

	public <T> T a(Parcelable.Creator<T> creator) {
		data.setDataPosition(0);
		return creator.createFromParcel(data);
	}
}
