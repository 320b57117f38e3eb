/*
 * Acts on the edit or delete choice from a reward card's alert menu.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.RewardsFragment;

import java.util.Map;

public final class RewardDialogClickListener implements DialogInterface.OnClickListener {
	private RewardsFragment fragment;
	private final Map rewardData;

	public RewardDialogClickListener(RewardsFragment fragment, Map rewardData) {
		this.fragment = fragment;
		this.rewardData = rewardData;

	}

  @Override
  public final void onClick(DialogInterface dialog, int item) {

		  // Item 0 opens the editor on this card in manual mode with the card's own type, and item
		  // 1 deletes the card. Other indexes do nothing.
		  switch (item) {
			  case 0:
					fragment.startEditRewardCardView(false, rewardData, "manual", (String)rewardData.get("cardType"));
					break;
			  case 1:
					fragment.deleteRewardCard(rewardData);
					break;
		  } 

	  }
}
