/*
 * Pager adapter that creates one ShoppingListFragment per entry in the activity's shoppingLists
 * and titles each page with that list's name. Each created fragment is stored in the activity's
 * shoppingListMap under its position and also becomes activity.shoppingListFragment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;
import com.ixnonix.model.ShoppingListVO;

public final class ShoppingListPagerAdapter extends FragmentPagerAdapter {

	private ShoppingListMainActivity activity;
	/**
	 * The count is taken once in the constructor, so getCount does not follow later changes to
	 * shoppingLists.
	 */
	private int count = 0;

	public ShoppingListPagerAdapter(ShoppingListMainActivity activity, FragmentManager manager) {
		super(manager);
		this.activity = activity;
		count = activity.shoppingLists.size();
	}

	@Override
	public final Fragment getItem(int position) {

		// each created fragment is kept in the activity's shoppingListMap.
		ShoppingListVO shoppingListVO = activity.shoppingLists.get(position);
		
		// When initiateSearch is set, the page at posFromWidget is created with the search flag,
		// which is then cleared so later creations at that position use the plain factory.
		if(activity.initiateSearch == true && position == activity.posFromWidget)
		{	
			activity.shoppingListFragment = ShoppingListFragment.newInstance(shoppingListVO.getId(), shoppingListVO.getName(), position, activity.initiateSearch);
			activity.shoppingListMap.put(position, activity.shoppingListFragment);
			activity.initiateSearch = false;

		}
		else
		{
			activity.shoppingListFragment = ShoppingListFragment.newInstance(shoppingListVO.getId(), shoppingListVO.getName(), position);			
			activity.shoppingListMap.put(position, activity.shoppingListFragment);
		}
		return activity.shoppingListFragment;
	}



	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		ShoppingListVO listVO = activity.shoppingLists.get(position);
		return listVO.getName();
	}
	
}
