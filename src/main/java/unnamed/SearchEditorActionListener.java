/*
 * Handles the enter or done action from the search box's keyboard. With a suggestion already
 * selected, it adds it by clicking the add button. Otherwise it cancels any message being shown
 * and displays an error at the top for 3500 ms, asking the user to pick from the drop-down.
 */
package unnamed;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixnonix.FavViewActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private FavViewActivity activity;

	public SearchEditorActionListener(FavViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		// Cleared first, so an add started here takes the path that resets the search for another
		// entry instead of finishing.
		activity.searchFinish = false;
		if (actionId == KeyEvent.KEYCODE_ENTER ||
				actionId == EditorInfo.IME_ACTION_DONE) {
			// Check if all values are done or if text is properly typed in and then add to list?

			if (activity.searchSelectedCartVO != null) {
				// Sound effects are turned off around the programmatic click so it makes no click
				// sound, then turned back on.
				activity.addImageView.setSoundEffectsEnabled(false);
				activity.addImageView.performClick();
				activity.addImageView.setSoundEffectsEnabled(true);
			} else {
				if (activity.appMsg != null)
					activity.appMsg.cancel();

				activity.appMsg = AppMessage.makeMessage(activity, "Cannot add! Select from drop down after typing text", AppMessage.ERROR_STYLE);
				activity.appMsg.setGravity(Gravity.TOP);
				activity.appMsg.setDuration(3500);
				activity.appMsg.show();
				activity.searchAddButtonPressed = true;
			}

			// Both paths return false, so the action is never reported as consumed.
			return false;
		}
		return false;
	}
}
