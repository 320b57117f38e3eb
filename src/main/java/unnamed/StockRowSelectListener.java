/*
 * Hands the clicked view to the fragment's processStockRowClick, the same path the other stock row
 * listeners use.
 */
package unnamed;

import android.view.View;

final class StockRowSelectListener implements View.OnClickListener {
	private PantryListAdapter holder;
	
	StockRowSelectListener (PantryListAdapter holder) {
		this.holder = holder;
	}

	public final void onClick(View v) {
		this.holder.fragment.processStockRowClick(v);
	}	
}
