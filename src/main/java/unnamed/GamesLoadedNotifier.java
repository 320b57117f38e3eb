/*
 * On a(Object), casts the argument to OnGamesLoadedListener. It passes that listener the status
 * code from the inherited field O and a new GameBuffer wrapping O. GamesLoadedStub.g creates one
 * per callback.
 */
package unnamed;

import com.google.android.gms.games.GameBuffer;
import com.google.android.gms.games.OnGamesLoadedListener;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.bm;
import com.google.android.gms.internal.k;
import com.google.android.gms.internal.p;

public final class GamesLoadedNotifier extends p<bm>.c<OnGamesLoadedListener> {
	GamesLoadedNotifier(bj client, OnGamesLoadedListener listener,
			k dataHolder) {
		super(client, listener, dataHolder);
	}
	
	protected final void a(Object listener) {
		((OnGamesLoadedListener)listener).onGamesLoaded(this.O.getStatusCode(), new GameBuffer(this.O));
	}
}
