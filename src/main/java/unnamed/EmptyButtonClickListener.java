package unnamed;

import android.view.View;

import com.ixnonix.PantryFragment;

/**
 * Makes the view using this listener act exactly like a tap on the fragment's searchAddButton.
 */
public final class EmptyButtonClickListener implements View.OnClickListener {
	private PantryFragment fragment;

    public EmptyButtonClickListener(PantryFragment fragment0 )
	{
		this.fragment = fragment0;
	}

	@Override
	public final void onClick(View view)
	{
		this.fragment.searchAddButton.performClick();
	}
}
