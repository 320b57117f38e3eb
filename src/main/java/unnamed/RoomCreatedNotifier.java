/*
 * Reports room creation by passing the status code read from the inherited field O and the
 * superclass-built Room to onRoomCreated. RoomBinderCallbacks.n creates it with roomListener,
 * which passed through x.b in both constructors.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.k;

public final class RoomCreatedNotifier extends RoomUpdateCallback {
	public RoomCreatedNotifier(bj client, RoomUpdateListener listener, k dataHolder) {
		super(client, listener, dataHolder);
	}

	@Override
	public final void notifyRoomUpdate(RoomUpdateListener listener, Room room) {
		// No null check here, unlike RoomConnectedNotifier, so a null listener would throw
		// NullPointerException at this call.
		listener.onRoomCreated(this.O.getStatusCode(), room);
	}
}
