/*
 * Asks the input method manager to show the soft keyboard for the search field. SHOW_IMPLICIT
 * marks this as a request the user did not make directly, so the system may not show the keyboard.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.ixnonix.SearchProductActivity;

public final class ShowKeyboardRunnable  implements Runnable {
	
	public ShowKeyboardRunnable(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(activity.imageSearchTextView, InputMethodManager.SHOW_IMPLICIT);
	}
	
	private SearchProductActivity activity;


}
