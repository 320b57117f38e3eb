/*
 * Copies the pantry id of the spinner's chosen location into the pantry item, so pantryLocations
 * must follow the spinner's entry order. Clearing the selection leaves the item unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditPantryActivity;

public final class PantryLocationSelectedListener implements AdapterView.OnItemSelectedListener {
	
  	private EditPantryActivity activity;
  	
  	public PantryLocationSelectedListener(EditPantryActivity activityInstance) {
  		
  		activity = activityInstance;
  	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		
		long pantryId = activity.pantryLocations.get(pos).getPantryId();
		
		activity.pantryVO.setPantryId(pantryId);  
	}

	public final void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
