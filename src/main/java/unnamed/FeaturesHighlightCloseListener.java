/*
 * Closes the feature highlight pager activity on any click, whichever view was tapped.
 */
package unnamed;

import android.view.View;

import com.ixnonix.FeaturesHighlightViewPagerActivity;

public final class FeaturesHighlightCloseListener implements
  View.OnClickListener
{

 private FeaturesHighlightViewPagerActivity activity;
	
	public FeaturesHighlightCloseListener(FeaturesHighlightViewPagerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
			
		activity.finish();
		
	}

}
