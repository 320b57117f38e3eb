/*
 * Carries a status code and an achievement id captured at construction. When a(Object) runs, it
 * casts the argument to OnAchievementUpdatedListener and passes both values to
 * onAchievementUpdated.
 */
package unnamed;

import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.bm;
import com.google.android.gms.internal.p;

public final class AchievementUpdatedNotifier extends p<bm>.b<OnAchievementUpdatedListener> {
	private final int statusCode;
	private final String achievementId;
	
	AchievementUpdatedNotifier(bj client, OnAchievementUpdatedListener listener, int statusCode, String achievementId) {
		super(client, listener);
		this.statusCode = statusCode;
		this.achievementId = achievementId;
	}
	
	/**
	 * The argument must be an OnAchievementUpdatedListener, or the cast throws ClassCastException.
	 */
	protected final void a(Object listener) {
		((OnAchievementUpdatedListener)listener).onAchievementUpdated(statusCode, achievementId);
	}
}
