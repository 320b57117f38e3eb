/*
 * Pager adapter that gives each category in the activity's category list its own ItemViewFragment
 * page. Each fragment it creates is stored in the activity's itemMap under its page position.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnonix.ItemViewFragment;
import com.ixnonix.ItemViewMainActivity;
import com.ixnonix.model.CategoryVO;

public final class ItemViewPagerAdapter extends FragmentPagerAdapter
{
    private ItemViewMainActivity activity;
    /**
     * This is fixed from categoryList's size when the adapter is built; a later change to the list
     * is not reflected until a new adapter is created.
     */
    private int pageCount;

    public ItemViewPagerAdapter(ItemViewMainActivity activity, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        this.activity = activity;
        this.pageCount = activity.categoryList.size();
    }

    @Override
    public final Fragment getItem(int position)
    {
        ItemViewFragment itemViewFragment = ItemViewFragment.newInstance(activity.categoryList.get(position).getCategoryId(), activity.defaultListId,
                position, activity.animateLoadingView);
        // A fragment rebuilt for the same position replaces the earlier map entry.
        activity.itemMap.put(position, itemViewFragment);
        return itemViewFragment;
    }

    @Override
    public final int getCount()
    {
        return pageCount;
    }

    @Override
    public final CharSequence getPageTitle(int position)
    {
        // Titles come from the activity, by page position.
        return activity.getTitle(position);
    }
}
