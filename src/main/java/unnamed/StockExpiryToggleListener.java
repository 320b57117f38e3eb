/*
 * Flips the fragment's showStock flag and swaps the two toggle buttons' labels, so each names the
 * opposite mode of the other.
 */
package unnamed;

import android.view.View;

final class StockExpiryToggleListener implements View.OnClickListener {
	private PantryListAdapter holder;

	StockExpiryToggleListener (PantryListAdapter holder) {
		this.holder = holder;
	}
	
	public final void onClick(View v) {
		if (this.holder.fragment.showStock) {
			this.holder.fragment.showStock = false;
			this.holder.stockExpiryButton.setText("EXPIRY");
			this.holder.headerToggleButton.setText("STOCK");
		}
		else {
			this.holder.fragment.showStock = true;
			this.holder.stockExpiryButton.setText("STOCK");
			this.holder.headerToggleButton.setText("EXPIRY");
		}
		// Only the visible rows are redrawn to show the new mode.
		this.holder.fragment.refreshListVisibleOnly();
	}
}
