/*
 * Opens the checkout detail screen for a tapped history row. It finds the row's entry by the
 * position in the tapped view's tag, copies that entry's checkout fields into a new
 * CheckoutSummary and starts CheckoutActivity for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.ixnonix.CheckoutActivity;
import com.ixnonix.model.CheckoutSummary;
import com.ixnonix.model.HistoryVO;

import java.util.Map;

final class CheckoutClickListener implements View.OnClickListener {

	private HistoryListAdapter adapter;
	
	CheckoutClickListener(HistoryListAdapter adapter) {
        this.adapter = adapter;
    }
	

	@Override
	public final void onClick(View view) {
		// The tag is the per-row map built in HistoryListAdapter.getView. Its "position" entry
		// indexes shoppingLists, so the list must not have changed since the row was bound.
		Map<String, Object> dataset = (Map<String, Object>) view.getTag();
		int position = (Integer) dataset.get("position");
        HistoryVO vo = adapter.historyActivity.shoppingLists.get(position);
		
		CheckoutSummary summary = new CheckoutSummary();
		summary.setCheckoutId(vo.getCheckoutId());
		summary.setShoppingListId(vo.getShoppingListId());
		summary.setShoppingListName(vo.getShopingListName());
		summary.setSubTotal(vo.getSubTotal());
		summary.setTaxes(vo.getCheckoutTaxes());
		summary.setTotal(vo.getTotal());
		summary.setSavings(vo.getSavings());
		summary.setTotalItems(vo.getTotalItems());
		summary.setDateShopped(vo.getDateShopped());
		summary.setTimeShopped(vo.getTimeShopped());
		summary.setReceiptBarcode(vo.getReceipBarcode());
		summary.setReceiptBarcodeType(vo.getReceiptBarcodeType());
		summary.setReceiptPhotoLocation(vo.getReceiptPhotoLocation());
		summary.setHasPhoto(vo.getReceiptHasPhoto());
		summary.setHasPhotoOnline(vo.getReceiptHasPhotoOnline());
		summary.setTotalQuantity(vo.getTotalQuantity());
		
		// Runs after every field is copied and before the summary goes into the intent. It
		// receives the whole list and the checkout id.
		adapter.historyActivity.getPriceCount(adapter.historyActivity.shoppingLists, summary.getCheckoutId(), summary);
		
		Intent intent = new Intent(adapter.context, CheckoutActivity.class);
		intent.putExtra("CheckoutSummary", summary);

		// Request code 1 is the same code ItemLongClickListener uses for the edit screen.
		adapter.historyActivity.startActivityForResult(intent, 1);
	}
}
