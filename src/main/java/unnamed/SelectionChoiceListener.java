/*
 * Records each toggle in a multi-choice dialog by storing the checked state in activity.selections
 * at the clicked position; the array must be at least as long as the choice list, or the store
 * throws.
 */
package unnamed;

import android.content.DialogInterface;

import com.ixnonix.EditPantryActivity;

 public final class SelectionChoiceListener 
 	implements DialogInterface.OnMultiChoiceClickListener {

	private EditPantryActivity activity;
	
	public SelectionChoiceListener(EditPantryActivity activity) {
		this.activity = activity;
	}
	
 	public final void onClick(DialogInterface dialog, int chosen, boolean checked) {
   		activity.selections[chosen] = checked;
   	}
   }
