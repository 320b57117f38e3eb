/*
 * Applies a drag-and-drop move in the rewards list. The card moves within the fragment's list, the
 * new order is saved in the background, and the adapter item moves to match.
 */
package unnamed;

import com.ixnonix.RewardsFragment;
import com.ixnonix.model.RewardCardVO;
import com.mobeta.android.dslv.DragSortListView;

public final class RewardReorderListener implements DragSortListView.DropListener {
    private RewardsFragment fragment;
    
    public RewardReorderListener(RewardsFragment fragment) {
        this.fragment = fragment;
       
    }
    
    @Override
    public final void drop(int from, int to) { 	
    	// A drop back in the same place changes nothing and saves nothing.
    	if(from != to) {

    		// Removing and then inserting at to shifts the cards in between: moving from 0 to 2 in
    		// [A,B,C] gives [B,C,A].
    		RewardCardVO card = fragment.rewardCards.get(from);
    		fragment.rewardCards.remove(card);
    		fragment.rewardCards.add(to, card);
    		
    		RewardOrderSaveTask saveTask = new RewardOrderSaveTask(fragment, (byte) 0);
    		saveTask.execute("");
    		
	    	// The adapter has not moved yet, so its item at from is still the dragged one.
	    	Object temp = fragment.adapter.getItem(from);
	        fragment.adapter.remove(temp);
	        fragment.adapter.insert(temp, to);
		}      
    	
    }

  }
