package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.ixnonix.PantryFragment;

/**
 * The header toggle flips the rows between stock and expiry display, as a tap on a header row
 * does, and redraws only the visible rows.
 */
public final class HeaderToggleClickListener implements View.OnClickListener {
	private PantryFragment fragment;

	public HeaderToggleClickListener(PantryFragment fragment, ImageView toggleButton) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.showStock = !this.fragment.showStock;
		this.fragment.refreshListVisibleOnly();
	}
}
