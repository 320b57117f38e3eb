/*
 * Each d(k) call parses the data holder into a SubmitScoreResult before dispatch, so the notifier
 * carries that result rather than the raw holder. The notifier is passed to client.a with this
 * client and the listener.
 */
package unnamed;

import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.google.android.gms.internal.bi;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.k;
import com.google.android.gms.internal.x;

public final class ScoreSubmittedStub extends bi {
	private bj client;
	private final OnScoreSubmittedListener listener;
	
	public ScoreSubmittedStub(bj client, OnScoreSubmittedListener listener) {
		// The listener is fixed here after passing through x.b with a non-null message.
		this.listener = (OnScoreSubmittedListener)x.b(listener, "Listener must not be null");
		this.client = client;
	}
	
	public final void d(k dataHolder) {
		// A new result and notifier are built for every callback.
		SubmitScoreResult result = new SubmitScoreResult(dataHolder);
		this.client.a(new ScoreSubmittedNotifier(this.client, this.listener, result));
	}
}
