/*
 * Deletes a card removed by swipe. The card is deleted from the database first, then a sync
 * starts, and finally the card leaves the fragment's list and the adapter.
 */
package unnamed;

import com.ixnonix.RewardsFragment;
import com.ixnonix.model.RewardCardVO;
import com.mobeta.android.dslv.DragSortListView;

public final class RewardSwipeDeleteHandler implements DragSortListView.RemoveListener {
    private RewardsFragment fragment;
    
    public RewardSwipeDeleteHandler(RewardsFragment fragment) {
        this.fragment = fragment;
      }
    
    @Override
    public final void remove(int position) {
    	// position must match both rewardCards and the adapter, since both are indexed by it.
    	final RewardCardVO card = fragment.rewardCards.get(position);
    	fragment.shoppingListDAO.deleteRewardCard(card.getId());    	 
		
	    Utility.startPostNewSync(fragment.context);
	    
	    fragment.rewardCards.remove(card);
		fragment.adapter.remove(fragment.adapter.getItem(position));
      }
  }
