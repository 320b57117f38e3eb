/*
 * Base for room-status notifiers. When a(Object) runs with a non-null RoomStatusUpdateListener, it
 * builds a Room from bj.a(client, O) and passes both to the subclass hook notifyRoomStatus. The
 * client is kept in its own field for that call.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.bm;
import com.google.android.gms.internal.k;
import com.google.android.gms.internal.p;

public abstract class RoomStatusCallback extends p<bm>.c<RoomStatusUpdateListener> {
	private bj client;
	
	RoomStatusCallback(bj client, RoomStatusUpdateListener listener, k dataHolder) {
		super(client, listener, dataHolder);
		this.client = client;
	}

	protected abstract void notifyRoomStatus(RoomStatusUpdateListener listener, Room room);

	protected void a(Object listener) {
		RoomStatusUpdateListener l = (RoomStatusUpdateListener)listener;
		// A null listener skips bj.a entirely, so no Room is built.
		if (l != null)
			notifyRoomStatus(l, bj.a(client, O));
	}
}
