// Stand-in for the miscwidgets Panel widget: a handle that opens and closes a content view.
package org.miscwidgets.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

/**
 * A panel of two children: the handle (the child tagged "handle", else the first child) and the
 * content (the other child). A tap on the handle opens or closes the content; the panel starts
 * closed, and its listener hears each change.
 */
public class Panel extends LinearLayout implements View.OnClickListener {

	/** Told when the panel opens or closes. */
	public interface OnPanelListener {
		void onPanelClosed(Panel panel);

		void onPanelOpened(Panel panel);
	}

	private View handle;
	private View content;
	private boolean open;
	private OnPanelListener listener;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewWithTag("handle");
		if (handle == null || handle.getParent() != this) {
			handle = getChildAt(0);
		}
		for (int i = 0; i < getChildCount() && content == null; i++) {
			if (getChildAt(i) != handle) {
				content = getChildAt(i);
			}
		}
		if (handle != null) {
			handle.setOnClickListener(this);
		}
		if (content != null) {
			content.setVisibility(View.GONE);
		}
	}

	public void setOnPanelListener(OnPanelListener listener) {
		this.listener = listener;
	}

	/** Opens or closes the content; returns false when it already was so. */
	public boolean setOpen(boolean open, boolean animate) {
		if (this.open == open || content == null) {
			return false;
		}
		this.open = open;
		content.setVisibility(open ? View.VISIBLE : View.GONE);
		if (open && animate) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(200);
			content.startAnimation(fadeIn);
		}
		if (listener != null) {
			if (open) {
				listener.onPanelOpened(this);
			} else {
				listener.onPanelClosed(this);
			}
		}
		return true;
	}

	public void closePanel() {
		setOpen(false, false);
	}

	@Override
	public void onClick(View view) {
		setOpen(!open, true);
	}
}
