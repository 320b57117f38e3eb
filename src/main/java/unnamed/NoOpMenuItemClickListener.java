/*
 * Popup menu listener that handles nothing: it returns false for every item, so the click is left
 * unconsumed.
 */
package unnamed;

import android.view.MenuItem;

import com.ixnonix.RecipeFragment;

public final class NoOpMenuItemClickListener
    implements android.widget.PopupMenu.OnMenuItemClickListener
{

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        return false;
    }

    public NoOpMenuItemClickListener(RecipeFragment recipefragment) {
		super();
	}
}
