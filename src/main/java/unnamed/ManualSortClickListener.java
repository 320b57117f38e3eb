/*
 * Switches the rewards list to manual sort and toggles edit mode in one tap. The sort choice is
 * saved to preferences first, then the list adapter is rebuilt at the current scroll place.
 * Entering edit mode starts a pulse animation on the quick edit button, and leaving edit mode
 * stops it.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnonix.R;
import com.ixnonix.RewardsFragment;

public final class ManualSortClickListener implements View.OnClickListener {
	 private RewardsFragment fragment;
		   
	public ManualSortClickListener(RewardsFragment fragment) {
		 this.fragment = fragment;
		
	}

	@Override
	public final void onClick(View v) {
		int position = 0, offset = 0;
		fragment.sortType = "sortByManual";
		
		fragment.editor.putString("rewardsSortType", fragment.sortType); 
		// commit writes the preference synchronously before the list is rebuilt below.
		fragment.editor.commit();

		if(fragment.editMode) {
			//Leave edit mode...
			fragment.editMode = false;
			// Stops the pulse that was started when edit mode was entered.
			fragment.quickEditButton.clearAnimation();
			
			position = fragment.getListView().getFirstVisiblePosition();
			View itemView = fragment.getListView().getChildAt(0);
			offset = (itemView == null) ? 0 : itemView.getTop();

			fragment.setupListAdapter(position, offset);
		}else{
		
			//Call edit mode...
			fragment.editMode = true;		
			position = fragment.getListView().getFirstVisiblePosition();
			View itemView = fragment.getListView().getChildAt(0);
			offset = (itemView == null) ? 0 : itemView.getTop();

			 fragment.setupListAdapter(position, offset);
	
			 // reset rewinds the loaded animation and clearAnimation drops any earlier one, so the
			 // pulse starts from its first frame.
			 Animation growMoveAnimation = AnimationUtils.loadAnimation(fragment.context, R.anim.scalepulse);
	         growMoveAnimation.reset();
	         fragment.quickEditButton.clearAnimation();
	         fragment.quickEditButton.startAnimation(growMoveAnimation);
         
         
		}
	}	
}
