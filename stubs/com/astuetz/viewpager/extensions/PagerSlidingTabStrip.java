// Stand-in for the PagerSlidingTabStrip widget (a tab row for a ViewPager).
package com.astuetz.viewpager.extensions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page, titled with the adapter's page titles, in a row that scrolls sideways. A tap
 * on a tab selects its page; the selected tab is marked by an indicator line under it, above an
 * underline across the whole row. The one-letter setters are the names the code calls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint();
	private ViewPager pager;
	private int indicatorColor = 0xFF666666;
	private int indicatorHeight = 8;
	private int underlineColor = 0x1A000000;
	private int underlineHeight = 2;
	private Typeface tabTypeface;
	private int tabTypefaceStyle = Typeface.BOLD;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		buildTabs();
	}

	/** Same as setViewPager. */
	public void a(ViewPager pager) {
		setViewPager(pager);
	}

	/** Rebuilds the tabs from the pager's adapter. */
	private void buildTabs() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 16, 24, 16);
			tab.setTextColor(Color.DKGRAY);
			tab.setTypeface(tabTypeface, tabTypefaceStyle);
			tab.setTag(i);
			tab.setOnClickListener(this);
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		markSelected(pager.getCurrentItem());
	}

	/** Indicator colour. */
	public void a(int color) {
		indicatorColor = color;
		invalidate();
	}

	/** Indicator height in pixels. */
	public void b(int height) {
		indicatorHeight = height;
		invalidate();
	}

	/** Underline height in pixels. */
	public void c(int height) {
		underlineHeight = height;
		invalidate();
	}

	/** Underline colour. */
	public void d(int color) {
		underlineColor = color;
		invalidate();
	}

	public void setTypeface(Typeface typeface, int style) {
		tabTypeface = typeface;
		tabTypefaceStyle = style;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTypeface(typeface, style);
		}
	}

	/** Same as setTypeface. */
	public void a(Typeface typeface, int style) {
		setTypeface(typeface, style);
	}

	@Override
	public void onClick(View tab) {
		pager.setCurrentItem((Integer) tab.getTag());
	}

	@Override
	public void onPageSelected(int position) {
		markSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void markSelected(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			tabsContainer.getChildAt(i).setSelected(i == position);
		}
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			scrollTo(Math.max(0, tab.getLeft() - getWidth() / 3), 0);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		paint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		View tab = pager == null ? null : tabsContainer.getChildAt(pager.getCurrentItem());
		if (tab != null) {
			paint.setColor(indicatorColor);
			canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, paint);
		}
	}
}
