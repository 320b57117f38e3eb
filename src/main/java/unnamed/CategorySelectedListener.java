/*
 * Copies the category of the picked spinner row into the edited item, reading it from the
 * activity's aisleDataList at the same position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditItemActivity;

public final class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
	private EditItemActivity activity;
	
	public CategorySelectedListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    	// This assumes the spinner rows line up one-to-one with aisleDataList.
    	long categoryId = activity.aisleDataList.get(position).getCategoryId();
    	
    	// a category other than the item's current one was picked
    	if (categoryId != activity.editItemVO.getCategoryId()) {
    		// This listener sets the flag but never clears it, so one different pick is enough to
    		// leave it true.
    		activity.newCatCreated = true;
    	}
    	
    	activity.editItemVO.setCategoryId(categoryId);
	}

	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
