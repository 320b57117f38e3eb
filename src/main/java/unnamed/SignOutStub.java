/*
 * Turns each onSignOutComplete call into a new SignOutNotifier, built from this client and the
 * listener, and passes it to client.a.
 */
package unnamed;

import com.google.android.gms.games.OnSignOutCompleteListener;
import com.google.android.gms.internal.bi;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.x;

public final class SignOutStub extends bi {
	private bj client;
	private final OnSignOutCompleteListener listener;
	
	public SignOutStub(bj client, OnSignOutCompleteListener listener) {
		// The listener passes through x.b with a non-null message before client is assigned.
		this.listener = (OnSignOutCompleteListener)x.b(listener, "Listener must not be null");
		this.client = client;
	}
	
	public final void onSignOutComplete() {
		this.client.a(new SignOutNotifier(this.client, this.listener));
	}
}
