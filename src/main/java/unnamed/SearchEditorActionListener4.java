/*
 * Handles the keyboard's enter or done action in the search field. When a suggestion has been
 * picked, it adds that suggestion by clicking the add image. Otherwise it shows a top alert for
 * 3.5 seconds asking the user to choose from the drop-down.
 */
package unnamed;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixnonix.ShoppingListFragment;

public final class SearchEditorActionListener4 implements TextView.OnEditorActionListener
{
    private ShoppingListFragment fragment = null;

    public SearchEditorActionListener4(ShoppingListFragment fragment)
    {
	this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
	if ((actionId == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE))
	{
	    if (fragment.searchSelectedCartVO != null)
	    {
		fragment.addImageView.performClick();
	    }
	    else
	    {
		// Any message still showing is cancelled first, so alerts do not stack.
		if (fragment.appMsg != null)
		    fragment.appMsg.cancel();
		fragment.appMsg = AppMessage.makeText(fragment.getActivity(), "Cannot add! Select from drop down after typing text", AppMessage.STYLE_ALERT);
		fragment.appMsg.setLayoutGravity(Gravity.TOP);
		fragment.appMsg.setDuration(3500);
		fragment.appMsg.show();
	    }
	}
	return true;
    }
}
