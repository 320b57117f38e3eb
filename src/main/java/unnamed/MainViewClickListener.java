/*
 * Click handler that closes the sliding menu and then asks the host MainActivity to show view
 * position 1; the fragment's activity must be a MainActivity for the cast to succeed.
 */
package unnamed;

import android.view.View;

import com.ixnonix.MainActivity;
import com.ixnonix.SlidingMenuListFragment;

public final class MainViewClickListener implements View.OnClickListener {
	private SlidingMenuListFragment fragment;

	public MainViewClickListener(SlidingMenuListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		((MainActivity) fragment.getActivity()).closeSlidingMenu();
		((MainActivity) fragment.getActivity()).changeViewPosition(1);
	}
}
