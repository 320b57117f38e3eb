/*
 * Base for room-update notifiers. a(Object) casts the argument to RoomUpdateListener, builds a
 * Room from bj.a(client, O) and calls the subclass hook notifyRoomUpdate. Unlike
 * RoomStatusCallback, it does not test the listener for null.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.bm;
import com.google.android.gms.internal.k;
import com.google.android.gms.internal.p;

public abstract class RoomUpdateCallback extends p<bm>.c<RoomUpdateListener> {
	private bj client;
	
	RoomUpdateCallback(bj client, RoomUpdateListener listener, k dataHolder) {
		super(client, listener, dataHolder);
		this.client = client;
	}

	protected abstract void notifyRoomUpdate(RoomUpdateListener listener, Room room);

	@Override
	protected void a(Object listener) {
		// A null listener still reaches the hook, with the Room already built, so each subclass
		// decides how to handle it.
		notifyRoomUpdate((RoomUpdateListener)listener, bj.a(client, this.O));
	}
}
