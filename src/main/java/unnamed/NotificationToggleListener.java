/*
 * Flips the notification area of the sliding-menu fragment between shown and hidden on each click,
 * swapping the arrow image to match and toggling the fragment's notificationPanelOpen flag.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixnonix.SlidingMenuListFragment;

public final class NotificationToggleListener implements View.OnClickListener {
    private SlidingMenuListFragment fragment;

    public NotificationToggleListener(SlidingMenuListFragment fragment) {
        this.fragment = fragment;
	}

	@Override
    public final void onClick(View v) {
		// With no notifications the click does nothing, so arrow, area and flag keep their state.
		if (fragment.notificationCount > 0) {
			// When the flag is true the area is made visible with the down arrow and the flag is
			// cleared; when it is false the area is removed from layout (GONE) with the right
			// arrow and the flag is set.
			if (fragment.notificationPanelOpen) {
				fragment.openClosedImageView.setImageResource(Utility.getDrawableId(fragment.context, "notification_down_arrow"));
				fragment.notificationContentArea.setVisibility(RelativeLayout.VISIBLE);
				fragment.notificationPanelOpen = false;
			} else {
				fragment.openClosedImageView.setImageResource(Utility.getDrawableId(fragment.context, "notification_right_arrow"));
				fragment.notificationContentArea.setVisibility(RelativeLayout.GONE);
				fragment.notificationPanelOpen = true;
			}

		}
	}
}
