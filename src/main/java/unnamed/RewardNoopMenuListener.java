/*
 * A popup menu handler that ignores every item and returns false. The fragment passed to the
 * constructor is not kept.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.RewardsFragment;

public final class RewardNoopMenuListener implements PopupMenu.OnMenuItemClickListener {
	
	public RewardNoopMenuListener(RewardsFragment fragment) {

	}

		@Override
		public final boolean onMenuItemClick(MenuItem menuItem) {
			return false;
		}
}
