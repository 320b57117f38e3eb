/*
 * Sort button handler that shows the fragment's sort choices as a popup anchored to the button on
 * API levels above 10, or as an alert dialog on older ones.
 */
package unnamed;

import android.view.View;

import com.ixnonix.RecipeFragment;

public final class SortClickListener2
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View v)
    {
    	if(android.os.Build.VERSION.SDK_INT > 10)
            fragment.showSortPopupMenu(v);
        else
            fragment.showSortAlertMenu();
    }

    private RecipeFragment fragment;

    public SortClickListener2(RecipeFragment recipefragment) {
		super();
		this.fragment = recipefragment;
	}
}
