/*
 * Receives a(statusCode, tokenId, messageId) and builds one new RealTimeMessageSentNotifier per
 * call from those values, this client and the stored listener. The notifier is handed to client.a.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.internal.bi;
import com.google.android.gms.internal.bj;

public final class RealTimeMessageSentStub extends bi {
	private bj client;
	/**
	 * Stored as given and not final, unlike the listeners in the other stubs.
	 */
	private RealTimeReliableMessageSentListener listener;

	public RealTimeMessageSentStub(bj client, RealTimeReliableMessageSentListener listener) {
		this.client = client;
		this.listener = listener;
	}
	
	public final void a(int statusCode, int tokenId, String messageId) {
		this.client.a(new RealTimeMessageSentNotifier(this.client, this.listener, statusCode, tokenId, messageId));
	}
}
