/*
 * Stores the chosen priority by shifting the zero-based spinner position up by one, so the first
 * row saves priority 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.ixnonix.EditItemActivity;

public final class PrioritySelectedListener implements AdapterView.OnItemSelectedListener {
	private EditItemActivity activity;
	
	public PrioritySelectedListener(EditItemActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.editItemVO.setPriority(position + 1);
	}

	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
