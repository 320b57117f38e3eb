/*
 * When a(Object) runs, casts the argument to OnAchievementsLoadedListener. It reports the status
 * code read from the inherited field O, together with a new AchievementBuffer built over that same
 * O.
 */
package unnamed;

import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.bm;
import com.google.android.gms.internal.k;
import com.google.android.gms.internal.p;

public final class AchievementsLoadedNotifier extends p<bm>.c<OnAchievementsLoadedListener> {
	AchievementsLoadedNotifier(bj client, OnAchievementsLoadedListener listener, k dataHolder) {
		super(client, listener, dataHolder);
	}
	
	/**
	 * The dataHolder given to the constructor is used only by the superclass constructor, and this
	 * class reads only O.
	 */
	protected final void a(Object listener) {
		((OnAchievementsLoadedListener)listener).onAchievementsLoaded(this.O.getStatusCode(), new AchievementBuffer(this.O));
	}
}
