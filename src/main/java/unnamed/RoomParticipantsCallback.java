/*
 * Extends RoomStatusCallback for events that name participants. The constructor copies the id
 * array into a private list. notifyRoomStatus hands that list and the Room to the subclass hook
 * notifyParticipants, so subclasses only choose which listener method receives them.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.k;

import java.util.ArrayList;

public abstract class RoomParticipantsCallback extends RoomStatusCallback {
	private final ArrayList<String> participantIds = new ArrayList<String>();
	
	RoomParticipantsCallback(bj client, RoomStatusUpdateListener listener, 
			k dataHolder, String[] ids) {
		super(client, listener, dataHolder);
		// Copies the array element by element, for example ids {"p1","p2"} becomes the list [p1,
		// p2]. A null array throws NullPointerException here.
		for (String participant : ids)
			participantIds.add(participant);
	}
	
	/**
	 * Each call receives the same list instance held in participantIds.
	 */
	protected abstract void notifyParticipants(RoomStatusUpdateListener listener, Room room, ArrayList<String> participants);
	
	@Override
	protected final void notifyRoomStatus(RoomStatusUpdateListener listener, Room room) {
		// RoomStatusCallback.a already skips null listeners, so this check only matters if
		// notifyRoomStatus is called some other way.
		if (null != listener)
			notifyParticipants(listener, room, participantIds);
	}
}
