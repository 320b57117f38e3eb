// Stand-in for a Google Play services type that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A map tile: its size and image bytes. */
public final class Tile implements Parcelable {
	public final int width;
	public final int height;
	public final byte[] data;

	public Tile(int width, int height, byte[] data) {
		this.width = width;
		this.height = height;
		this.data = data;
	}

	public static final Parcelable.Creator<Tile> CREATOR = new Parcelable.Creator<Tile>() {
		@Override
		public Tile createFromParcel(Parcel source) {
			return new Tile(source.readInt(), source.readInt(), source.createByteArray());
		}

		@Override
		public Tile[] newArray(int size) {
			return new Tile[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeByteArray(data);
	}
}
