/*
 * Turns a data holder of invitations into at most one listener callback. k(k) wraps it in an
 * InvitationBuffer, freezes the first entry and closes the buffer. Only after that does it hand an
 * InvitationReceivedNotifier to client.a. Unlike most stubs here, the listener is stored as given,
 * without x.b.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.internal.bi;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.k;

public final class InvitationReceivedStub extends bi {
	private bj client;
	private final OnInvitationReceivedListener listener;

	public InvitationReceivedStub(bj client, OnInvitationReceivedListener listener) {
		this.client = client;
		this.listener = listener;
	}

	public final void k(k dataHolder) {
		InvitationBuffer buffer = new InvitationBuffer(dataHolder);
		Invitation invitation = null;
		// Only the first invitation is forwarded; the buffer is always released
		try {
			if (buffer.getCount() > 0) {
				// freeze() gives a standalone copy of the entry, which is what lets it stay usable
				// after buffer.close() below.
				Invitation inv = ((Invitation)buffer.get(0)).freeze();
				invitation = inv;
			}
		} finally {
			buffer.close();
		}
		// A buffer with zero entries leaves invitation null, so no notifier is posted.
		if (invitation != null)
			this.client.a(new InvitationReceivedNotifier(this.client, this.listener, invitation));
	}
}
