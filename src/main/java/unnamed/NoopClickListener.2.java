package unnamed;

import android.view.View;

import com.ixnonix.RewardsFragment;

/**
 * Ignores every click; the fragment argument is not kept.
 */
public final class NoopClickListener implements View.OnClickListener {
   	public NoopClickListener(RewardsFragment fragment) {

   	}

	@Override
	public final void onClick(View v) {
		
	}	
}
