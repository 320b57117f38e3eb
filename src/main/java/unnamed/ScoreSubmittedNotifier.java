/*
 * Holds a SubmitScoreResult. When a(Object) runs, it casts the argument to
 * OnScoreSubmittedListener and passes it the result's own status code together with the result
 * itself.
 */
package unnamed;

import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.bm;
import com.google.android.gms.internal.p;

public final class ScoreSubmittedNotifier extends p<bm>.b<OnScoreSubmittedListener> {
	private final SubmitScoreResult result;
	
	public ScoreSubmittedNotifier(bj client, OnScoreSubmittedListener listener, SubmitScoreResult result) {
		super(client, listener);
		this.result = result;
	}
	
	/**
	 * The status code comes from the result object, not from a separate field, so the two can
	 * never disagree.
	 */
	public final void a(Object listener) {
		((OnScoreSubmittedListener)listener).onScoreSubmitted(this.result.getStatusCode(), this.result);
	}
}
