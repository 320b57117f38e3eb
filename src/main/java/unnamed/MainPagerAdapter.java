/*
 * Pager adapter for the main screen's five fixed tabs. Each page builds its fragment here and
 * records it as the activity's active fragment and in fragmentsMap under its position. Other code
 * reads fragmentsMap, for example StoreTimingReceiver's lookup of the page at 0.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixnonix.AisleFragment;
import com.ixnonix.MainActivity;
import com.ixnonix.PantryLocationFragment;
import com.ixnonix.RecipeFragment;
import com.ixnonix.RewardsFragment;
import com.ixnonix.ShopFragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    private MainActivity activity;
    private final String[] pageTitles = {"LISTS", "CARDS", "CATEGORIES", "STOCK", "RECIPES"};
    /**
     * The count is fixed at 5, the number of titles.
     */
    private int pageCount = pageTitles.length;

    public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        Logger.logInfo("MainActivity", "position is ******************************** :" + position);
        // Positions 0 to 3 map to their own fragments; 4, and any other value, falls through to
        // RecipeFragment.
        if (position == 0) {
            // activeFragment holds whichever page the adapter built last, which is not always the
            // page on screen.
            activity.activeFragment = ShopFragment.newInstance();
        } else if (position == 1) {
            activity.activeFragment = RewardsFragment.newInstance();
        } else if (position == 2) {
            activity.activeFragment = AisleFragment.newInstance();
        } else if (position == 3) {
            activity.activeFragment = PantryLocationFragment.newInstance();
        } else {
            activity.activeFragment = RecipeFragment.newInstance();
        }
        activity.fragmentsMap.put(position, activity.activeFragment);

        return activity.activeFragment;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // The modulo keeps any position inside the title array, for example 5 gives "LISTS".
        return pageTitles[position % pageTitles.length];
    }

}
