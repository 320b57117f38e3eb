/*
 * Passes the tapped view straight to the fragment's processStockRowClick.
 */
package unnamed;

import android.view.View;

final class StockRowTapListener implements View.OnClickListener {
	private PantryListAdapter holder;

	StockRowTapListener (PantryListAdapter holder) {
		this.holder = holder;
	}
	
	public final void onClick(View v) {
		this.holder.fragment.processStockRowClick(v);
	}	
}
