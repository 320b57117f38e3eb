/*
 * Captures a status code, a token id and a message id at construction. When a(Object) runs with a
 * non-null argument, it forwards all three to onRealTimeMessageSent.
 */
package unnamed;

import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.bm;
import com.google.android.gms.internal.p;

public final class RealTimeMessageSentNotifier extends p<bm>.b<RealTimeReliableMessageSentListener> {
	private final int statusCode;
	private final int tokenId;
	private final String messageId;
	
	RealTimeMessageSentNotifier(bj client, RealTimeReliableMessageSentListener listener, int statusCode, int tokenId, String messageId) {
		super(client, listener);
		this.statusCode = statusCode;
		this.tokenId = tokenId;
		this.messageId = messageId;
	}

	@Override
	public final void a(Object listener) {
		// A null argument makes this method do nothing, which matters because
		// RealTimeMessageSentStub stores its listener without any x.b call.
		if (listener != null)
			((RealTimeReliableMessageSentListener)listener).onRealTimeMessageSent(statusCode, tokenId, messageId);
	}
}
