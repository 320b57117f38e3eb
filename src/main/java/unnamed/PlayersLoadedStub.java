/*
 * Wraps each e(k) data holder, together with this client and the stored listener, in a new
 * PlayersLoadedNotifier and passes it to client.a.
 */
package unnamed;

import com.google.android.gms.games.OnPlayersLoadedListener;
import com.google.android.gms.internal.bi;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.k;
import com.google.android.gms.internal.x;

public final class PlayersLoadedStub extends bi {
	private bj client;
	private final OnPlayersLoadedListener listener;
	
	public PlayersLoadedStub(bj client, OnPlayersLoadedListener listener) {
		// The listener is fixed here after passing through x.b with a non-null message, and client
		// is assigned afterwards.
		this.listener = (OnPlayersLoadedListener)x.b(listener, "Listener must not be null");
		this.client = client;
	}
	
	public final void e(k dataHolder) {
		client.a(new PlayersLoadedNotifier(client, listener, dataHolder));
	}
}
