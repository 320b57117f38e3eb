// Stand-in for the Kiip rewards SDK's fragment (mis-named into this package by the code).
package unnamed;

import android.support.v4.app.Fragment;

/**
 * The Kiip host fragment. No reward service can be reached here, so it has no view and shows
 * nothing.
 */
public class KiipFragment extends Fragment {

	/** Would show a reward pop-up; there are none here. */
	public void showPoptart(Poptart poptart) {
	}
}
