/*
 * Opens a row's menu when its menu layout is tapped, using the tag map that the layout carries.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class MenuLayoutClickListener implements View.OnClickListener
{
    private ShoppingListAdapter adapter = null;

    MenuLayoutClickListener(ShoppingListAdapter adapter)
    {
	this.adapter = adapter;
    }

    @Override
    public final void onClick(View pressedButton)
    {
	// Devices below API level 11 lack PopupMenu and get the alert menu.
	if (Build.VERSION.SDK_INT > 10)
	    adapter.fragment.showListItemPopupMenu(pressedButton, (Map) pressedButton.getTag());
	else
	    adapter.fragment.showListItemAlertMenu((Map) pressedButton.getTag());
    }
}
