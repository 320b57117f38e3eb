/*
 * Spinner selection listener for the item search fragment; choosing an entry only writes a debug
 * log line.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.ItemSearchFragment;

public final class ItemSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	private ItemSearchFragment fragment;
	
	public ItemSpinnerSelectionListener(ItemSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> spinner, View view,
			int position, long id) {
		Log.d(fragment.TAG, "onItemSelected ****************************** ");

	}

	/**
	 * Clearing the selection is ignored, and no fragment state changes.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}

}
