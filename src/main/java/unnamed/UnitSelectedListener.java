/*
 * Stores on the edited item the unit id of the picked spinner row, read from unitData at the same
 * position, and logs that id.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditItemActivity;

public final class UnitSelectedListener implements AdapterView.OnItemSelectedListener {
	private EditItemActivity activity;
	
	public UnitSelectedListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    	// unitData must list its units in spinner order, or the wrong unit id is saved.
    	long unitId = activity.unitData.get(position).getUnitId();
    	activity.editItemVO.setItemUnitTypeId(unitId);
    	
    	Log.d(activity.TAG, "unitSpinner.setOnItemSelectedListener, unitId is :"+unitId);
	}

	public final void onNothingSelected(AdapterView<?> parent) {}
}
