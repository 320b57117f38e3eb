/*
 * Turns each g(k) call into a new GamesLoadedNotifier carrying this client, the received data
 * holder and the listener fixed at construction. The notifier is handed to client.a.
 */
package unnamed;

import com.google.android.gms.games.OnGamesLoadedListener;
import com.google.android.gms.internal.bi;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.k;
import com.google.android.gms.internal.x;

public final class GamesLoadedStub extends bi {
	private bj client;
	private final OnGamesLoadedListener listener;
	
	public GamesLoadedStub(bj client, OnGamesLoadedListener listener) {
		// The listener is stored only after passing through x.b with a non-null message.
		this.listener = ((OnGamesLoadedListener)x.b(listener, "Listener must not be null"));
		this.client = client;
	}
	
	public final void g(k dataHolder) {
		this.client.a(new GamesLoadedNotifier(this.client, this.listener, dataHolder));
	}
}
