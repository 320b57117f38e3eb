/*
 * Holds one Invitation captured at construction. When a(Object) runs, it casts the argument to
 * OnInvitationReceivedListener and passes that invitation to onInvitationReceived.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.bm;
import com.google.android.gms.internal.p;

public final class InvitationReceivedNotifier extends p<bm>.b<OnInvitationReceivedListener> {
	private final Invitation invitation;

	InvitationReceivedNotifier(bj client, OnInvitationReceivedListener listener, Invitation invitation) {
		super(client, listener);
		// InvitationReceivedStub passes a frozen invitation here, so it does not depend on the
		// buffer it came from, which is closed by then.
		this.invitation = invitation;
	}

	protected final void a(Object listener) {
		((OnInvitationReceivedListener) listener).onInvitationReceived(this.invitation);
	}
}
