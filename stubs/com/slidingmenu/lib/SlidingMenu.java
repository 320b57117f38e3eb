// Stand-in for the SlidingMenu library's view: a menu behind the content that toggles open and shut.
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.MenuEventListener;

/**
 * Holds the menu (behind) and the content (above). When open, the menu shows at the left and the
 * content moves right, leaving the behind offset of it in view; a tap on that part closes the
 * menu. The one-letter setters are the names the code calls.
 */
public class SlidingMenu extends FrameLayout {

	private View menu;
	private View content;
	private boolean open;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private Drawable secondaryShadow;
	private boolean fadeEnabled = true;
	private MenuEventListener openListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** Puts the menu view behind the content; it shows only while the menu is open. */
	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		menu.setVisibility(open ? View.VISIBLE : View.GONE);
		addView(menu, 0);
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content);
	}

	/** Behind offset: how much of the content stays in view when the menu is open (dimen res). */
	public void a(int offsetRes) {
		behindOffset = getResources().getDimensionPixelSize(offsetRes);
		requestLayout();
	}

	/** Shadow drawn at the content's left edge (drawable res). */
	public void b(int drawableRes) {
		shadow = getResources().getDrawable(drawableRes);
		invalidate();
	}

	/** Secondary shadow, drawn at the content's right edge (drawable res). */
	public void c(int drawableRes) {
		secondaryShadow = getResources().getDrawable(drawableRes);
		invalidate();
	}

	/** Shadow width (dimen res). */
	public void d(int widthRes) {
		shadowWidth = getResources().getDimensionPixelSize(widthRes);
		invalidate();
	}

	/** Fades the menu in as it opens. */
	public void a(boolean fade) {
		fadeEnabled = fade;
	}

	/** Listener called each time the menu opens. */
	public void a(MenuEventListener listener) {
		openListener = listener;
	}

	public void toggle() {
		if (open) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void showMenu() {
		if (menu == null || open) {
			return;
		}
		open = true;
		menu.setVisibility(View.VISIBLE);
		if (fadeEnabled) {
			menu.setAlpha(0f);
			menu.animate().alpha(1f).setDuration(200);
		}
		placeContent();
		if (openListener != null) {
			openListener.onMenuEvent();
		}
	}

	private void showContent() {
		if (!open) {
			return;
		}
		open = false;
		if (menu != null) {
			menu.setVisibility(View.GONE);
		}
		placeContent();
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void placeContent() {
		if (content != null) {
			content.setTranslationX(open ? menuWidth() : 0);
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (menu != null) {
			menu.layout(0, 0, menuWidth(), bottom - top);
		}
		placeContent();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While open, a touch on the visible strip of content closes the menu.
		return open && event.getAction() == MotionEvent.ACTION_DOWN && event.getX() >= menuWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (open && event.getX() >= menuWidth()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				showContent();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (open && content != null && shadowWidth > 0) {
			int left = (int) content.getTranslationX();
			if (shadow != null) {
				shadow.setBounds(left - shadowWidth, 0, left, getHeight());
				shadow.draw(canvas);
			}
			if (secondaryShadow != null) {
				int right = left + content.getWidth();
				secondaryShadow.setBounds(right, 0, right + shadowWidth, getHeight());
				secondaryShadow.draw(canvas);
			}
		}
	}
}
