/*
 * On a long press of a list row, opens the reward edit screen in update mode for the card at that
 * position.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditRewardsActivity;
import com.ixnonix.R;
import com.ixnonix.RewardsFragment;
import com.ixnonix.model.RewardCardVO;

public final class RewardLongClickListener implements AdapterView.OnItemLongClickListener {
	private RewardsFragment fragment;
	
	public RewardLongClickListener(RewardsFragment fragment) {
		this.fragment = fragment;

	}

	
	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
		
		// The row position indexes rewardCards directly, so that list must be in the same order as
		// the adapter rows.
		RewardCardVO selectedReward = fragment.rewardCards.get(position);
		
		Intent i = new Intent(fragment.context, EditRewardsActivity.class);			
		Bundle bundle = new Bundle();
		bundle.putString("mode", "update");
		bundle.putLong("rewardId", selectedReward.getId());
		bundle.putString("action", "manual");
		bundle.putString("cardType", selectedReward.getCardType());									
		i.putExtras(bundle);	
		// Request code 2 comes back with the result of this edit.
		fragment.startActivityForResult(i, 2);
		fragment.context.overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);
		// Returning true consumes the long press, so a normal click is not also delivered.
		return true;
	}
}
