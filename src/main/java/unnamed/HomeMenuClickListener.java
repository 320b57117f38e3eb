/*
 * Click handler for a sliding-menu entry that closes the menu and then moves the main activity to
 * view position 1. The fragment must be attached to a MainActivity, otherwise the cast throws.
 */
package unnamed;

import android.view.View;

import com.ixnonix.MainActivity;
import com.ixnonix.SlidingMenuListFragment;

public final class HomeMenuClickListener implements View.OnClickListener {
	private SlidingMenuListFragment fragment;

	public HomeMenuClickListener(SlidingMenuListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		((MainActivity) fragment.getActivity()).closeSlidingMenu();
		((MainActivity) fragment.getActivity()).changeViewPosition(1);
	}
}
