/*
 * Implements ViewFinder by delegating each id lookup to findViewById on the FragmentActivity given
 * at construction.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public final class ActivityViewFinder implements ViewFinder {
	private FragmentActivity activity;
	
	public ActivityViewFinder(FragmentActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Returns null when no view in the activity has this id.
	 */
	public final View findView(int id) {
		return this.activity.findViewById(id);
	}
}
