// Stand-in for the simonvt MessageBar library: a bar at the bottom of an activity with a message and an action.
package net.simonvt.messagebar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * show() puts a message with an action button at the bottom of the activity for a few seconds.
 * A tap on the action hides the bar and hands the message's token to the click listener.
 */
public class MessageBar implements View.OnClickListener {

	/** Told when the action of a shown message is tapped. */
	public interface OnMessageClickListener {
		void onMessageClick(Parcelable token);
	}

	private static final long SHOW_MILLIS = 4000;

	public OnMessageClickListener mClickListener;
	private final Activity activity;
	private final LinearLayout bar;
	private final TextView messageText;
	private final Button actionButton;
	private Parcelable token;
	private final Runnable hide = new Runnable() {
		@Override
		public void run() {
			bar.setVisibility(View.GONE);
		}
	};

	public MessageBar(Activity activity) {
		this.activity = activity;
		bar = new LinearLayout(activity);
		bar.setBackgroundColor(Color.parseColor("#DD333333"));
		bar.setGravity(Gravity.CENTER_VERTICAL);
		messageText = new TextView(activity);
		messageText.setTextColor(Color.WHITE);
		actionButton = new Button(activity);
		actionButton.setOnClickListener(this);
		bar.addView(messageText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		bar.addView(actionButton);
		bar.setVisibility(View.GONE);
	}

	public void show(String message, String actionText, int actionIcon, Parcelable token) {
		this.token = token;
		messageText.setText(message);
		actionButton.setText(actionText);
		actionButton.setCompoundDrawablesWithIntrinsicBounds(actionIcon, 0, 0, 0);
		if (bar.getParent() == null) {
			// Added on first use, and again after a later setContentView has removed it.
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
			content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		bar.removeCallbacks(hide);
		bar.setVisibility(View.VISIBLE);
		bar.postDelayed(hide, SHOW_MILLIS);
	}

	@Override
	public void onClick(View view) {
		bar.removeCallbacks(hide);
		bar.setVisibility(View.GONE);
		if (mClickListener != null) {
			mClickListener.onMessageClick(token);
		}
	}
}
