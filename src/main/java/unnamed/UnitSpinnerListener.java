/*
 * Keeps the recipe item's unit in step with the unit spinner: the selected position indexes
 * activity.unitData, and that entry's unit id is stored on recipeItemVO.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditRecipeItemActivity;

public final class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {

	private EditRecipeItemActivity activity;
	
	public UnitSpinnerListener(EditRecipeItemActivity activity) {
		this.activity = activity;
	}
	
	
	public final void onItemSelected(final AdapterView<?> parentView,
  		  final View selectedItemView,
  		  final int position,
  		  final long id) {
		// Relies on unitData holding the spinner's entries in the same order; for example,
		// position 2 reads unitData's third entry.
		final long unitId = activity.unitData.get(position).getUnitId();
		activity.recipeItemVO.setUnitId(unitId);
		Log.d(activity.TAG, "unitSpinner.setOnItemSelectedListener, unitId is :" + unitId);
	  }

	  /**
	   * When nothing is selected, the stored unit id stays as it was.
	   */
	  public final void onNothingSelected(final AdapterView<?> parentView) {
	  }

}
