/*
 * Opens the fragment's top menu from the tapped view, as a popup on API level 11 or later and as
 * an alert menu on older devices.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.ShoppingListFragment;

public final class TopMenuClickListener3 implements View.OnClickListener
{
    private ShoppingListFragment fragment = null;

    public TopMenuClickListener3(ShoppingListFragment fragment)
    {
	this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
	if (Build.VERSION.SDK_INT > 10)
	{
	    fragment.topPopupMenu(v);
	}
	else
	{
	    fragment.topAlertMenu(v);
	}
    }
}
