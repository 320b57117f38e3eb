/*
 * The popup menu counterpart of the dialog listener. Edit opens the editor on this card in manual
 * mode with its own type, and delete removes the card.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ixnonix.R;
import com.ixnonix.RewardsFragment;

import java.util.Map;

public final class RewardPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
	private RewardsFragment fragment;
	private final Map rewardData;

	public RewardPopupMenuListener(RewardsFragment fragment, Map rewardData) {
		this.fragment = fragment;
		this.rewardData = rewardData;

	}

		@Override
		public final boolean onMenuItemClick(MenuItem menuItem) {

			switch (menuItem.getItemId()) {
				case R.id.reward_edit:
					fragment.startEditRewardCardView(false, rewardData, "manual", (String)rewardData.get("cardType"));
					break;
				case R.id.reward_delete:
					fragment.deleteRewardCard(rewardData);
					break;
			}
			// Returns false even when an item was handled.
			return false;
		}
}
