// Stand-in for ViewPagerIndicator's PageIndicator interface (mis-named into this package by the code).
package unnamed;

import android.support.v4.view.ViewPager;

/**
 * A view that shows which page of a ViewPager is current and can change it.
 */
public interface PageIndicator {
	void setViewPager(ViewPager pager);

	/** Same as setViewPager. */
	void bind(ViewPager pager);

	void setCurrentItem(int item);
}
