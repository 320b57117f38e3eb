// Stand-in for ActionBar-PullToRefresh's refresh listener (mis-named into this package by the code).
package unnamed;

import android.view.View;

/**
 * Told by {@link PullToRefreshAttacher} when a pull on a refreshable view starts a refresh.
 */
public interface PullToRefreshListener {
	void onRefreshStarted(View view);
}
