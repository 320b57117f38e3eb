/*
 * Leaves search-add mode when Done is tapped: hides the keyboard, clears the fragment's flag,
 * reloads its rows and asks the host activity to refresh the page at the fragment's position.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

public final class DoneClickListener implements View.OnClickListener
{
    private ShoppingListFragment fragment = null;

    public DoneClickListener(ShoppingListFragment fragment)
    {
	this.fragment = fragment;
    }

    @Override
    public final void onClick(View paramView)
    {
	fragment.hideSoftKeyboard();
	fragment.inSearchAddMode = false;
	fragment.refreshListAll();
	((ShoppingListMainActivity) fragment.getActivity()).refreshView(fragment.position);
    }
}
