/*
 * Receives onAchievementUpdated(statusCode, achievementId) and wraps those values, this client and
 * the stored listener in a new AchievementUpdatedNotifier, which it hands to client.a. The
 * listener is fixed at construction after passing through x.b.
 */
package unnamed;

import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.internal.bi;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.x;

public final class AchievementUpdatedStub extends bi {
	private bj client;
	private final OnAchievementUpdatedListener listener;
	
	public AchievementUpdatedStub(bj client, OnAchievementUpdatedListener listener) {
		this.listener = (OnAchievementUpdatedListener)x.b(listener, "Listener must not be null");
		this.client = client;
	}
	
	/**
	 * A fresh notifier is built per call, so each update keeps its own status code and id.
	 */
	public final void onAchievementUpdated(int statusCode, String achievementId) {
		this.client.a(new AchievementUpdatedNotifier(this.client, this.listener, statusCode, achievementId));
	}
}
