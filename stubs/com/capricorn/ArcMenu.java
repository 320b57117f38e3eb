// Stand-in for the ArcMenu widget: a button that fans its items out on an arc.
package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * A "+" button at the bottom centre. A tap on it shows the items on a half circle above it, or
 * hides them again; a tap on an item hides the items and calls that item's listener.
 */
public class ArcMenu extends ViewGroup implements View.OnClickListener {

	private final Button control;
	private boolean expanded;

	public ArcMenu(Context context) {
		this(context, null);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		control = new Button(context);
		control.setText("+");
		control.setOnClickListener(this);
		addView(control);
	}

	public void addItem(View item, View.OnClickListener listener) {
		item.setOnClickListener(new ItemClick(listener));
		item.setVisibility(expanded ? View.VISIBLE : View.GONE);
		addView(item);
	}

	@Override
	public void onClick(View view) {
		setExpanded(!expanded);
	}

	private void setExpanded(boolean expanded) {
		this.expanded = expanded;
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int side = control.getMeasuredHeight() * 4;
		setMeasuredDimension(resolveSize(side * 2, widthMeasureSpec), resolveSize(side, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int centreX = (r - l) / 2;
		int bottom = b - t;
		int w = control.getMeasuredWidth();
		int h = control.getMeasuredHeight();
		control.layout(centreX - w / 2, bottom - h, centreX + w / 2, bottom);
		int items = getChildCount() - 1;
		int radius = Math.max(0, Math.min(centreX, bottom) - h);
		for (int i = 1; i <= items; i++) {
			View item = getChildAt(i);
			double angle = Math.PI * (items == 1 ? 0.5 : (i - 1) / (double) (items - 1));
			int x = centreX - (int) (Math.cos(angle) * radius);
			int y = bottom - h / 2 - (int) (Math.sin(angle) * radius);
			int iw = item.getMeasuredWidth();
			int ih = item.getMeasuredHeight();
			item.layout(x - iw / 2, y - ih / 2, x + iw / 2, y + ih / 2);
		}
	}

	private final class ItemClick implements View.OnClickListener {
		private final View.OnClickListener listener;

		ItemClick(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View item) {
			setExpanded(false);
			listener.onClick(item);
		}
	}
}
