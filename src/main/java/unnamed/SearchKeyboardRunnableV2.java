/*
 * Asks the input method manager to show the soft keyboard for the ImageSearchActivity2 search
 * field, wrapped as a Runnable so it can be run later.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.ixnonix.ImageSearchActivity2;

public final class SearchKeyboardRunnableV2 implements Runnable {

	private ImageSearchActivity2 activity;
	
	public SearchKeyboardRunnableV2(ImageSearchActivity2 activity) {
		this.activity = activity;

	}
	@Override
	public final void run() {
		InputMethodManager inputManager = 
				(InputMethodManager) activity.context.getSystemService(
					Context.INPUT_METHOD_SERVICE);

		// SHOW_IMPLICIT marks the request as implicit rather than forced.
		inputManager.showSoftInput(activity.imageSearchTextView, InputMethodManager.SHOW_IMPLICIT);   		
	}

}
