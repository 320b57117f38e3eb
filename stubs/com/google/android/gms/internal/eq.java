// Stand-in for a Google Play services internal class (obfuscated name) that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.plus.model.people.Person;

/** A person read from a parcel. */
public class eq implements Person {
	public static final Parcelable.Creator<eq> CREATOR = new Parcelable.Creator<eq>() {
		@Override
		public eq createFromParcel(Parcel source) {
			return new eq();
		}

		@Override
		public eq[] newArray(int size) {
			return new eq[size];
		}
	};
}
