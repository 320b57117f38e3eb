/*
 * Handles the keyboard action key for the fragment's search field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixnonix.ItemSearchFragment;

public final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {

	private ItemSearchFragment fragment;
	
	public SearchEditorActionListener2(ItemSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onEditorAction(TextView tv, int id, KeyEvent event) {
		boolean handled = false;
		
		// Only the Go action hides the keyboard and returns true to consume the event; any other
		// action returns false so the text view's default handling runs.
		switch (id) {
		case EditorInfo.IME_ACTION_GO:
			fragment.hideSoftKeyboard();
			handled = true;
			break;

		default:
			break;
		}
		return handled;
	}

}
