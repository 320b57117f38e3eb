/*
 * Parses the picked rate string from taxRatesArray and stores it as the item's second tax rate.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditItemActivity;

public final class TaxRate2SelectedListener implements AdapterView.OnItemSelectedListener {
	private EditItemActivity activity;
	
	public TaxRate2SelectedListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A rate string that is not a number makes parseFloat throw NumberFormatException.
		float taxRate = Float.parseFloat(activity.taxRatesArray.get(position));
		activity.editItemVO.setTaxRate2(taxRate);   	
	}

	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
