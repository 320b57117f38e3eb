/*
 * Runs once the barcode slide-out animation has ended. It clears the barcode from the activity's
 * fields and from the card record, then hides the barcode image, its delete button and its value
 * text.
 */
package unnamed;

import android.view.View;

 final class BarcodeClearRunnable2 implements Runnable {
	private BarcodeClickListener barcodeListener;
	
	BarcodeClearRunnable2(BarcodeClickListener barcodeListener) {
		this.barcodeListener = barcodeListener;
	}
	
	public final void run() {
		barcodeListener.activity.barcodeType = null;
		barcodeListener.activity.barcode = null;
		// For any card type except "coupon", the card id field is emptied and shown again; a null
		// type skips this step.
		if(barcodeListener.activity.cardType != null && !barcodeListener.activity.cardType.equals("coupon")){
			barcodeListener.activity.cardIdEditText.setText("");
			barcodeListener.activity.cardIdEditText.setVisibility(View.VISIBLE);
			barcodeListener.activity.cardIdLinearLayout.setVisibility(View.VISIBLE);
		}
		
		barcodeListener.activity.rewardCardVO.setBarcode(null);
		barcodeListener.activity.rewardCardVO.setBarcodeType(null);
		
		barcodeListener.activity.barcodeImageView.setVisibility(View.GONE);
		barcodeListener.activity.barcodeDeleteButton.setVisibility(View.GONE);
		barcodeListener.activity.barcodeValueTextView.setVisibility(View.GONE);
	}
}
