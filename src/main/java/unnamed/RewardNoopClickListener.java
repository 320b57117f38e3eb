package unnamed;

import android.view.View;

import com.ixnonix.RewardsFragment;

/**
 * Ignores every click; the fragment argument is not kept.
 */
public final class RewardNoopClickListener implements View.OnClickListener {
   	public RewardNoopClickListener(RewardsFragment fragment) {

   	}

	@Override
	public final void onClick(View v) {
		
	}	
}
