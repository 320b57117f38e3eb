// Stand-in for ViewPagerIndicator's TitlePageIndicator widget.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.PageIndicator;

/**
 * Shows the current page's title (from the adapter's page titles) in the middle, with the titles
 * of the pages before and after it at the sides; a tap on a side title goes to that page.
 */
public class TitlePageIndicator extends LinearLayout implements PageIndicator, ViewPager.OnPageChangeListener, View.OnClickListener {

	private final TextView previousTitle;
	private final TextView currentTitle;
	private final TextView nextTitle;
	private ViewPager pager;

	public TitlePageIndicator(Context context) {
		this(context, null);
	}

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		previousTitle = addTitle(context, Gravity.LEFT, Color.GRAY);
		currentTitle = addTitle(context, Gravity.CENTER, Color.BLACK);
		currentTitle.setTypeface(Typeface.DEFAULT_BOLD);
		nextTitle = addTitle(context, Gravity.RIGHT, Color.GRAY);
		previousTitle.setOnClickListener(this);
		nextTitle.setOnClickListener(this);
	}

	private TextView addTitle(Context context, int gravity, int color) {
		TextView title = new TextView(context);
		title.setGravity(gravity | Gravity.CENTER_VERTICAL);
		title.setTextColor(color);
		title.setSingleLine();
		title.setEllipsize(TextUtils.TruncateAt.END);
		title.setPadding(8, 8, 8, 8);
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return title;
	}

	@Override
	public void setViewPager(ViewPager pager) {
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		showTitles();
	}

	@Override
	public void bind(ViewPager pager) {
		setViewPager(pager);
	}

	@Override
	public void setCurrentItem(int item) {
		if (pager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		pager.setCurrentItem(item);
		showTitles();
	}

	@Override
	public void onClick(View view) {
		int current = pager.getCurrentItem();
		setCurrentItem(view == previousTitle ? current - 1 : current + 1);
	}

	@Override
	public void onPageSelected(int position) {
		showTitles();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void showTitles() {
		PagerAdapter adapter = pager.getAdapter();
		int current = pager.getCurrentItem();
		previousTitle.setText(titleOf(adapter, current - 1));
		currentTitle.setText(titleOf(adapter, current));
		nextTitle.setText(titleOf(adapter, current + 1));
	}

	private static CharSequence titleOf(PagerAdapter adapter, int position) {
		if (position < 0 || position >= adapter.getCount()) {
			return "";
		}
		CharSequence title = adapter.getPageTitle(position);
		return title == null ? "" : title;
	}
}
