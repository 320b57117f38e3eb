/*
 * Opens a row's menu using the list id and position map that the adapter set as the button's tag.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Map;

final class MenuButtonClickListener implements View.OnClickListener
{
    private ShoppingListAdapter adapter = null;

    MenuButtonClickListener(ShoppingListAdapter adapter)
    {
	this.adapter = adapter;
    }

    @Override
    public final void onClick(View pressedButton)
    {
	// PopupMenu exists from API level 11, so older devices get an alert-style menu instead.
	if (Build.VERSION.SDK_INT > 10)
	    adapter.fragment.showListItemPopupMenu(pressedButton, (Map) pressedButton.getTag());
	else
	    adapter.fragment.showListItemAlertMenu((Map) pressedButton.getTag());
    }
}
