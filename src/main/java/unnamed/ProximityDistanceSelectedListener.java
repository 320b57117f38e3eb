/*
 * Stores the spinner's chosen proximity distance on the activity as an int. When the selection is
 * cleared, the last stored value is kept.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditShoppingListActivity;

public final class ProximityDistanceSelectedListener implements AdapterView.OnItemSelectedListener {

	private EditShoppingListActivity activity;

	
	public ProximityDistanceSelectedListener(EditShoppingListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    	String proximity = (String)parent.getItemAtPosition(pos);
    	// Items must be numeric strings, e.g. "500" becomes 500; a non-numeric item throws
    	// NumberFormatException.
    	activity.proximityDistanceSelected = Integer.parseInt(proximity);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
    	// do nothing
	}

}
