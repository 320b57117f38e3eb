/*
 * Opens the sort chooser for the fragment: on API levels above 10, where PopupMenu exists, a popup
 * anchored to the clicked view; on level 10 or lower, an alert dialog.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.ixnonix.PantryFragment;

public final class SortClickListener implements View.OnClickListener
{
	private PantryFragment fragment;

	public SortClickListener(PantryFragment fragment0 )
	{
		this.fragment = fragment0;
	}

	@Override
	public final void onClick(View v)
	{
		int sdk = Build.VERSION.SDK_INT;
		if(sdk > 10) {
			this.fragment.showSortPopupMenu( v );
		} else {
			this.fragment.showSortAlertMenu();
		}
	}
}
