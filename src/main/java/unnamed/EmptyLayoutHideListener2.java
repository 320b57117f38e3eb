/*
 * Hides the fragment's empty-list layout when the attached view is clicked, using INVISIBLE so the
 * layout still keeps its space.
 */
package unnamed;

import android.view.View;

import com.ixnonix.ShoppingListFragment;

public final class EmptyLayoutHideListener2 implements View.OnClickListener
{
    private ShoppingListFragment fragment = null;

    public EmptyLayoutHideListener2(ShoppingListFragment fragment)
    {
	this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
	fragment.emptyLayout.setVisibility(View.INVISIBLE);
    }
}
