package com.ixnonix;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.Arrays;
import java.util.List;

import unnamed.FeaturesHighlightCloseListener;
import unnamed.FeaturesHighlightPagerAdapter;

/**
 * The features tour: one FeaturesHighlightHome page per entry of featureTitles, and a close
 * button that ends the tour from any page.
 */
public class FeaturesHighlightViewPagerActivity extends FragmentActivity {

	/** One title per page, positions 0 to 10. */
	public List<String> featureTitles;
	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		featureTitles = Arrays.asList(getResources().getStringArray(R.array.feature_titles));
		setContentView(R.layout.features_highlight_pager);
		mPager = (ViewPager) findViewById(R.id.featuresPager);
		mPager.setAdapter(new FeaturesHighlightPagerAdapter(this, getSupportFragmentManager()));
		findViewById(R.id.featuresCloseButton).setOnClickListener(new FeaturesHighlightCloseListener(this));
	}

	public String getTitle(int position) {
		return featureTitles.get(position);
	}

	public void moveToNextView() {
		mPager.setCurrentItem(mPager.getCurrentItem() + 1);
	}

}
