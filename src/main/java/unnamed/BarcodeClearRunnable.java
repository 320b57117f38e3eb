/*
 * Runs after the barcode slide-out animation, clearing the barcode from the activity fields and
 * the edited item, then hiding the barcode row.
 */
package unnamed;

import android.view.View;

final class BarcodeClearRunnable implements Runnable {
	
	private BarcodeRemoveClickListener owner;
	
	BarcodeClearRunnable(BarcodeRemoveClickListener owner) {
		this.owner = owner;
	}
	
	public final void run() {
    	this.owner.activity.barcode = null;
    	this.owner.activity.barcodeType = null;

    	this.owner.activity.editItemVO.setBarcodeTxt(null);
    	this.owner.activity.editItemVO.setBarcodeType(null);
    	
    	this.owner.activity.barcodeLayout.setVisibility(View.GONE);

	}
}
