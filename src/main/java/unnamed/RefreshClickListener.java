/*
 * Leaves search-add mode, reloads the fragment's rows, then has the host activity refresh the
 * fragment's page; unlike the Done listener, it leaves the keyboard alone.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ShoppingListFragment;
import com.ixnonix.ShoppingListMainActivity;

public final class RefreshClickListener implements View.OnClickListener
{
    private ShoppingListFragment fragment = null;

    public RefreshClickListener(ShoppingListFragment fragment)
    {
	this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
	fragment.inSearchAddMode = false;
	fragment.refreshListAll();
	((ShoppingListMainActivity) fragment.getActivity()).refreshView(fragment.position);
    }
}
