package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short in-app message banner: a coloured strip of text laid over the top (or bottom) of the
 * activity's content, removed again after its duration or on cancel().
 */
public final class AppMessage {

	/** The banner's background colour. */
	public static final class Style {
		final int background;

		Style(int background) {
			this.background = background;
		}
	}

	public static final Style STYLE_DEFAULT = new Style(Color.rgb(0x33, 0x33, 0x33));
	public static final Style STYLE_INFO = new Style(Color.rgb(0x1f, 0x5f, 0xa8));
	public static final Style STYLE_ALERT = new Style(Color.rgb(0xb0, 0x24, 0x24));
	public static final Style STYLE_CONFIRM = new Style(Color.rgb(0x2e, 0x7d, 0x32));
	public static final Style STYLE_ERROR = STYLE_ALERT;
	public static final Style INFO = STYLE_INFO;
	public static final Style ERROR = STYLE_ALERT;
	public static final Style SUCCESS = STYLE_CONFIRM;
	public static final Style INFO_STYLE = STYLE_INFO;
	public static final Style ERROR_STYLE = STYLE_ALERT;
	public static final Style SUCCESS_STYLE = STYLE_CONFIRM;
	public static final Style TYPE_INFO = STYLE_INFO;
	public static final Style TYPE_ERROR = STYLE_ALERT;
	public static final Style TYPE_SUCCESS = STYLE_CONFIRM;

	private final Activity activity;
	private final TextView view;
	private int duration = 3000;
	private int gravity = Gravity.TOP;
	private final Runnable remover = new Runnable() {
		public void run() {
			cancel();
		}
	};

	private AppMessage(Activity activity, CharSequence text, Style style) {
		this.activity = activity;
		this.view = new TextView(activity);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(style.background);
		view.setGravity(Gravity.CENTER);
		int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
	}

	public static AppMessage make(Activity activity, CharSequence text, Style style) {
		return new AppMessage(activity, text, style);
	}

	public static AppMessage makeText(Activity activity, CharSequence text, Style style) {
		return make(activity, text, style);
	}

	public static AppMessage makeMessage(Activity activity, CharSequence text, Style style) {
		return make(activity, text, style);
	}

	public static AppMessage create(Activity activity, CharSequence text, Style style) {
		return make(activity, text, style);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setLayoutGravity(int gravity) {
		this.gravity = gravity;
	}

	public void show() {
		if (view.getParent() == null) {
			activity.addContentView(view, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
		}
		view.removeCallbacks(remover);
		view.postDelayed(remover, duration);
	}

	public void cancel() {
		view.removeCallbacks(remover);
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
