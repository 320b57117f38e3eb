// Stand-in for a Google Play services type that the bundled Play services pieces in unnamed/ name; compile-only.
package com.google.android.gms.plus;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.du;
import com.google.android.gms.plus.model.moments.MomentBuffer;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

/** The Google+ client: only its listener types. */
public class PlusClient {

	public interface OnAccessRevokedListener {
		void onAccessRevoked(ConnectionResult status);
	}

	public interface OnMomentsLoadedListener {
		void onMomentsLoaded(ConnectionResult status, MomentBuffer moments, String nextPageToken, String updated);
	}

	public interface OnPeopleLoadedListener {
		void onPeopleLoaded(ConnectionResult status, PersonBuffer people, String nextPageToken);
	}

	public interface OnPersonLoadedListener {
		void onPersonLoaded(ConnectionResult status, Person person);
	}

	/** Told when an image has loaded. */
	public interface a {
		void a(ConnectionResult status, ParcelFileDescriptor descriptor);
	}

	/** Told when a request with extras has finished. */
	public interface b {
		void a(ConnectionResult status, du extras);
	}
}
