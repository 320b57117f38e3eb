/*
 * Feeds the recipe swipe pager one detail fragment per recipe in the activity's list. Page titles
 * come from the activity.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnonix.RecipeDetailFragment;
import com.ixnonix.RecipeViewPagerActivity;

public final class RecipePagerAdapter extends FragmentPagerAdapter {
	private RecipeViewPagerActivity activity;
	private int count;
	
	public RecipePagerAdapter(RecipeViewPagerActivity activity, FragmentManager fm)  {
		super(fm);
		this.activity = activity;
		// The count is fixed when the adapter is built, so later changes to the recipe list do not
		// change the page count.
		this.count = activity.recipes.size();
	}
	    
	@Override
	public final Fragment getItem(int position) {
		// position indexes the recipe list directly and is also handed to the new fragment.
		return RecipeDetailFragment.newInstance(activity.recipes.get(position), position);
	}
	
	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return activity.getTitle(position);
	 }
}
