/*
 * RoomUpdateCallback hook that passes the status code from the inherited field O and the
 * superclass-built Room to onRoomConnected. It does nothing if the listener is null.
 * RoomBinderCallbacks.r creates it.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.k;

public final class RoomConnectedNotifier extends RoomUpdateCallback {
	RoomConnectedNotifier(bj client, RoomUpdateListener listener, k dataHolder) {
		super(client, listener, dataHolder);
	}

	@Override
	public final void notifyRoomUpdate(RoomUpdateListener listener, Room room) {
		// This check is needed because RoomUpdateCallback.a calls the hook without testing the
		// listener.
		if (listener != null)
			listener.onRoomConnected(this.O.getStatusCode(), room);
	}
}
