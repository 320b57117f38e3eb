/*
 * When a(Object) runs, casts the argument to OnPlayersLoadedListener. It reports the status code
 * of the inherited field O plus a new PlayerBuffer over O. PlayersLoadedStub.e creates one per
 * callback.
 */
package unnamed;

import com.google.android.gms.games.OnPlayersLoadedListener;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.bm;
import com.google.android.gms.internal.k;
import com.google.android.gms.internal.p;

public final class PlayersLoadedNotifier extends p<bm>.c<OnPlayersLoadedListener> {
	PlayersLoadedNotifier(bj client, OnPlayersLoadedListener listener,
			k dataHolder) {
		super(client, listener, dataHolder);
	}

	@Override
	protected final void a(Object listener) {
        ((OnPlayersLoadedListener)listener).onPlayersLoaded(this.O.getStatusCode(), new PlayerBuffer(this.O));
	}
}
