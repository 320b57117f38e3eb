/*
 * RoomParticipantsCallback variant that reports the Room and the participant id list to
 * onPeerLeft. RoomBinderCallbacks.c creates it with the room status listener, which that class
 * sets to null in its two-argument constructor.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.k;

import java.util.ArrayList;

public final class PeerLeftCallback extends RoomParticipantsCallback {
	PeerLeftCallback(bj client, RoomStatusUpdateListener listener, k dataHolder, String[] ids) {
		super(client, listener, dataHolder, ids);
	}

	@Override
	protected final void notifyParticipants(RoomStatusUpdateListener listener, Room room, ArrayList<String> participants) {
		// Guards against that null listener.
		if (null != listener)
			listener.onPeerLeft(room, participants);
	}
}
