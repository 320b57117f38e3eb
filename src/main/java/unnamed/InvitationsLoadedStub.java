/*
 * Forwards each j(k) call as a new InvitationsLoadedNotifier, built from this client, the stored
 * listener and the data holder, and passes it to client.a. The listener is kept as given, without
 * the x.b call other stubs make.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;
import com.google.android.gms.internal.bi;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.k;

public final class InvitationsLoadedStub extends bi {
	private bj client;
	private final OnInvitationsLoadedListener listener;

	public InvitationsLoadedStub(bj client, OnInvitationsLoadedListener listener) {
		this.client = client;
		this.listener = listener;
	}

	@Override
	public final void j(k dataHolder) {
		this.client.a(new InvitationsLoadedNotifier(this.client, this.listener, dataHolder));
	}
}
