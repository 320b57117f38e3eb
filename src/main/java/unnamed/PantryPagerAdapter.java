/*
 * Gives PantryViewPagerActivity one PantryFragment page per storage location. Each created page is
 * registered in the activity's pantryMap by position so broadcast receivers can find it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnonix.PantryFragment;
import com.ixnonix.PantryViewPagerActivity;
import com.ixnonix.model.PantryLocationVO;

public final class PantryPagerAdapter extends FragmentPagerAdapter {
	
	private PantryViewPagerActivity activity;
	private int pageCount;


	public PantryPagerAdapter(PantryViewPagerActivity activity, FragmentManager fragmentManager) {
		
		super(fragmentManager);
		this.activity = activity;
		// The page count is fixed here, so later changes to pantryLocations do not change
		// getCount.
		this.pageCount = activity.pantryLocations.size();
	}


	@Override
	public final Fragment getItem(int position) {
		PantryLocationVO plVO = activity.pantryLocations.get(position);
		// FragmentPagerAdapter calls getItem only when no fragment exists yet for a position.
		// pantryFragment therefore holds the page created most recently, which is not necessarily
		// the visible one.
		activity.pantryFragment = PantryFragment.newInstance(plVO.getPantryId(), plVO.getPantryName(), position);
		activity.pantryMap.put(position, activity.pantryFragment);
		return activity.pantryFragment;
	}

	@Override
	public final int getCount() {
		return pageCount;
	}
	

	@Override
	public final CharSequence getPageTitle(int position) {
		return activity.getTitle(position);
	}	

	
}
