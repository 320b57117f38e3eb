/*
 * Supplies the feature highlight pager with one fragment per feature title, built by position when
 * the pager asks for it, and takes each page title from the activity.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.ixnonix.FeaturesHighlightHome;
import com.ixnonix.FeaturesHighlightViewPagerActivity;

public final class FeaturesHighlightPagerAdapter extends FragmentPagerAdapter {

	private int pageCount;
	private FeaturesHighlightViewPagerActivity activity;
	
	public FeaturesHighlightPagerAdapter(
   FeaturesHighlightViewPagerActivity activity, FragmentManager fm)
 {

  super(fm);
  this.activity = activity;

  // The count is read once here, so titles added to the activity later do not add pages.
  pageCount = activity.featureTitles.size();
 }

	@Override
	public Fragment getItem(int i) {

		Log.d("Features", " position is *************************************** :"+i);
		
		return FeaturesHighlightHome.newInstance(i);
	}

	@Override
	public int getCount() {
		return pageCount;
	}
	
	@Override
 public CharSequence getPageTitle(int position) {
	 
	 return activity.getTitle(position);
	 
 }
	
	

}
