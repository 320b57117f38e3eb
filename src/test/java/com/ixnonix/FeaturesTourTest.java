package com.ixnonix;

import static com.ixnonix.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The features tour that the accepted terms and the side menu open: eleven pages in their order,
 * a tap on the first moving on, and the close button ending the tour.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTourTest {

	@Test
	public void theTourShowsElevenPagesInOrderMovesOnFromTheFirstAndCloses() throws Exception {
		FeaturesHighlightViewPagerActivity tour = Robolectric.buildActivity(FeaturesHighlightViewPagerActivity.class).setup().get();
		ViewPager pager = (ViewPager) tour.findViewById(R.id.featuresPager);
		assertEquals(11, pager.getAdapter().getCount());
		assertEquals("Getting Started", pager.getAdapter().getPageTitle(0));

		((View) page(tour, pager, 0).getView().findViewById(R.id.gettingStartedRocketImageView).getParent()).performClick();
		idle();
		assertEquals(1, pager.getCurrentItem());

		int[] titles = { R.string.features_1_title, R.string.features_3_title, R.string.features_6_title, R.string.features_2_title,
				R.string.features_10_title, R.string.features_13_title, R.string.features_7_title, R.string.features_9_title,
				R.string.features_11_title, R.string.features_4_title };
		for (int i = 1; i < 11; i++) {
			pager.setCurrentItem(i);
			idle();
			TextView title = (TextView) page(tour, pager, i).getView().findViewById(R.id.featuresTitleTextView);
			assertEquals("page " + i, tour.getString(titles[i - 1]), title.getText().toString());
		}
		assertFalse(tour.isFinishing());
		tour.findViewById(R.id.featuresCloseButton).performClick();
		assertTrue(tour.isFinishing());
	}

	@Test
	public void aTurnedScreenKeepsThePageItShowed() throws Exception {
		ActivityController<FeaturesHighlightViewPagerActivity> controller = Robolectric.buildActivity(FeaturesHighlightViewPagerActivity.class).setup().visible();
		FeaturesHighlightViewPagerActivity tour = controller.get();
		ViewPager pager = (ViewPager) tour.findViewById(R.id.featuresPager);
		TestSupport.tap(tour, page(tour, pager, 0).getView());
		assertEquals(1, pager.getCurrentItem());

		tour = controller.recreate().get();
		idle();
		pager = (ViewPager) tour.findViewById(R.id.featuresPager);
		assertEquals(1, pager.getCurrentItem());
		TextView title = (TextView) page(tour, pager, 1).getView().findViewById(R.id.featuresTitleTextView);
		assertNotNull("the getting-started page shown instead", title);
		assertEquals(tour.getString(R.string.features_1_title), title.getText().toString());
	}

	private static Fragment page(FeaturesHighlightViewPagerActivity tour, ViewPager pager, int position) {
		return tour.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
	}
}
