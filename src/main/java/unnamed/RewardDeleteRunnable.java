/*
 * When run, removes one card from the rewards screen. It drops the card from the fragment's card
 * list and from the adapter, refreshes the list, and hides the quick edit button once no cards
 * remain.
 */
package unnamed;

import android.view.View;

import com.ixnonix.RewardsFragment;
import com.ixnonix.model.RewardCardVO;

import java.util.Map;

public final class RewardDeleteRunnable implements Runnable {
	private RewardsFragment fragment;
	private final RewardCardVO card;
	private final Map rewardData;

	    public RewardDeleteRunnable(RewardsFragment fragment, RewardCardVO card, Map rewardData) {
	    	this.fragment = fragment;
	       	this.card = card;
	       	this.rewardData = rewardData;

	       	
	    }
	    
	    @Override
	    public final void run() {
	    	
	    	fragment.rewardCards.remove(card);
			// The adapter item is found by the position stored in the card's map, which must hold
			// an Integer, not by the card object.
			fragment.adapter.remove(fragment.adapter.getItem((Integer)rewardData.get("position")));			
			fragment.adapter.notifyDataSetChanged();

			// If one card was left before removal, the size drops to 0 and the button is set to
			// GONE.
			if(fragment.rewardCards != null && fragment.rewardCards.size() > 0) {   	
	        	fragment.quickEditButton.setVisibility(View.VISIBLE);  
	        }else{
	        	fragment.quickEditButton.setVisibility(View.GONE);  
	        }
	    }
}
