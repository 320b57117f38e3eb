/*
 * Routes room events that arrive as method calls into notifier objects, each passed to client.a.
 * Lifecycle events go to the RoomUpdateListener, and in both constructors that listener passes
 * through x.b. These are n for created, o for joined, onLeftRoom for left and r for connected.
 * Peer and connection-state events go to the RoomStatusUpdateListener, and received messages go to
 * the RealTimeMessageReceivedListener. The two-argument constructor sets both of the latter to
 * null, so the notifiers built for them get a null listener.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.internal.bi;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.bk;
import com.google.android.gms.internal.k;
import com.google.android.gms.internal.x;

public final class RoomBinderCallbacks extends bi {
	private bj client;
	/**
	 * Listener for the created, joined, left and connected events, fixed at construction.
	 */
	private final RoomUpdateListener roomListener;
	/**
	 * Null when this object was built with the two-argument constructor.
	 */
	private final RoomStatusUpdateListener roomStatusListener;
	private final RealTimeMessageReceivedListener messageListener;
	
	/**
	 * Status and message events still produce notifiers after this constructor, just with null
	 * listeners.
	 */
	public RoomBinderCallbacks(bj client, RoomUpdateListener roomListener) {
		this.client = client;
		this.roomListener = ((RoomUpdateListener)x.b(roomListener, "Callbacks must not be null"));
		this.roomStatusListener = null;
		this.messageListener = null;
	}
	
	public RoomBinderCallbacks(bj client, RoomUpdateListener roomListener, RoomStatusUpdateListener roomSatusListener, RealTimeMessageReceivedListener messageListener) {
		this.client = client;
		this.roomListener = (RoomUpdateListener)x.b(roomListener, "Callbacks must not be null");
		this.roomStatusListener = roomSatusListener;
		this.messageListener = messageListener;
	}

	/**
	 * In a, b and c, RoomParticipantsCallback copies the id array into its own list, so later
	 * writes to the array do not reach the listener. An empty array gives an empty list, and a
	 * null array throws NullPointerException in that copy loop.
	 */
	public final void a(k roomData, String[] participantIds) {
		this.client.a(new PeerInvitedCallback(this.client, this.roomStatusListener, roomData, participantIds));
	}

	public final void b(k roomData, String[] participantIds) {
		this.client.a(new PeerJoinedCallback(this.client, this.roomStatusListener, roomData, participantIds));
	}

	public final void c(k roomData, String[] participantIds) {
		this.client.a(new PeerLeftCallback(this.client, this.roomStatusListener, roomData, participantIds));
	}

	/**
	 * d, e and f follow the same shape, building PeerDeclinedCallback, PeersConnectedCallback and
	 * PeersDisconnectedCallback, all with the status listener.
	 */
	public final void d(k roomData, String[] participantIds) {
		this.client.a(new PeerDeclinedCallback(this.client, this.roomStatusListener, roomData, participantIds));
	}

	public final void e(k roomData, String[] participantIds) {
		this.client.a(new PeersConnectedCallback(this.client, this.roomStatusListener, roomData, participantIds));
	}

	public final void f(k roomData, String[] participantIds) {
		this.client.a(new PeersDisconnectedCallback(this.client, this.roomStatusListener, roomData, participantIds));
	}

	/**
	 * Creation, joining and connection (n, o, r) use roomListener, while p, q, s and t use
	 * roomStatusListener.
	 */
	public final void n(k roomData) {
		this.client.a(new RoomCreatedNotifier(this.client, this.roomListener, roomData));
	}

	public final void o(k roomData) {
		this.client.a(new JoinedRoomNotifier(this.client, this.roomListener, roomData));
	}

	/**
	 * Unlike the other room events, this one carries only a status and a room id, with no data
	 * holder to turn into a Room.
	 */
	public final void onLeftRoom(int status, String roomId) {
		this.client.a(new LeftRoomNotifier(this.client, this.roomListener, status, roomId));
	}

	public final void onRealTimeMessageReceived(RealTimeMessage message) {
		bk.a("GamesClient", "RoomBinderCallbacks: onRealTimeMessageReceived");
		// messageListener is null if this object was built with the two-argument constructor.
		this.client.a(new RealTimeMessageNotifier(this.client, this.messageListener, message));
	}

	public final void p(k roomData) {
		this.client.a(new RoomConnectingNotifier(this.client, this.roomStatusListener, roomData));
	}

	public final void q(k roomData) {
		this.client.a(new RoomAutoMatchingNotifier(this.client, this.roomStatusListener, roomData));
	}

	public final void r(k roomData) {
		this.client.a(new RoomConnectedNotifier(this.client, this.roomListener, roomData));
	}

	public final void s(k roomData) {
		this.client.a(new ConnectedToRoomNotifier(this.client, this.roomStatusListener, roomData));
	}

	public final void t(k roomData) {
		this.client.a(new DisconnectedFromRoomNotifier(this.client, this.roomStatusListener, roomData));
	}
}
