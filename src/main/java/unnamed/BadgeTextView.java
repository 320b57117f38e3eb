package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small count badge shown over a corner of a target view. The target is wrapped in a FrameLayout
 * that takes its place in the parent; the badge stays hidden until show().
 * Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right.
 */
public class BadgeTextView extends TextView {

	private int position = 2;
	private int marginH, marginV;

	public BadgeTextView(Context context, View target) {
		super(context);
		int padding = (int) (5 * context.getResources().getDisplayMetrics().density);
		marginH = marginV = padding;
		setPadding(padding, 0, padding, 0);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setBadgeBackgroundColor(Color.parseColor("#CCFF0000"));
		setVisibility(View.GONE);
		ViewGroup parent = target == null ? null : (ViewGroup) target.getParent();
		if (parent instanceof BadgeFrame) {
			// a new badge for the same target replaces the old one
			for (int i = parent.getChildCount() - 1; i >= 0; i--) {
				if (parent.getChildAt(i) instanceof BadgeTextView)
					parent.removeViewAt(i);
			}
			parent.addView(this);
		} else if (parent != null) {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout frame = new BadgeFrame(context);
			parent.addView(frame, index, params);
			frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			frame.addView(this);
		}
	}

	/** The frame that takes the target's place and holds it with its badge. */
	private static final class BadgeFrame extends FrameLayout {
		BadgeFrame(Context context) {
			super(context);
		}
	}

	public void setBadgePosition(int position) {
		this.position = position;
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		marginH = horizontal;
		marginV = vertical;
	}

	public void setBadgeBackgroundColor(int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setCornerRadius(8 * getResources().getDisplayMetrics().density);
		setBackgroundDrawable(shape);
	}

	public void show() {
		show(false);
	}

	public void show(boolean animate) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		boolean left = position == 1 || position == 3, top = position == 1 || position == 2;
		params.gravity = (left ? Gravity.LEFT : Gravity.RIGHT) | (top ? Gravity.TOP : Gravity.BOTTOM);
		params.setMargins(left ? marginH : 0, top ? marginV : 0, left ? 0 : marginH, top ? 0 : marginV);
		setLayoutParams(params);
		setVisibility(View.VISIBLE);
	}
}
