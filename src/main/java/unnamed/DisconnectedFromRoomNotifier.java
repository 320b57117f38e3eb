/*
 * RoomStatusCallback whose hook forwards the Room built by the superclass to
 * onDisconnectedFromRoom. RoomBinderCallbacks.t creates it with the room status listener, which
 * may be null.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.k;

public final class DisconnectedFromRoomNotifier extends RoomStatusCallback {
	DisconnectedFromRoomNotifier(bj client, RoomStatusUpdateListener listener, k dataHolder) {
		super(client, listener, dataHolder);
	}

	@Override
	public final void notifyRoomStatus(RoomStatusUpdateListener listener, Room room) {
		// Repeats the null check RoomStatusCallback.a makes before calling this hook.
		if (null != listener)
			listener.onDisconnectedFromRoom(room);
	}
}
