package unnamed;

import android.view.View;

import com.ixnonix.PantryFragment;

/**
 * Makes the view using this listener act exactly like a tap on the fragment's searchAddButton.
 */
public final class SearchAddClickListener implements View.OnClickListener {
	private PantryFragment fragment;

    public SearchAddClickListener(PantryFragment fragment0 )
	{
		this.fragment = fragment0;
	}

	@Override
	public final void onClick(View view)
	{
		this.fragment.searchAddButton.performClick();
	}
}
