/*
 * Handles the keyboard Enter or Done action in the search box. If a suggestion is already
 * selected, it clicks the add button, which runs that button's click listener. Otherwise it
 * replaces any showing message with a 3.5-second error at the top.
 */
package unnamed;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixnonix.PantryFragment;

public final class SearchEditorActionListener3 implements TextView.OnEditorActionListener
{
	private PantryFragment pantryFragment;

	public SearchEditorActionListener3(PantryFragment fragment)
	{
		this.pantryFragment = fragment;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
	{
		// actionId is compared with KEYCODE_ENTER as well as IME_ACTION_DONE, so either value
		// triggers the add.
		if (actionId == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE)
		{
			// trigger add listener if we have a selected item from auto complete
			if (pantryFragment.searchSelectedCartVO != null)
			{
				pantryFragment.addImageView.performClick();
			}
			else
			{

				if (pantryFragment.appMsg != null)
				{
				    pantryFragment.appMsg.cancel();
				}
				
				pantryFragment.appMsg = AppMessage.makeText(pantryFragment.getActivity(), "Cannot add! Select from drop down after typing text",  AppMessage.ERROR);
				pantryFragment.appMsg.setGravity(Gravity.TOP);
				pantryFragment.appMsg.setDuration(3500);
				pantryFragment.appMsg.show();
			}
		}
		// The action is always reported as handled, even for other action ids.
		return true;
	}

}
