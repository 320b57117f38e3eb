/*
 * Delegates a click to the fragment's search-add button through performClick, so both views run
 * the same listener.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ShoppingListFragment;

public final class SearchAddClickListener4 implements View.OnClickListener
{
    private ShoppingListFragment fragment = null;

    public SearchAddClickListener4(ShoppingListFragment fragment)
    {
	this.fragment = fragment;
    }

    @Override
    public final void onClick(View paramView)
    {
	fragment.searchAddButton.performClick();
    }
}
