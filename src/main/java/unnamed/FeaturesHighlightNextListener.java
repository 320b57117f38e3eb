/*
 * Moves the feature highlight pager to its next page when a page's button is tapped.
 */
package unnamed;

import android.view.View;

import com.ixnonix.FeaturesHighlightHome;
import com.ixnonix.FeaturesHighlightViewPagerActivity;

public final class FeaturesHighlightNextListener implements
  View.OnClickListener
{

 private FeaturesHighlightHome home;
	
	public FeaturesHighlightNextListener(FeaturesHighlightHome featuresHome){
		this.home = featuresHome;
	}

	@Override
	public void onClick(View v) {

		// The cast assumes the page's context is the pager activity; any other context throws
		// ClassCastException.
		FeaturesHighlightViewPagerActivity activity = (FeaturesHighlightViewPagerActivity) home.context;
		activity.moveToNextView();
		
	}

}
