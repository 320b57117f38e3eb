package unnamed;

import android.view.View;

/**
 * Looks a view up by id; ActivityViewFinder looks in an activity.
 */
public interface ViewFinder {
	View findView(int id);
}
