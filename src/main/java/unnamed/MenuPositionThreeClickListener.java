/*
 * Click handler that closes the sliding menu before switching the host MainActivity to view
 * position 3, casting the fragment's activity each time it is needed.
 */
package unnamed;

import android.view.View;

import com.ixnonix.MainActivity;
import com.ixnonix.SlidingMenuListFragment;

public final class MenuPositionThreeClickListener implements View.OnClickListener {
	private SlidingMenuListFragment fragment;

	public MenuPositionThreeClickListener(SlidingMenuListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		((MainActivity) fragment.getActivity()).closeSlidingMenu();
		((MainActivity) fragment.getActivity()).changeViewPosition(3);
	}
}
