// Stand-in for ActionBar-PullToRefresh's attacher (mis-named into this package by the code).
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Pull to refresh: a downward drag that starts while a refreshable view is scrolled to its top
 * starts a refresh and tells that view's listener; a() marks the refresh complete. While a refresh
 * runs, or while disabled, pulls do nothing. Every touch then goes on to the touch listener the
 * view had before (a DragSortListView's own drag controller), as the view's own handling.
 */
public class PullToRefreshAttacher implements View.OnTouchListener {

	private final Map<View, PullToRefreshListener> refreshableViews = new HashMap<View, PullToRefreshListener>();
	private final Map<View, View.OnTouchListener> ownTouchListeners = new HashMap<View, View.OnTouchListener>();
	private final int pullDistance;
	private boolean enabled = true;
	private boolean refreshing;
	private float pullStartY = -1;

	public PullToRefreshAttacher(Activity activity) {
		pullDistance = ViewConfiguration.get(activity).getScaledTouchSlop() * 8;
	}

	public void addRefreshableView(View view, PullToRefreshListener listener) {
		refreshableViews.put(view, listener);
		ownTouchListeners.put(view, touchListenerOf(view));
		view.setOnTouchListener(this);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		pullStartY = -1;
	}

	/** Turns pulling on or off. */
	public void a(boolean enabled) {
		setEnabled(enabled);
	}

	/** Marks the running refresh complete. */
	public void a() {
		refreshing = false;
	}


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		pull(view, event);
		View.OnTouchListener own = ownTouchListeners.get(view);
		return own != null && own.onTouch(view, event);
	}

	private void pull(View view, MotionEvent event) {
		if (!enabled || refreshing) {
			return;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pullStartY = isAtTop(view) ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pullStartY < 0 && isAtTop(view)) {
				pullStartY = event.getY();
			} else if (pullStartY >= 0 && event.getY() - pullStartY > pullDistance) {
				pullStartY = -1;
				refreshing = true;
				refreshableViews.get(view).onRefreshStarted(view);
			}
			break;
		default:
			pullStartY = -1;
		}
	}

	/** The touch listener the view has now; View offers no getter, so it is read from its fields. */
	private static View.OnTouchListener touchListenerOf(View view) {
		try {
			Field info = View.class.getDeclaredField("mListenerInfo");
			info.setAccessible(true);
			Object listeners = info.get(view);
			if (listeners == null) {
				return null;
			}
			Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
			touch.setAccessible(true);
			return (View.OnTouchListener) touch.get(listeners);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	private static boolean isAtTop(View view) {
		if (view instanceof AbsListView) {
			AbsListView list = (AbsListView) view;
			return list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		return view.getScrollY() <= 0;
	}
}
