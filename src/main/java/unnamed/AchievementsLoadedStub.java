/*
 * Each call to b(k) wraps the incoming data holder, this client and the listener fixed at
 * construction in a new AchievementsLoadedNotifier and passes it to client.a. Nothing is read from
 * the data here.
 */
package unnamed;

import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.internal.bi;
import com.google.android.gms.internal.bj;
import com.google.android.gms.internal.k;
import com.google.android.gms.internal.x;

public final class AchievementsLoadedStub extends bi {
	private bj client;
	private final OnAchievementsLoadedListener listener;
	
	public AchievementsLoadedStub(bj client, OnAchievementsLoadedListener listener) {
		this.listener = ((OnAchievementsLoadedListener)x.b(listener, "Listener must not be null"));
		this.client = client;
	}

	public final void b(k dataHolder) {
		this.client.a(new AchievementsLoadedNotifier(this.client, this.listener, dataHolder));
	}
}
