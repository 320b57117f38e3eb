/*
 * Forwards a click on a stock row, with the clicked view, to the fragment's processStockRowClick.
 */
package unnamed;

import android.view.View;

final class StockRowClickListener implements View.OnClickListener {
	private PantryListAdapter holder;

	StockRowClickListener (PantryListAdapter holder) {
		this.holder = holder;
	}
	
	public final void onClick(View v) {
		this.holder.fragment.processStockRowClick(v);
	}	
}
