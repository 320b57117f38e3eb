/*
 * Flips the fragment's showStock flag, relabels the adapter's stockExpiryButton, which belongs to
 * the last bound row, and asks the fragment to refresh its visible rows.
 */
package unnamed;

import android.view.View;

final class StockToggleListener implements android.view.View.OnClickListener {
	private PantryListAdapter adapter;
	
	StockToggleListener(PantryListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(final View v)
	{
		if (this.adapter.fragment.showStock == true) {
			this.adapter.fragment.showStock = false;
			adapter.stockExpiryButton.setText("EXPIRY");
		} else { 
			this.adapter.fragment.showStock = true;
			adapter.stockExpiryButton.setText("STOCK");
		}
		
		// Each refreshed row's buttons and columns are set from showStock again when getView binds
		// it.
		this.adapter.fragment.refreshListVisibleOnly();
	}
}
